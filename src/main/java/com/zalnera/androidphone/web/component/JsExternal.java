/*
 * Connects a WebView page's JavaScript to native app features: device and account data, login,
 * sharing, SMS, logging and opening the VIP user center. Methods marked with @JavascriptInterface
 * are callable from page scripts. Methods that answer later take the name of a JS function, build
 * a JSONObject and pass it to callback, which calls that function inside the WebView. Share and
 * login results come back later through listeners, so the callback name is kept in
 * shareCallbackName or loginCallbackName until the result arrives. Every reply has the shape
 * {code, message, content}, with code 1 for success and 0 for failure.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.User;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareResultListener;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5适配器
 */
public class JsExternal {

    /**
     * Used to read account preferences and start activities; goToHistory casts it to Activity.
     */
    private Context context;

    private WebView mWebView;

    public static final String INTERFACE_NAME = "external";

    private ShareDialog shareDialog;

    /**
     * Holds the JS callback name from the userLogin call until PPTVAuth reports a result; the
     * listener reads the field when the result arrives, so a second userLogin before then sends
     * both results to the later name.
     */
    private String loginCallbackName;

    /**
     * Set by share and socialShare and read by shareListener when the share result arrives; the
     * same later-call-wins rule as loginCallbackName applies.
     */
    private String shareCallbackName;

    private final String MESSAGE_OK = "ok";

    private final int CODE_SUCCESS = 1;

    private final int CODE_FAILURE = 0;

    public JsExternal(Context context, WebView webView) {
        this.context = context;
        this.mWebView = webView;
    }

    /**
     * Builds the reply and posts it to the WebView's own thread, because JavascriptInterface
     * methods run on a background thread. A null content is sent as an empty string. mWebView is
     * checked again inside run because the post runs later.
     */
    private void callback(final String jsCallbackFunc, final int code, final String message, final JSONObject content) {
        if (mWebView != null) {
            mWebView.post(new Runnable() {

                @Override
                public void run() {
                    if (mWebView != null) {
                        JSONObject jsonResult = new JSONObject();
                        String json = null;
                        try {
                            jsonResult.put("code", code);
                            jsonResult.put("message", message);
                            jsonResult.put("content", content == null ? "" : content);
                            json = jsonResult.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        // 给js进行回调
                        mWebView.loadUrl("javascript: " + jsCallbackFunc + "(" + JSONObject.quote(json) + ")");
                    }
                }

            });
        }
    }

    /**
     * Snapshot of the stored account from AccountPreferences: token, vipinfo (viptype 1 when VIP,
     * else 0, plus validdate) and userprofile. Any exception is logged and null is returned, so
     * callers get either the full object or null.
     */
    public static JSONObject getLoginResultJson(Context context) {

        JSONObject loginResultJson;
        try {
            loginResultJson = new JSONObject();
            loginResultJson.put("token", AccountPreferences.getLoginToken(context));

            JSONObject vipInfo = new JSONObject();
            vipInfo.put("viptype", AccountPreferences.isVip(context) ? 1 : 0);
            vipInfo.put("validdate", AccountPreferences.getVipValidDate(context));
            loginResultJson.put("vipinfo", vipInfo);

            JSONObject userProfile = new JSONObject();
            userProfile.put("facepic", AccountPreferences.getAvatarURL(context));
            // The avatar URL is written under both key spellings, so the page finds it under
            // either.
            userProfile.put("facePic", AccountPreferences.getAvatarURL(context));
            userProfile.put("birthday", AccountPreferences.getBirthday(context));
            userProfile.put("username", AccountPreferences.getUsername(context));
            // Level and score are stored as strings and converted to numbers here; "experience" is
            // taken from the stored score.
            userProfile.put("level", ParseUtil.parseInt(AccountPreferences.getLevel(context)));
            userProfile.put("nickname", AccountPreferences.getNickName(context));
            userProfile.put("province", AccountPreferences.getProvince(context));
            userProfile.put("city", AccountPreferences.getCity(context));
            userProfile.put("gender", AccountPreferences.getGender(context));
            userProfile.put("experience", ParseUtil.parseLong(AccountPreferences.getScore(context)));
            loginResultJson.put("userprofile", userProfile);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }

        return loginResultJson;

    }

    /**
     * 获取设备信息
     */
    @JavascriptInterface
    public void currentDeviceInfo(String jsCallbackFunc) {
        // Replies with device fields: the app's UUID, OS release, model, release channel, version
        // name and version code (as a string, under "appid"). "ostype" is always "aph".
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("udid", UUIDDatabaseHelper.getInstance(context).getUUID());
            deviceInfo.put("osv", Build.VERSION.RELEASE);
            deviceInfo.put("dm", Build.MODEL);
            deviceInfo.put("tunnel", DataService.getReleaseChannel());
            deviceInfo.put("appv", DeviceInfo.getAppVersionName(context));
            deviceInfo.put("appid", String.valueOf(DeviceInfo.getAppVersionCode(context)));
            deviceInfo.put("ostype", "aph");
            callback(jsCallbackFunc, CODE_SUCCESS, MESSAGE_OK, deviceInfo);
        } catch (JSONException e) {
            callback(jsCallbackFunc, CODE_FAILURE, "JSONException", null);
            e.printStackTrace();
        }
    }

