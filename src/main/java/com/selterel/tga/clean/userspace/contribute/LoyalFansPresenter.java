/*
 * Loads one user's loyal-fan list into a list view. loadLoyalFans shows the loading state and
 * starts the use case, passing this presenter as the callback. The use case then answers through
 * onLoyalFansResult or onError, and those hand the list or the error to the base list presenter.
 */
package com.selterel.tga.clean.userspace.contribute;

import com.selterel.basedomain.biz.LoyalFansUseCase;
import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.tga.clean.base.presenter.ListPresenter;
import com.selterel.tga.clean.base.presenter.ListView2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import java.util.List;

import javax.inject.Inject;

public class LoyalFansPresenter extends ListPresenter<RelationBean, ListView2<RelationBean>> implements LoyalFansUseCase.LoyalFansCallback{

    /**
     * This is the same instance the base presenter receives; it is kept here so execute can be
     * called with a fan-specific request.
     */
    private LoyalFansUseCase loyalFansUseCase;

    @Inject
    public LoyalFansPresenter(ActivityDeps deps, LoyalFansUseCase loyalFansUseCase) {
        super(deps, loyalFansUseCase);
        this.loyalFansUseCase = loyalFansUseCase;
    }

    public void loadLoyalFans(Object userId) {
        // With no view attached nothing is requested, so a call made before attach or after detach
        // is dropped rather than queued.
        if (isViewAttached()) {
            getView().showLoading(true);
            loyalFansUseCase.execute(new LoyalFansUseCase.LoyalFansReq(userId), this);
        }
    }

    @Override
    public void onError(Throwable e) {
        onLoadError(e, true);
    }

    @Override
    public void onLoyalFansResult(List<RelationBean> relationBeen) {
        loadData(true, relationBeen);
    }
}
