/*
 * Turns a ResultInfo into feedback for the user. A resultType of 1 shows a toast, 2 a one-button
 * dialog and 3 a two-button dialog; any other type shows nothing. Each dialog button passes its
 * configured action string to handleAction. That method does nothing for some actions and, for
 * others, launches advanced authentication or the mobile-change screen. Each entry point first
 * checks that the activity is not destroyed, because toasts, dialogs and launches all need a live
 * activity.
 */
package com.mivaro.mobile.epa.primaryrealname.result;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.RequestQueue;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthHelper;
import com.mivaro.mobile.epa.advancedauth.ui.IAdvancedAuth;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;

public class PrnErrorHandler {

    public static void handleError(final Activity activity, final ResultInfo info) {

        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return;
        }

        // A null result or an empty description shows nothing, even for the dialog types, because
        // resultDesc is the message text every branch displays.
        if(info == null || TextUtils.isEmpty(info.resultDesc)){
            return;
        }
        switch (info.resultType) {
            case 1: // toast
                ToastUtil.showMessage(activity,info.resultDesc);
                break;
            case 2: // single-button dialog
                CustomAlertDialog.showNoTitleRightBtn(activity.getFragmentManager(), info.resultDesc, info.okActionText, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                handleAction(activity, info.okAction);
                            }
                        }
                        ,false);
                break;
            case 3: // two-button dialog
                CustomAlertDialog.showNoTitleTwoBtn(activity.getFragmentManager(), info.resultDesc, info.okActionText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleAction(activity, info.okAction);
                    }
                }, info.cancelActionText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleAction(activity, info.cancelAction);
                    }
                }, false);
                break;
            default:
                break;
        }

    }

    private static void handleAction(Activity activity, String action) {
        // Both "cancel" and "realauth" return without further work, leaving only the dialog's own
        // dismissal. A null or unknown action also does nothing, because equals is called on the
        // literal and no branch matches.
        if ("cancel".equals(action)) {
            return;
        }else if("realauth".equals(action)){
            return;
        } else if ("advanceRealauth".equals(action)) { // 启动大额实名
            startAdvancedAuth(activity);
        } else if ("updateMobile".equals(action)) { // 启动更换电话尾号页面
            openMobileChange(activity);
        }

    }

    private static void startAdvancedAuth(Activity activity){
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return;
        }
        // Each call installs a new IAdvancedAuth on the shared helper before the flow starts. It
        // supplies the app-wide Volley queue and the current environment name, and its update
        // method ignores the result.
        AdvancedAuthHelper.instance.setAuth(new IAdvancedAuth() {
            @Override
            public RequestQueue getRequestQueue() {
                return VolleyRequestController.getInstance().getRequestQueue();
            }

            @Override
            public void update(AuthResult result) {

            }

            @Override
            public String getEnv() {
                return Environment_Config.mNetType.getText();
            }
        });
        AdvancedAuthHelper.instance.callAdvancedAuth(activity);
    }

    private static void openMobileChange(Activity activity){
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return;
        }
        Intent intent = new Intent();
        // The target is named by a string, so it is resolved only at run time. If no activity with
        // that name is declared, startActivity throws ActivityNotFoundException.
        intent.setClassName(activity, "com.mivaro.mobile.epa.account.mobilechange.MobileInfoActivity");
        activity.startActivity(intent);
    }

}
