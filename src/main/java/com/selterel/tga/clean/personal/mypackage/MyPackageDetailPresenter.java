/*
 * Pages through the package history for MyPackageDetailView. loadPage builds a request from the
 * data helper's page index and page size, then runs the use case with this presenter as callback.
 * The use case answers through onSuccess, which hands the items to the inherited list logic, or
 * through onError, which goes to the inherited error handling. Both pass the flag on.
 */
package com.selterel.tga.clean.personal.mypackage;

import com.selterel.basedomain.biz.mypackage.MyPackageDetailCallback;
import com.selterel.basedomain.biz.mypackage.MyPackageDetailUseCase;
import com.selterel.basedomain.biz.mypackage.MyPackageRequestParam;
import com.selterel.basedomain.entity.clean.MyPackageDetailEntity;
import com.selterel.tga.clean.base.presenter.ListPresenter;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import java.util.List;

import javax.inject.Inject;

public class MyPackageDetailPresenter extends ListPresenter<MyPackageDetailEntity.DetailItem, MyPackageDetailView> implements MyPackageDetailCallback {

    @Inject
    public MyPackageDetailPresenter(ActivityDeps deps, MyPackageDetailUseCase usecase) {
        super(deps, usecase);
        this.useCase = usecase;
    }

    /**
     * Assigned in the constructor right after super, and holds the same use case the base class
     * also received.
     */
    private MyPackageDetailUseCase useCase;

    @Override
    public void onError(Throwable e, boolean reload) {
        onLoadError(e, reload);
    }

    @Override
    public void onSuccess(List<MyPackageDetailEntity.DetailItem> detailItems, boolean isLoadMore) {
        loadData(isLoadMore, detailItems);
    }

    public void loadPage(boolean isReload) {
        // Without an attached view, no loading state is shown and no request is sent.
        if (isViewAttached()) {
            // The list view ignores the flag and shows the loading status from its own state.
            getView().showLoadingState(isReload);
            MyPackageRequestParam requestParam = new MyPackageRequestParam();
            requestParam.isReload = isReload;
            // The page index comes from the inherited data helper for the given reload flag, and
            // the page size is the helper's value.
            requestParam.pageIndex = dataHelper.getPageIndex(isReload);
            requestParam.pageSize = dataHelper.getPageSize();
            useCase.execute(requestParam, this);
        }
    }

}
