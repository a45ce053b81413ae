/*
 * Callbacks HostPresenter uses to push sign-in state, host card, yizhan info and toast messages to
 * the host header view.
 */
package com.selterel.tga.clean.liveroom.host;

import com.selterel.basedomain.entity.YiZhanEntity;
import com.selterel.tga.clean.base.presenter.BaseView2;

public interface IHostView extends BaseView2{

    void updateSignState(SignInState state);

    void showSignState(SignInState state);
    
    void showHostCard(HostCardInfo info);

    void showYiZhan(YiZhanEntity yiZhanEntity);

    void showToast(String msg);

}
