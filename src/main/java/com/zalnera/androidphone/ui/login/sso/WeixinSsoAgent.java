/*
 * Drives WeChat sign-in through the WeChat open SDK. login creates an IWXAPI, checks that WeChat
 * is installed, registers the app id and sends an auth request with the configured scope. The
 * reply is read in onActivityResult from the returned intent's bundle, turned into a SendAuth.Resp
 * and mapped either to loginWithToken with the auth code or to a failure message on the stored
 * callback. logout unregisters the app and runs on every result path.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.util.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录相关代理。
 *
 */
public class WeixinSsoAgent extends SsoAgent {
    private IWXAPI wxApi = null;
    /**
     * Set only when an auth request is actually sent; onActivityResult ignores results while it is
     * null.
     */
    private AgentCallback callback = null;

    WeixinSsoAgent(Activity activity, String appId, String scope) {
        super(activity, SsoType.WEIXIN, appId, scope);
    }

    @Override
    public void logout() {
        // Catching Throwable means a logout before any login, while wxApi is still null, is only
        // logged.
        try {
            wxApi.unregisterApp();
        } catch (Throwable e) {
            LogUtils.error("jdoe weixin logout error :" + e, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 785 为微信登录请求码
        if (activityRef.get() != null && callback != null && data != null && requestCode == 785) {
            Bundle bundle = data.getBundleExtra("_extra_data_");
            if (bundle == null) {
                logout();
                callback.onLoginFailure(new Exception("使用微信登录失败,请重试"), false);
            } else {
                SendAuth.Resp response = new SendAuth.Resp(bundle);
                // The app is unregistered before the outcome is dispatched, so every branch below
                // runs after logout.
                logout();
                String errMsg;
                // errCode 0 passes response.code on; -2 and -4 map to the cancelled and
                // refused-authorisation messages, and any other value gets the generic retry
                // message. Every branch passes false.
                switch (response.errCode) {
                    case -2:
                        errMsg = "用户取消操作";
                        callback.onLoginFailure(new Exception(errMsg), false);
                        return;
                    case -4:
                        errMsg = "用户拒绝授权";
                        callback.onLoginFailure(new Exception(errMsg), false);
                        return;
                    case 0:
                        LogUtils.error("jdoe WeixinAuth Resp: " + response.url + "," + response.state);
                        // The auth code goes in the slot that QQ fills with its access token.
                        loginWithToken("", response.code, callback);
                        return;
                    default:
                        errMsg = "使用微信登录失败,请重试";
                        callback.onLoginFailure(new Exception(errMsg), false);
                        return;
                }
            }
        } else {
            logout();
        }
    }

    @Override
    public void login(final AgentCallback callback) {
        try {
            // A new IWXAPI is created on each login call.
            wxApi = WXAPIFactory.createWXAPI(activityRef.get(), appId);
            if (!wxApi.isWXAppInstalled()) {
                // A missing WeChat app is reported only when a callback was given.
                if (callback != null) {
                    callback.onLoginFailure(new Exception("您还未安装微信"), false);
                }
            } else {
                wxApi.registerApp(appId);
                this.callback = callback;
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = scope;
                wxApi.sendReq(req);
            }
        } catch (Throwable e) {
            // Errors are only logged and the callback is not notified.
            LogUtils.error("jdoe weixin login error :" + e, e);
        }
    }

}
