package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;
import com.zalnera.androidphone.ui.usercenter.vip.VipPayPageActivity;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号模块
 */
public class PassportComponent extends BaseWebComponent {

    private static final String URL_PATTERN = "^ppvip://activity.finish.*";

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    /**
     * Always returns true, so the URL is claimed even when nothing is started because the activity
     * is already finishing.
     */
    @Override
    public boolean handleUrl(WebNativeContext nativeContext, String url, final WebCallback listener) {
        Uri uri = Uri.parse(url);
        if(((Activity) nativeContext.context).isFinishing()){
            return true;
        }
        // The static `VipPayPageActivity.active` flag picks the screen to return to. If the pay
        // page is live it is the target; otherwise the user center VIP page is.
        Intent intent = new Intent(nativeContext.context, VipPayPageActivity.active ? VipPayPageActivity.class : UserCenterVipActivity.class);
        // `CLEAR_TOP` plus `SINGLE_TOP` reuse an existing instance of the target in the task,
        // closing whatever sits above it. The reused instance receives the intent through
        // `onNewIntent` instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String orderId = uri.getQueryParameter("orderid");
        if (!TextUtils.isEmpty(orderId)) {
            intent.putExtra("extra_order_id", orderId);
        }
        nativeContext.context.startActivity(intent);
        ((Activity) nativeContext.context).finish();

        return true;
    }
    
    /**
     * Replies with code 101 when logged out. Otherwise it replies with the login result JSON plus
     * user name, nickname and several cookie fields. A `JSONException`, including one from
     * malformed stored cookie JSON, is reported as code 100.
     */
    @InjectedMethod(jsName="getUserInfo")
    public void getUserInfo(final String paramsJson, final WebNativeContext nativeContext,final WebCallback listener){
        LogUtils.error("media getUserInfo: " + paramsJson);
        Context context = nativeContext.context;
        boolean isLogin = AccountPreferences.getLogin(context);
        if (isLogin) {
                try {
                    JSONObject json = JsExternal.getLoginResultJson(context);
                    json.put("userName", AccountPreferences.getUsername(context));
                    json.put("nickname", AccountPreferences.getNickName(context));
                    JSONObject cookie = new JSONObject(AccountPreferences.getCookieJson(context));
                    // `optString` yields an empty string for any key missing from the cookie, so
                    // absent cookie fields never raise an error.
                    json.put("PPKey", cookie.optString("PPKey"));
                    json.put("PPName", cookie.optString("PPName"));

                    json.put("UDI", cookie.optString("UDI"));
                    json.put("thirdChannel", cookie.optString("thirdChannel"));
                    json.put("thirdDeviceId", cookie.optString("thirdDeviceId"));

                    // Sent as 1 when a Suning ID is stored and 0 when it is empty.
                    json.put("isSuningBound", TextUtils.isEmpty(AccountPreferences.getSuningID(nativeContext.context)) ? 0 : 1);
                    listener.onSuccess(json.toString());
                } catch (JSONException e) {
                    LogUtils.error("get user info fails, msg: " + e.getMessage());
                    listener.onError(100, e.getMessage());
                }

        } else {
            listener.onError(101, "用户未登录");
        }
    }
    
    /**
     * If already logged in, this answers at once like `getUserInfo`. Otherwise it starts the auto
     * or interactive login flow. Cancel and error are forwarded directly, and completion is
     * answered with the user info.
     */
    @InjectedMethod(jsName="login")
    public void login(final String paramsJson, final WebNativeContext nativeContext,final WebCallback listener){
        LogUtils.error("media login: " + paramsJson);
        Context context = nativeContext.context;
        boolean isLogin = AccountPreferences.getLogin(context);
        if (isLogin) {
            getUserInfo(paramsJson,nativeContext,listener);
        } else {
            boolean autologin = false;
            try {
                // Any parse failure, including empty or invalid params, leaves `autologin` false
                // and falls back to the interactive login.
                autologin = new JSONObject(paramsJson).optBoolean("autologin", false);
            } catch (Exception e) {
                LogUtils.error("parse js request params fails: " + e.getMessage());
            }
            int ret = autologin ? PPTVAuth.autoLogin(nativeContext.context, new IAuthUiListener() {
                @Override
                public void onCancel() {
                    listener.onCancel();
                }

                @Override
                public void onComplete(User user) {
                    // `new Handler()` binds to the calling thread's looper, so that thread must
                    // have one. The 500 ms delay runs `getUserInfo` after completion, when it
                    // reads the login state again.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            getUserInfo(paramsJson,nativeContext,listener);
                        }
                    }, 500);

                }

                @Override
                public void onError(String msg) {
                    listener.onError(100, msg);
                }
            }) : PPTVAuth.login(nativeContext.context, new IAuthUiListener() {
                @Override
                public void onCancel() {
                    listener.onCancel();
                }

                @Override
                public void onComplete(User user) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            getUserInfo(paramsJson,nativeContext,listener);
                        }
                    }, 500);
                }

                @Override
                public void onError(String msg) {
                    listener.onError(100, msg);
                }
            });
            
            // A non-zero return from the auth call is reported as code 100 at once, independent of
            // the listener callbacks.
            if(ret!=0){
                listener.onError(100, "登录失败");
            }
        } 
    }
    
    /**
     * Refuses with code 102 when a user is already logged in. Otherwise it opens registration and,
     * on completion, answers with the same user info JSON after the 500 ms delay.
     */
    @InjectedMethod(jsName="register")
    public void register(final String paramsJson, final WebNativeContext nativeContext,final WebCallback listener){
        Context context = nativeContext.context;
        boolean isLogin = AccountPreferences.getLogin(context);
        if (isLogin) {
            listener.onError(102, "用户已经登录");
        } else {
            PPTVAuth.register(nativeContext.context, new IAuthUiListener() {
                @Override
                public void onCancel() {
                    listener.onCancel();
                }

                @Override
                public void onComplete(User user) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            getUserInfo(paramsJson,nativeContext,listener);
                        }
                    }, 500);
                   
                }

                @Override
                public void onError(String msg) {
                    listener.onError(100, msg);
                }
            });
        }
    }
}
