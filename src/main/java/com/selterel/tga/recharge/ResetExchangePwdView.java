/*
 * Callbacks the presenter uses to report code sending, token retrieval, reset results and errors.
 */
package com.selterel.tga.recharge;

import com.selterel.tga.clean.base.presenter.BaseView2;

interface ResetExchangePwdView extends BaseView2 {
    void onCodeSent();

    void showError(int responseCode, String msg);

    void showNetworkError();

    void showToken(String token);

    void showResetSuccess();

    void showResetFailed();
}
