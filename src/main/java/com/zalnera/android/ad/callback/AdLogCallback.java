/*
 * Gives every ad lifecycle event a default that only writes an info log line starting with adlog:,
 * so a subclass overrides just the events it handles. The class is abstract though none of its
 * methods is, so it is used only through a subclass.
 */
package com.zalnera.android.ad.callback;

import com.zalnera.android.util.LogUtils;

public abstract class AdLogCallback {
    public void onStop() {
        LogUtils.info("adlog: onStop");
    }

    /**
     * isShow only appears in the log text; nothing else depends on it.
     */
    public void onAdShowCountDown(boolean isShow) {
        LogUtils.info("adlog: onAdShowCountDown: " + isShow);
    }

    public void onBackBtnClicked() {
        LogUtils.info("adlog: onBackBtnClicked");
    }

    public void onSwitchScreenMode() {
        LogUtils.info("adlog: onSwitchScreenMode");
    }

    public void onShowAdView() {
        LogUtils.info("adlog: onShowAdView");
    }

    public void onDismissAdWebView() {
        LogUtils.info("adlog: onDismissAdWebView");
    }

    public void onShowAdWebView() {
        LogUtils.info("adlog: onShowAdWebView");
    }
    public void onAdPlayerStart(){
        LogUtils.info("adlog: onAdPlayerStart");
    }
    public void onAdPlayerPrepared(){
        LogUtils.info("adlog: onAdPlayerPrepared");
    }
    public void onLoaded() {
        LogUtils.info("adlog: onLoaded");
    }
    public void onFailed() {
        LogUtils.info("adlog: onFailed");
    }
}
