/*
 * Drives QQ sign-in through the Tencent SDK. login creates the Tencent instance on first use and
 * starts a server-side login, and the result returned to the activity comes back through
 * onActivityResult into a QqLoginListener. That listener turns the SDK reply into either
 * loginWithToken with the access token or onLoginFailure on the caller's callback, logging the SDK
 * session out on most outcomes. The callback field is shared between login and onActivityResult,
 * so login has to run before the result arrives.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录处理。
 *
 */
public class QqSsoAgent extends SsoAgent {
    /**
     * Created on the first login call and reused afterwards; it stays null until then, which
     * logout checks for.
     */
    private Tencent tencent = null;
    /**
     * Stored by login so that onActivityResult can build a listener for the same caller.
     */
    private AgentCallback callback;

    QqSsoAgent(Activity activity, String appId, String scope) {
        super(activity, SsoType.QQ, appId, scope);
    }

    @Override
    public void logout() {
        // Both the SDK instance and a still-alive activity are needed; otherwise logout does
        // nothing.
        if (tencent != null && activityRef.get() != null) {
            tencent.logout(activityRef.get());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录请求码
        if (requestCode == 11101) {
            // A new listener wraps the callback saved by login; if login never stored one, the
            // callback here is null.
            IUiListener loginListener = new QqLoginListener(callback);
            Tencent.handleResultData(data, loginListener);
        }
    }

    private class QqLoginListener implements IUiListener {
        private AgentCallback callback = null;

        public QqLoginListener(AgentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCancel() {
            logout();
            LogUtils.debug("jdoe qq login cancel");
            // The second argument is true only for a cancel; completion and error failures pass
            // false.
            callback.onLoginFailure(new Exception("取消使用QQ登录"), true);
        }

        @Override
        public void onComplete(Object json) {
            if (json == null) {
                callback.onLoginFailure(new Exception("QQ返回数据为空，登录失败"), false);
            } else {
                LogUtils.info("jdoe qq sso login complete");
                try {
                    // The cast assumes the SDK hands back a JSONObject; a wrong type or a missing
                    // key throws into the catch below and is reported as a parse failure.
                    String accessToken = ((JSONObject) json).getString("access_token");
                    if (!TextUtils.isEmpty(accessToken)) {
                        // The token is passed with an empty first argument and the same callback.
                        loginWithToken("", accessToken, callback);
                    } else {
                        callback.onLoginFailure(new Exception("QQ返回token为空,登录失败"), false);
                    }
                    // The session is logged out after both the token and empty-token branches, but
                    // not when parsing throws.
                    logout();
                } catch (Exception e) {
                    callback.onLoginFailure(new Exception("数据解析失败:" + e.getMessage()), false);
                }
            }
        }

        @Override
        public void onError(UiError e) {
            // e may be null, in which case an empty message is logged.
            LogUtils.debug("jdoe qq login err:" + (e == null ? "" : e.errorMessage));
            logout();
            callback.onLoginFailure(new Exception("使用 QQ 登录失败"), false);
        }
    }


    @Override
    public void login(AgentCallback callback) {
        try {
            if (tencent == null) {
                tencent = Tencent.createInstance(appId, activityRef.get().getApplicationContext());
            }
            // A login is started only when there is no valid session; with a valid one the session
            // is logged out instead and the callback is not called.
            if (!tencent.isSessionValid()) {
                this.callback = callback;
                IUiListener loginListener = new QqLoginListener(callback);
                tencent.loginServerSide(activityRef.get(), scope, loginListener);
            } else {
                logout();
            }
        } catch (Exception e) {
            // Any failure here, such as an activity reference that is already cleared, is only
            // logged and the callback is not notified.
            LogUtils.error("jdoe tencent sso login error:" + e, e);
        }
    }

}
