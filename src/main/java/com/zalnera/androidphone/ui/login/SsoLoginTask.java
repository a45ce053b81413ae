package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.login.sso.SsoAgent;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Login through a third-party account: with the token a third-party app (QQ, WeChat, Weibo ...)
 * handed over, with a third-party refresh token kept from an earlier login, or with a passport
 * token that is already valid.
 */
public class SsoLoginTask extends AuthBaseTask {

    private static final String URL_THIRD_LOGIN = "https://api.passport.example/thirdLogin.do";

    /**
     * Only the third constructor sets this. When it is non-null, login skips the passport request.
     */
    private String knownToken;

    /** Logs in with the uid and token that the third-party app gave. */
    public SsoLoginTask(Context context, SsoAgent.SsoType ssoType, String uid, String token, AuthListener listener) {
        super(context, listener);
        params.putString("infoType", ssoType.getName());
        params.putString("uid", uid);
        params.putString("accessToken", token);
    }

    /** Logs in again with the third-party refresh token kept from the last login. */
    public SsoLoginTask(Context context, String username, String refreshToken, AuthListener listener) {
        // knownToken stays null here, so this login goes through the passport request with the
        // base class's params.
        super(context, username, refreshToken, listener);
    }

    /** Takes a login token that is still valid, with no passport request for a new one. */
    public SsoLoginTask(Context context, String username, String loginToken, String ppuid, AuthListener listener) {
        super(context, listener);
        params.putString("username", username);
        params.putString("ppuid", ppuid);
        knownToken = loginToken;
    }

    @Override
    protected int getLoginType() {
        return 16;
    }

    @Override
    protected boolean loginWithPassword() {
        // Builds the user from the given name, ppuid and token. The refresh token is the one
        // stored from an earlier login.
        if (knownToken != null) {
            user = new User();
            user.name = params.getString("username");
            user.ppuid = params.getString("ppuid");
            user.token = knownToken;
            user.refreshToken = AccountPreferences.getRefreshToken(contextRef.get());
            return true;
        }
        BaseLocalModel model = HttpUtils.httpGets(URL_THIRD_LOGIN, params);
        if (model == null || TextUtils.isEmpty(model.getData())) {
            errorMessage = "登录失败，请重试";
            return false;
        }
        try {
            JSONObject obj = new JSONObject(model.getData());
            user = new User();
            // A missing errorCode reads as -1, so an answer without it fails.
            user.errorCode = obj.optInt("errorCode", -1);
            user.errorMsg = obj.optString("message");
            JSONObject result = obj.optJSONObject("result");
            // A zero errorCode still fails when the result object is missing.
            if (user.errorCode != 0 || result == null) {
                // The server's message is URL-decoded before it is shown.
                errorMessage = TextUtils.isEmpty(user.errorMsg) ? "登录失败，请重试" : URLDecoder.decode(user.errorMsg, "UTF-8");
                return false;
            }
            user.token = result.optString("token");
            user.refreshToken = result.optString("refreshToken");
            JSONObject profile = result.optJSONObject("userprofile");
            if (profile != null) {
                user.name = URLDecoder.decode(profile.optString("username"), "UTF-8");
                user.nickname = profile.optString("nickname");
            }
            // The account is marked as a third-party login and not an IMEI login.
            AccountPreferences.setThirdPartLogin(contextRef.get(), true);
            AccountPreferences.setImeiLogin(contextRef.get(), false);
            // Success also needs a non-empty token.
            return !TextUtils.isEmpty(user.token);
        } catch (Exception e) {
            LogUtils.error("sso login: " + e);
            errorMessage = "数据解析错误，请重试";
            return false;
        }
    }
}
