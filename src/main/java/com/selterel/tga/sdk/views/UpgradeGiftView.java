/*
 * Callback the presenter uses to hand the integer claim result to the dialog.
 */
package com.selterel.tga.sdk.views;

import com.selterel.tga.clean.base.presenter.BaseView2;

public interface UpgradeGiftView extends BaseView2{
    void onReceiveUpGrade(int resultCode);
}
