/*
 * Screen callbacks the verification presenter uses to show errors, loading, send success, the
 * countdown, and a passed verification with its key and phone.
 */
package com.selterel.tga.clean.personal.edit.vercode;

import com.selterel.tga.clean.base.presenter.BaseView2;

public interface VerCodeView extends BaseView2 {

    void showErrorMessage(int type, String desc);

    void showError(String desc);

    void onVerifySuccess(String key, String phone);

    void showLoading();

    void hideLoading();

    void showSendSuccess();

    void startCountDown();

    void clearErrorHint();
}
