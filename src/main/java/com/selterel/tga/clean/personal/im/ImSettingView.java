/*
 * View contract for the IM settings screen, called by ImSettingPresenter once settings load or
 * fail.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.basedomain.entity.IMSettingEntity;
import com.selterel.tga.clean.base.presenter.BaseView2;

public interface ImSettingView extends BaseView2 {
    void showToast(String msg);

    void showLoadError();

    /**
     * Receives the receive grade when the receive option is 3, and also the parsed greeting option
     * for certified hosts.
     */
    void setOptionValue(int value);

    /**
     * 接受所有消息的选项
     */
    void showReceiveAllOption();

    /**
     * 只接受好友消息的选项
     */
    void showReceiveFriendsOption();

    /**
     * VIP用户以上才能接收
     */
    void showReceiveVipOption();

    /**
     * The three remind methods match remindOption values 1, 2 and 3 respectively.
     */
    void showRemindOption1();

    void showRemindOption2();

    void showRemindOption3();

    /**
     * Called last, after the per-option methods, with the full settings data.
     */
    void showSettings(IMSettingEntity.Data data);

    /**
     * 隐藏助招选项
     */
    void showGreetingHidden();
}
