package com.selterel.tga.recharge;

import com.selterel.tga.clean.base.presenter.BaseView2;

/**
 * Callbacks from PasswordStatusPresenter, delivered only while the view is attached.
 */
interface PasswordStatusView extends BaseView2 {

    void onPasswordStatusSuccess();
    void onPasswordStatusError();
}