    /**
     * 获取用户的信息
     */
    @JavascriptInterface
    public void currentUserInfo(String jsCallbackFunc) {

        // When not logged in, replies with code 0 and "user not login". Otherwise it starts from
        // getLoginResultJson, adds top-level userName and nickname, and copies five fields from
        // the stored cookie JSON. optString gives "" for a missing key. A cookie string that is
        // not valid JSON ends in a failure reply.
        boolean isLogin = AccountPreferences.getLogin(context);
        if (!isLogin) {// 没有登录 返回错误
            callback(jsCallbackFunc, CODE_FAILURE, "user not login", null);

        } else {// 已经登录 返回用户信息
            try {
                JSONObject userInfo = getLoginResultJson(context);
                userInfo.put("userName", AccountPreferences.getUsername(context));
                userInfo.put("nickname",AccountPreferences.getNickName(context));
                JSONObject cookie = new JSONObject(AccountPreferences.getCookieJson(context));
                userInfo.put("PPKey",cookie.optString("PPKey"));
                userInfo.put("PPName",cookie.optString("PPName"));
                userInfo.put("UDI",cookie.optString("UDI"));
                userInfo.put("thirdChannel",cookie.optString("thirdChannel"));
                userInfo.put("thirdDeviceId",cookie.optString("thirdDeviceId"));
                callback(jsCallbackFunc, CODE_SUCCESS, MESSAGE_OK, userInfo);
            } catch (JSONException e) {
                callback(jsCallbackFunc, CODE_FAILURE, "JSONException", null);
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取设备UDID
     */
    @JavascriptInterface
    public String getUDID() {
        // Returns null when there is no context; otherwise it returns the same UUID that the
        // device-info replies send as "udid".
        return context == null ? null : UUIDDatabaseHelper.getInstance(context).getUUID();
    }

    /**
     * 直接跳到会员中心页
     */
    @JavascriptInterface
    public void goToHistory(String from, String contentId) {
        // Does nothing if the activity is already finishing. Otherwise it opens
        // UserCenterVipActivity with "from" as extra_order_id and finishes the current activity.
        // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task instead of stacking a
        // new one.
        if (!((Activity) context).isFinishing()) {
            Intent intent = new Intent(context, UserCenterVipActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("extra_order_id", from);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    /**
     * 记录log的值到手机
     */
    @JavascriptInterface
    public void logv(String TAG, String msg) {
        // A null TAG throws IllegalArgumentException back into the JS call. A null msg is logged
        // as the text "null".
        if (TAG == null) {
            throw new IllegalArgumentException();
        }
        Log.v(TAG, String.valueOf(msg));
    }

    /**
     * 创建短信
     */
    @JavascriptInterface
    public void sendSMS(String smsTo, String smsBody, String callBackClass) {
        // Opens the SMS composer addressed to smsTo with the body filled in; the user still has to
        // send the message.
        Uri smsToUri = Uri.parse("smsto:" + smsTo);
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        context.startActivity(intent);
    }

    /**
     * 设备详细信息
     */
    @JavascriptInterface
    public void sgetdeviceInfo(String jsCallbackFunc) {
        // Same fields as currentDeviceInfo plus "tk". A JSON error replies with code 0 and no
        // stack trace.
        JSONObject deviceInfo = new JSONObject();
        try {
            String udid = UUIDDatabaseHelper.getInstance(context).getUUID();
            deviceInfo.put("udid", udid);
            deviceInfo.put("osv", Build.VERSION.RELEASE);
            deviceInfo.put("dm", Build.MODEL);
            deviceInfo.put("tunnel", DataService.getReleaseChannel());
            deviceInfo.put("appv", DeviceInfo.getAppVersionName(context));
            deviceInfo.put("appid", String.valueOf(DeviceInfo.getAppVersionCode(context)));
            deviceInfo.put("ostype", "aph");
            String modelApi = "YOUR_TOKEN_SALT";
            StringBuilder builder = new StringBuilder();
            // tk is built by joining udid, Build.MODEL and a fixed string, hashing the result with
            // MD5.MD5_32, then hashing that digest once more.
            builder.append(udid).append(Build.MODEL).append(modelApi);
            String md5 = MD5.MD5_32(builder.toString());
            md5 = MD5.MD5_32(md5);
            deviceInfo.put("tk", md5);
            callback(jsCallbackFunc, CODE_SUCCESS, MESSAGE_OK, deviceInfo);
        } catch (JSONException e) {
            callback(jsCallbackFunc, CODE_FAILURE, "JSONException", null);
        }
    }

    @JavascriptInterface
    public void share(String shareParams, String jsCallbackFunc) {
        // Parses the parameter string into ShareParam and shows a dialog limited to its display
        // platforms. The JS reply is sent later by shareListener.
        shareCallbackName = jsCallbackFunc;
        ShareParam param = new ShareParam(shareParams);
        shareDialog = new ShareDialog(context, param, shareListener, param.getDisplayPlatforms());
        shareDialog.show();
    }

    /**
     * 分享接口
     */
    @Deprecated
    public void socialShare(String shareParams, String showShare, String jsCallbackFunc) {

    }

    /**
     * Behaves exactly like share.
     */
    @JavascriptInterface
    public void socialShare(String shareParams, String jsCallbackFunc) {
        shareCallbackName = jsCallbackFunc;
        ShareParam param = new ShareParam(shareParams);
        shareDialog = new ShareDialog(context, param, shareListener, param.getDisplayPlatforms());
        shareDialog.show();
    }

    /**
     * Created when the object is constructed, so it exists before any share call. Only statusCode
     * 200 counts as success; shareResult and platform are ignored, and OAuth results are dropped.
     */
    ShareResultListener shareListener = new ShareResultListener() {
        public void onOAuthResult(int oauthResult, String platform) {
        }

        @Override
        public void onShareResult(int shareResult, int statusCode, String platform) {
            if (statusCode == 200) {
                callback(shareCallbackName, CODE_SUCCESS, MESSAGE_OK, null);
            } else {
                callback(shareCallbackName, CODE_FAILURE, "share failure!", null);
            }
        }
    };

    @JavascriptInterface
    public void userLogin(String jsCallbackFunc) {
        // If the user is already logged in, it replies at once through currentUserInfo. Otherwise
        // it starts PPTVAuth.login. On completion it rebuilds the reply from stored preferences
        // through currentUserInfo and does not use the User it receives. An error replies with its
        // message; a cancel replies with an empty message; both use an empty JSONObject as
        // content.
        boolean isLogin = AccountPreferences.getLogin(context);
        if (isLogin) {
            currentUserInfo(jsCallbackFunc);
        } else {
            //登录
            loginCallbackName = jsCallbackFunc;
            PPTVAuth.login(context, new IAuthUiListener() {
                @Override
                public void onComplete(User user) {
                    currentUserInfo(loginCallbackName);
                }

                @Override
                public void onError(String msg) {
                    callback(loginCallbackName, CODE_FAILURE, msg, new JSONObject());
                }

                @Override
                public void onCancel() {
                    callback(loginCallbackName, CODE_FAILURE, "", new JSONObject());
                }
            });
        }
    }

    @JavascriptInterface
    public void userBackLogin(final String jsCallbackFunc) {
        // Registers the listener before starting autoLogin, so it is already in place when the
        // attempt begins. Each call adds another listener. A login replies with success and empty
        // content; a logout sends nothing.
        AccountManager2.addListener(new AccountManager2.AccountListener() {
            @Override
            public void onLogin() {
                callback(jsCallbackFunc, CODE_SUCCESS, MESSAGE_OK, new JSONObject());
            }

            @Override
            public void onLogout() {

            }
        });
        PPTVAuth.autoLogin(context);
    }
}
