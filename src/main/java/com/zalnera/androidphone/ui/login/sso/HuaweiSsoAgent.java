/*
 * Logs in and out through the HMS agent's Hwid calls, whose results come to handlers instead of
 * activity results. A successful sign-in passes the open id and access token to loginWithToken.
 * Both calls catch exceptions and only log them, so the callback hears nothing if a call throws.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.huawei.android.hms.agent.HMSAgentForPayLogin;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignOutResult;
import com.zalnera.android.util.LogUtils;

public class HuaweiSsoAgent extends SsoAgent {

    HuaweiSsoAgent(@NonNull Activity activity, String appId, String scope) {
        super(activity, SsoType.HUAWEI, appId, scope);
    }

    @Override
    public void logout() {
        try {
            HMSAgentForPayLogin.Hwid.signOut(new SignOutHandler() {
                @Override
                public void onResult(int i, Object signOutResult) {
                    handleSignOut(i, (SignOutResult) signOutResult);
                }

                public void handleSignOut(int retCode, SignOutResult arg1) {
                    // Code 0 with a non-null result counts as success; either way the outcome is
                    // only logged.
                    if (retCode == 0 && arg1 != null) {
                        LogUtils.error("huawei sso logout success");
                    } else {
                        LogUtils.error("huawei sso logout failed");
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    /**
     * Empty because sign-in results arrive through SignInHandler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //华为sso登录不需要进行resultCode传递
    }

    @Override
    public void login(final AgentCallback callback) {
        try {
            HMSAgentForPayLogin.Hwid.signIn(true, new SignInHandler() {
                @Override
                public void onResult(int retCode, Object signedInId) {
                    handleSignIn(retCode, (SignInHuaweiId) signedInId);
                }

                public void handleSignIn(int retCode, SignInHuaweiId signedInId) {
                    // On success the callback goes to loginWithToken without a null check. On
                    // failure it is told with canceled false, but only when non-null.
                    if (retCode == 0 && signedInId != null) {
                        LogUtils.debug("huawei sso sigin in >>SignInHuaweiId = " + signedInId.toString());
                        loginWithToken(signedInId.getOpenId(), signedInId.getAccessToken(), callback);
                    } else if (callback != null) {
                        callback.onLoginFailure(new Exception("使用 华为 登录失败"), false);
                        LogUtils.error("huawei sso error " + retCode);
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }
}
