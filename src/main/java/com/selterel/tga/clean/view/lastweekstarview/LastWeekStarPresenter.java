/*
 * Loads a lucky gift and last week's star list through two use cases and passes the results to the
 * attached view. loadWeekStars starts the lucky gift request only when the flag is on and the star
 * request only for a nonzero id, and the two requests do not depend on each other. Errors from
 * either are ignored and produce no view call.
 */
package com.selterel.tga.clean.view.lastweekstarview;

import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.ranklist.LastWeekStarUseCase;
import com.selterel.basedomain.biz.ranklist.LuckyGiftUseCase;
import com.selterel.basedomain.entity.clean.LuckyGiftBean;
import com.selterel.basedomain.entity.clean.WeekStarBean;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import java.util.List;

import javax.inject.Inject;

public class LastWeekStarPresenter extends BasePresenter2<LastWeekStarContract> {

    private LastWeekStarUseCase useCase;
    private LuckyGiftUseCase luckyGiftUseCase;

    @Inject
    public LastWeekStarPresenter(ActivityDeps activityDeps,
                                 LastWeekStarUseCase useCase,
                                 LuckyGiftUseCase luckyGiftUseCase) {
        super(activityDeps,useCase,luckyGiftUseCase);
        this.useCase = useCase;
        this.luckyGiftUseCase = luckyGiftUseCase;
    }

    public void loadWeekStars(int id, boolean isLuckyGiftOn) {
        // The lucky gift request does not depend on id, so it still runs when id is 0.
        if (isLuckyGiftOn) {
            luckyGiftUseCase.execute(new BaseReqParameter(), new LuckyGiftUseCase.LuckyGiftCallback() {
                @Override
                public void onLoadError(Throwable error) {

                }

                @Override
                public void onLuckyGift(LuckyGiftBean luckyGiftBean) {
                    // Results that arrive after the view detaches, or a null gift, are dropped.
                    if(!isViewAttached()||luckyGiftBean==null) {
                        return;
                    }
                    getView().showLuckyGift(luckyGiftBean);
                }
            });
        }
        // An id of 0 skips the star request; loadWeekStars(0, true) loads only the lucky gift.
        if(id==0){
            return;
        }
        // The id is sent as its decimal string, so 1024 becomes "1024".
        useCase.execute(new LastWeekStarUseCase.WeekStarReq(String.valueOf(id)), new LastWeekStarUseCase.WeekStarCallback() {
            @Override
            public void onLoadError(Throwable t) {

            }

            @Override
            public void onWeekStars(List<WeekStarBean> it) {
                // Unlike the lucky gift path, a null list is passed on; showWeekStars hides the
                // section for null or empty lists.
                if(!isViewAttached()) {
                    return;
                }
                getView().showWeekStars(it);
            }

        });
    }


}
