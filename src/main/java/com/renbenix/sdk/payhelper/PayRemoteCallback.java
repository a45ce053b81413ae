/*
 * Receives Binder callbacks from the remote pay service. A pay result is handed to PayHelper, and
 * a request to start an activity becomes an explicit MAIN intent launched from the current
 * activity held by AppContextHolder.
 */
package com.renbenix.sdk.payhelper;

import android.content.Intent;
import android.os.Bundle;

import com.renbenix.android.IRemoteServiceCallback;
import com.renbenix.sdk.context.AppContextHolder;
import com.renbenix.sdk.session.PayStateManager;

/**
 * 远程回调类 用于实现远端Service的通知回调
 */
public class PayRemoteCallback extends IRemoteServiceCallback.Stub {

    @Override
    public boolean isHideLoadingScreen() {
        return false;
    }

    @Override
    public void payEnd(boolean isSuccess, String returnMessage) {
        PayHelper.getInstance().setResult(returnMessage);
    }

    @Override
    public void startActivity(String packageName, String activityName,
            int callingPid, Bundle bundle) {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The caller's pid and an appId parsed from orderInfo are added to the bundle; a missing
        // orderInfo reads as an empty string before parsing.
        bundle.putInt("CallingPid", callingPid);
        String orderInfo = bundle.getString("orderInfo", "");
        RenbenixLog.errorWithTag("RemoteServiceCallback", packageName + "__"
                + activityName + "__" + orderInfo);
        bundle.putString("appId",
                PackageUtils2.getQueryParam(orderInfo, "appId"));
        intent.putExtras(bundle);
        intent.setClassName(packageName, activityName);
        // With needSleep set, PayHelper.sleepFor(500) runs before PayStateManager is reset; if
        // AppContextHolder holds no current activity, the intent is built but never started.
        if (bundle.getBoolean("needSleep", false)) {
            PayHelper.getInstance().sleepFor(500);
        }
        PayStateManager.getInstance().reset();
        if (AppContextHolder.getInstance().currentActivity != null) {
            AppContextHolder.getInstance().currentActivity.startActivity(intent);
        }
    }

}
