/*
 * Logs in with the Weibo SDK. login registers an AuthInfo, creates an SsoHandler, clears WebView
 * cookies and starts authorization. The host Activity must forward onActivityResult so the handler
 * gets the authorize result. SinaAuthListener turns the returned token into a loginWithToken call
 * or a failure. The token is kept so logout can revoke it, and loginWithToken calls logout once
 * the server login ends.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.login.sso.weibo.WeiboRevokeApi;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.List;

public class SinaSsoChecker extends SsoAgent {


    /**
     * Created by login; stays null before it, so onActivityResult ignores results until then.
     */
    private SsoHandler ssoHandler = null;
    /**
     * The last token the SDK returned, kept for revocation in logout.
     */
    private Oauth2AccessToken accessToken = null;

    SinaSsoChecker(Activity activity, String appId, String scope) {
        super(activity, SsoType.SINA, appId, scope);
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean isWeiboInstalled(Activity activity) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            ApplicationInfo app = packageManager.getApplicationInfo("com.sina.weibo", 8192);
            List<ResolveInfo> intents = packageManager.queryIntentServices(new Intent("com.sina.weibo.remotessoservice"), 0);
            return (app != null && intents != null && !intents.isEmpty());
        } catch (Exception e) {
            LogUtils.info("jdoe isWeiboInstalled error: " + e);
            return false;
        }
    }

    @Override
    public void logout() {
        // Revokes only after a token was received and while the Activity is still alive, with no
        // result listener.
        if (accessToken != null && activityRef.get() != null) {
            WeiboRevokeApi api = new WeiboRevokeApi(activityRef.get(), appId, accessToken);
            api.revokeToken(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SSO 授权回调
        if (ssoHandler != null) {
            // Only this request code is passed to the SDK; other results are ignored.
            if (requestCode == 32973) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void login(AgentCallback callback) {
        //运行之前，配置授权的mark
        AuthInfo mAuthInfo = new AuthInfo(activityRef.get(), appId, "https://api.weibo.com/oauth2/default.html", scope);
        WbSdk.install(activityRef.get(), mAuthInfo);

        ssoHandler = new SsoHandler(activityRef.get());
        CookieSyncManager.createInstance(activityRef.get());
        CookieSyncManager.getInstance().startSync();
        // Removes all WebView cookies in the process before authorizing.
        CookieManager.getInstance().removeAllCookie();
        ssoHandler.authorize(new SinaAuthListener(callback));
    }


    private class SinaAuthListener implements WbAuthListener {

        private final AgentCallback callback;

        public SinaAuthListener(AgentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Oauth2AccessToken token) {
            // A null token reaches no callback at all.
            if (token != null) {
                // The token is stored before validation, so logout can revoke it even when its uid
                // or token is empty.
                SinaSsoChecker.this.accessToken = token;
                try {
                    String accessTokenValue = token.getToken();
                    String uid = token.getUid();
                    if (!TextUtils.isEmpty(accessTokenValue) && !TextUtils.isEmpty(uid)) {
                        loginWithToken(uid, accessTokenValue, callback);
                    } else {
                        callback.onLoginFailure(new Exception("微博返回uid或token为空"), false);
                    }
                } catch (Exception e) {
                    callback.onLoginFailure(new Exception("微博数据解析失败"), false);
                }
            }
        }

        @Override
        public void cancel() {
            LogUtils.info("取消 sina sso 登录");
            if (callback != null) {
                // Cancellation is reported with canceled true; onFailure below also uses true,
                // with a "code: message" text or an empty one.
                callback.onLoginFailure(new WeiboException("cancel"), true);
            }
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            String errorMsg = "";
            if (errorMessage != null) {
                errorMsg = errorMessage.getErrorCode() + ": " + errorMessage.getErrorMessage();
            }
            if (callback != null) {
                callback.onLoginFailure(new WeiboException(errorMsg), true);
            }
        }
    }

}
