/*
 * Loads the package list for MyPackageView through MyPackageUseCase and acts as the use case's
 * callback. loadPage shows the loading state and starts the use case, while onSuccess and onError
 * hide loading and forward the list or the error to the view. Each of these steps first checks
 * that a view is attached, so calls made after detach do nothing.
 */
package com.selterel.tga.clean.personal.mypackage;

import com.selterel.basedomain.biz.mypackage.MyPackageCallback;
import com.selterel.basedomain.biz.mypackage.MyPackageRequestParam;
import com.selterel.basedomain.biz.mypackage.MyPackageUseCase;
import com.selterel.basedomain.entity.clean.MyPackageEntity;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import java.util.List;

import javax.inject.Inject;

public class MyPackagePresenter extends BasePresenter2<MyPackageView> implements MyPackageCallback {

    private MyPackageUseCase useCase;

    /**
     * Created once and reused for every request. loadPage only changes isReload, so the other
     * fields keep the values they had.
     */
    private final MyPackageRequestParam requestParam;

    @Inject
    public MyPackagePresenter(ActivityDeps deps, MyPackageUseCase useCase) {
        super(deps, useCase);
        this.useCase = useCase;
        requestParam = new MyPackageRequestParam();
    }

    @Override
    public void onError(Throwable e, boolean reload) {
        // A result that arrives after the view has detached is dropped without effect.
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showError(e, reload);
        }
    }

    @Override
    public void onSuccess(List<MyPackageEntity> myPackageEntities, boolean isLoadMore) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showList(myPackageEntities, isLoadMore);
        }
    }


    /**
     * Without an attached view, no request is started.
     */
    public void loadPage(boolean isReload) {
        if (isViewAttached()) {
            getView().showLoadingState(isReload);
            requestParam.isReload = isReload;
            useCase.execute(requestParam, this);
        }
    }
}
