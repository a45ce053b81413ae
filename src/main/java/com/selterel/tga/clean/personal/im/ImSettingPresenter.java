/*
 * Loads IM settings through a use case and turns each option into view calls: receive option
 * first, then remind option, then greeting option, and finally the whole data object goes to
 * showSettings. The commit use case is only passed to the base class and is not used in this file.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.utils.common.NumberUtil;

import com.selterel.basedomain.biz.im.CommitIMSetUseCase;
import com.selterel.basedomain.biz.im.GetIMSettingUseCase;
import com.selterel.basedomain.entity.IMSettingEntity;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

/**
 * 设置presenter
 */
public class ImSettingPresenter extends BasePresenter2<ImSettingView> {

    /**
     * The only use case kept here, for reading settings.
     */
    private GetIMSettingUseCase getSettingUseCase;


    @Inject
    public ImSettingPresenter(ActivityDeps activityDeps, CommitIMSetUseCase commitUseCase, GetIMSettingUseCase getSettingUseCase) {
        super(activityDeps, commitUseCase, getSettingUseCase);
        this.getSettingUseCase = getSettingUseCase;
    }

    /**
     * 根据receiveOption显示收信设置
     */
    private void applyReceiveOption(IMSettingEntity.Data data) {
        if (!isViewAttached() || data == null) {
            return;
        }
        int option = data.getReceiveOption();
        if (4 == option) {
            getView().showReceiveAllOption();
        } else if (1 == option) {
            getView().showReceiveFriendsOption();
        } else if (2 == option) {
            getView().showReceiveVipOption();
        } else if (3 == option) {
            getView().setOptionValue(data.getReceiveGrade());
        }
    }

    /**
     * 根据remindOption显示提醒设置
     */
    private void applyRemindOption(IMSettingEntity.Data data) {
        if (!isViewAttached() || data == null) {
            return;
        }
        int option = data.getRemindOption();
        if (3 == option) {
            getView().showRemindOption3();
        } else if (1 == option) {
            getView().showRemindOption1();
        } else if (2 == option) {
            getView().showRemindOption2();
        }
    }


    /**
     * 认证主播时显示该设置，否则隐藏
     */
    private void applyGreetingOption(IMSettingEntity.Data data) {
        if (!isViewAttached() || data == null) {
            return;
        }
        if (data.isCertifiedHost()) {
            getView().setOptionValue(NumberUtil.parseInt(data.getGreetingOption(), 0));
        } else {
            getView().showGreetingHidden();
        }
    }

    /**
     * 加载设置：收信、提醒、问候三项
     */
    public void loadSetting() {
        // A null entity or null data shows the load error and skips every apply step. Because
        // greeting is applied after receive, a certified host with receive option 3 ends with the
        // greeting value in setOptionValue.
        getSettingUseCase.execute(new GetIMSettingUseCase.Req(), new GetIMSettingUseCase.GetIMSettingCallback() {
            @Override
            public void onSettingLoaded(IMSettingEntity entity) {
                if (!isViewAttached()) {
                    return;
                }
                if (entity == null) {
                    getView().showLoadError();
                    return;
                }
                IMSettingEntity.Data data = entity.getData();
                if (data == null) {
                    getView().showLoadError();
                    return;
                }
                applyReceiveOption(data);
                applyRemindOption(data);
                applyGreetingOption(data);
                getView().showSettings(data);
            }

            @Override
            public void onSettingError(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showLoadError();
            }
        });
    }
}
