/*
 * Looks up a cached gift by a fixed name and hands its cost value to the attached view.
 * loadCostValue does nothing when no view is attached or the cache returns no gift, so in those
 * cases the view gets no callback.
 */
package com.selterel.tga.clean.view.inputview;

import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

public class InputViewPresenter extends BasePresenter2<InputViewPresenter.GiftCostView> {

    @Inject
    public InputViewPresenter(ActivityDeps activityDeps) {
        super(activityDeps);
    }

    public void loadCostValue() {
        if (isViewAttached()) {
            Gifts gift = GiftCache.getInstance().getGiftByName("appbs");
            if (gift != null) {
                double val = gift.getCostValue();
                getView().showCostValue(val);
            }
        }
    }

    public interface GiftCostView extends BaseView2 {
        void showCostValue(double val);
    }

}
