/*
 * Logs in by starting an external app, found by package name, for a result. The app is expected to
 * return an "authCode" extra, which goes to loginWithToken with an empty uid. login stores the
 * callback that onActivityResult needs, and the host must forward its results here. Problems are
 * shown as toasts and are not sent to the callback; logout does nothing.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.utils.AppUtils;

public class SuningSsoAgent extends SsoAgent {

    private AgentCallback callback;
    private Fragment fragment;

    SuningSsoAgent(Activity activity, String appId, String scope) {
        super(activity, SsoType.SUNING, appId, scope);
    }

    @Override
    public void logout() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before login has stored a callback are ignored.
        if (activityRef.get() == null || callback == null) {
            return;
        }
        // Must match the request code used in login.
        if (requestCode == 0x1107) {
            // 0 is Activity.RESULT_CANCELED.
            if (resultCode == 0) {
                ToastUtil.showShortMsg(activityRef.get(), "取消登录");
            } else if (data != null && data.hasExtra("authCode")) {
                loginWithToken("", data.getStringExtra("authCode"), callback);
            } else {
                ToastUtil.showShortMsg(activityRef.get(), "登录失败");
            }
        }
    }

    @Override
    public void login(AgentCallback callback) {
        this.callback = callback;
        String launcherActivity = AppUtils.getLauncherActivityName(activityRef.get(), "com.mivaro.mobile.ebuy");
        // An empty launcher name means the package is not installed or has no launcher activity.
        if (TextUtils.isEmpty(launcherActivity)) {
            ToastUtil.showShortMsg(activityRef.get(), "未安装苏宁易购");
        } else {
            try {
                Intent mIntent = new Intent();
                mIntent.setClassName("com.mivaro.mobile.ebuy", launcherActivity);
                mIntent.putExtra("client_id", "YOUR_SUNING_CLIENT_ID");
                // Starting from the fragment when one is set sends the result to the fragment;
                // otherwise it goes to the Activity.
                if (fragment != null) {
                    fragment.startActivityForResult(mIntent, 0x1107);
                } else if (activityRef.get() != null) {
                    activityRef.get().startActivityForResult(mIntent, 0x1107);
                }
            } catch (Exception e) {
                LogUtils.error("jdoe start suning app error" + e, e);
                ToastUtil.showShortMsg(activityRef.get(), "启动苏宁易购失败，请重试");
            }
        }
    }
}
