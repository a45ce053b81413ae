/*
 * Loads a room's week-star ranking through WeekStarUseCase and hands either the list or an error
 * to the attached WeekStarView.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import com.selterel.basedomain.biz.ranklist.WeekStarUseCase;
import com.selterel.basedomain.entity.clean.WeekStarBean;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import java.util.List;

import javax.inject.Inject;

public class WeekStarPresenter extends BasePresenter2<WeekStarView> {

    private WeekStarUseCase useCase;

    @Inject
    public WeekStarPresenter(ActivityDeps activityDeps, WeekStarUseCase useCase) {
        super(activityDeps, useCase);
        this.useCase = useCase;
    }

    public void loadRank(int roomId) {
        // A room id of 0 reports a load error at once, without making a request.
        if (roomId == 0) {
            if (isViewAttached()) getView().showLoadError();
            return;
        }
        // The room id is sent to the use case as a string.
        useCase.execute(new WeekStarUseCase.WeekStarReq(String.valueOf(roomId)), new WeekStarUseCase.Callback() {
            @Override
            public void onError(Throwable e) {
                // Both callbacks check isViewAttached, since a result can arrive after the view
                // has detached.
                if (WeekStarPresenter.this.isViewAttached()) WeekStarPresenter.this.getView().showLoadError();
            }

            @Override
            public void onSuccess(List<WeekStarBean> weekStars) {
                if (WeekStarPresenter.this.isViewAttached()) WeekStarPresenter.this.getView().showWeekStars(weekStars);
            }
        });
    }
}
