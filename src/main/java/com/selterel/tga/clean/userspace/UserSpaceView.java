/*
 * Callbacks through which UserSpacePresenter hands results to the user space screen: user card,
 * sign-host info and clock-in results, subscribe and unsubscribe outcomes, and the sign loading
 * state.
 */
package com.selterel.tga.clean.userspace;

import com.selterel.basedomain.entity.clean.ClockInEntity;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;
import com.selterel.tga.clean.base.presenter.BaseView2;

public interface UserSpaceView extends BaseView2 {
    void showClockIn(ClockInEntity clockInEntity);

    void showUserCard(UserCardEntity userCardEntity, boolean isGo);

    void showSubscribeError(String msg);

    void showUnsubscribeError(String msg);

    void showSignHostInfo(SignHostInfoBean signHostInfoBean, boolean isClocked);

    void showClockInError(String msg);

    void showSignLoading(boolean loading);

    void showSignHostError(Throwable e, boolean isClocked);

    void showSignHostDone();

    void onUnsubscribed(int code, int fans);

    /**
     * code and fans arrive exactly as the subscribe use case reports them.
     */
    void onSubscribed(int code, int fans);
}
