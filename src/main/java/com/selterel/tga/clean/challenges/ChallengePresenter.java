package com.selterel.tga.clean.challenges;

import com.selterel.basedomain.biz.ChallengeMissionInfoUseCase;
import com.selterel.basedomain.entity.clean.HostMissionEntity;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

/**
 * Loads an anchor's challenge: the current stage, its vigour, missions and rewards.
 */
public class ChallengePresenter extends BasePresenter2<ChallengePresenter.ChallengeView> {

    public interface ChallengeView extends BaseView2 {
        void showMissionInfo(HostMissionEntity hostMissionEntity, boolean flag);

        void showError(Throwable e, boolean pullToRefresh);
    }

    private final ChallengeMissionInfoUseCase missionInfoUseCase;

    @Inject
    public ChallengePresenter(ActivityDeps deps, ChallengeMissionInfoUseCase missionInfoUseCase) {
        super(deps, missionInfoUseCase);
        this.missionInfoUseCase = missionInfoUseCase;
    }

    public void loadMissionInfo(int userId) {
        missionInfoUseCase.execute(new ChallengeMissionInfoUseCase.ChallengeParam(userId),
                new ChallengeMissionInfoUseCase.ChallengeMissionCallback() {
                    @Override
                    public void onSuccess(HostMissionEntity data, boolean isReload) {
                        if (isViewAttached()) {
                            getView().showMissionInfo(data, isReload);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isReload) {
                        if (isViewAttached()) {
                            getView().showError(throwable, isReload);
                        }
                    }
                });
    }
}
