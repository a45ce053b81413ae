/*
 * Logs a user in with a login name and password against the passport host, picking the primary or
 * partner login path by user type, and marks the resulting user with that type. The second
 * constructor fills the request parameters: the name, a slide or image verification code, the
 * password encrypted with a fixed public key, fixed channel values and device identifiers.
 * loginWithPassword parses the JSON reply into a User, and error code 18 sets a flag that makes
 * handleResult log the account out after the base handling. loginWithRefreshToken adds the
 * remembered login name on success.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.RSAUtil;
import com.zalnera.androidphone.ui.selterel.util.SelteRelAccountSync;

import java.net.URLDecoder;

import org.json.JSONObject;

public class PptvLoginTask extends AuthBaseTask {
    private static final String URL_LOGIN_PRIMARY = "/exLogin.do";
    private static final String URL_LOGIN_PARTNER = "/partnerExLogin.do";
    /** The passport host the password login and the register step ask; a test points it at its own server. */
    static String passportHost = "https://api.passport.example";

    /**
     * Defaults to PPTV; a null type in either constructor keeps it.
     */
    private UserType userType = UserType.PPTV;

    /**
     * The name given to the user after success: the saved login name in the first constructor, the
     * phone number in the second.
     */
    private String loginName;
    /**
     * Set when the reply has error code 18; handleResult then forces a logout.
     */
    private boolean tokenExpired;

    public PptvLoginTask(Context context, String username, String passowrd,
                             UserType userType, AuthListener listener) {
        super(context, username, passowrd, listener);
        this.userType = userType == null ? this.userType : userType;
        loginName = AccountPreferences.getLoginName(context);
    }

    public PptvLoginTask(Context context, String phoneNumber, String password, UserType userType, String uuid, String imgVerifycode, AuthListener listener) {
        super(context, listener);
        this.userType = userType == null ? this.userType : userType;
        params.putString("username", phoneNumber);
        loginName = phoneNumber;
        // The uuid value "siller" marks a slide check and sends the code as slideVerifyCode;
        // otherwise uuid and code go out only when both are non-empty, so with one missing neither
        // is sent.
        if ("siller".equals(uuid)) {
            params.putString("slideVerifyCode", imgVerifycode);
        } else {
            if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(imgVerifycode)) {
                params.putString("uuid", uuid);
                params.putString("verifyCode", imgVerifycode);
            }
        }

        try {
            String encryptPassword = RSAUtil.encryptByPublicKeyString(password,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC7ABgtkp5CT/n/Btxe08vwdxDLjwq/TRAqj15f\nGRxbblfQSL4NHkFoXsvjPxXnKTVlEPiwoFo6TaT07wBOLhaxJ4BbxWAj9/Unt6IKgPdktfJ87Lux\nPFr8O8ldBDnzBZGLoEsAQJckcyRz3+cELXNhTA4AE/FXdqsOfL68snzXgQIDAQAB");
            params.putString("encryptPassword", encryptPassword);
        } catch (Exception e) {
            LogUtils.error("密码加密失败: " + e);
            params.putString("password", password);
        }
        params.putString("suningChannel", "208000202000");
        params.putString("loginChannel", "208000202029");
        params.putString("sceneFlag", "3");
        params.putString("dfpToken", AccountPreferences.getDfpToken(context));
        // The lowercase deviceid parameter is dropped and deviceId is sent instead, holding a
        // token read from AccountPreferences.
        params.remove("deviceid");
        params.putString("deviceId", AccountPreferences.getSuningToken(context));
        params.putString("snversion", "1.0");

        // parametersToBipValue 格式：{uuid},{渠道号}
        String uuid1 = UUIDDatabaseHelper.getInstance(context).getUUID();
        String releaseChannel = DataService.getReleaseChannel();
        String parametersToBipValue = uuid1 + "," + releaseChannel;
        params.putString("parametersToBipValue", parametersToBipValue);

        // A failure reading these identifiers is only logged, and the login goes on without the
        // value that failed.
        try {
            params.putString("imei", UUIDDatabaseHelper.getInstance(contextRef.get()).getUUID());
            params.putString("mac", NetworkUtils.getMacAddress(contextRef.get()));
        } catch (Exception e) {
            LogUtils.error("login task params error");
        }
    }

    @Override
    protected void handleResult(Boolean result) {
        super.handleResult(result);
        // Runs after the base handling; without a live context the flag has no effect.
        if (tokenExpired && contextRef.get() != null) {
            LogUtils.error("authlog 密码错误/refresToken过期，强制登出 ：" + tokenExpired);
            AccountManager2.logout(contextRef.get());

            SelteRelAccountSync.logout();
        }
    }

    /**
     * 登录成功时携带用户输入的登录名称
     */
    @Override
    protected boolean loginWithRefreshToken() {
        boolean ret = super.loginWithRefreshToken();
        if (user != null) {
            // The login name is set only on success, while the user type is set whenever a user
            // exists.
            if (ret) user.loginName = loginName;
            user.userType = userType.toString();
        }
        return ret;
    }

    @Override
    public boolean loginWithPassword() {
        LogUtils.error("ZYM_Login   request token by pptv/suning");
        // PPTV users go to the primary path and every other type to the partner path, both as a
        // GET with the built params.
        BaseLocalModel model = HttpUtils.httpGets(passportHost + (userType == UserType.PPTV ? URL_LOGIN_PRIMARY
                : URL_LOGIN_PARTNER), params);
        if (model != null&&!TextUtils.isEmpty(model.getData())) {
            String reply = model.getData();
            if(TextUtils.isEmpty(reply)){
                errorMessage= "数据解析错误，请重试";
                return false;
            }
            try {
                // A new User per reply; errorCode and message must be present, or the parse fails
                // with the generic parse message.
                user = new User();
                JSONObject obj = new JSONObject(reply);
                user.errorCode = obj.getInt("errorCode");
                user.errorMsg = obj.getString("message");
                user.isDfpTokenExpired = obj.optBoolean("dfpTokenExpired");
                // Without a result object no token is set, so the empty-token check below fails
                // with the server's message.
                if (obj.has("result")) {
                    JSONObject s = obj.getJSONObject("result");
                    AccountPreferences.setThirdPartLogin(contextRef.get(), false);
                    AccountPreferences.setImeiLogin(contextRef.get(), false);
                    user.token = s.getString("token");
                    user.refreshToken = s.getString("refreshToken");
                    user.phoneBindingAvailable = s.optBoolean("phoneBindingAvailable");
                    user.isUpFlag = s.optInt("isUpFlag", 0);
                    user.ip = s.optString("ip");
                    // A code below 10 also adds the URL-decoded name from userprofile and the
                    // login name.
                    if (user.errorCode < 10) {
                        AccountPreferences.setThirdPartLogin(contextRef.get(), false);
                        AccountPreferences.setImeiLogin(contextRef.get(), false);

                        user.token = s.getString("token");
                        user.refreshToken = s.getString("refreshToken");
                        JSONObject profile = s.optJSONObject("userprofile");
                        if (profile != null) {
                            user.name = URLDecoder.decode(profile.optString("username"));
                        }
                        user.loginName = loginName;
                    }
                    user.suningCode = s.optInt("suningCode");
                    user.snapshotId = s.optString("snapshotId");
                }
            } catch (Exception e) {
                errorMessage= "数据解析错误，请重试";
                return false;
            }
            // Code 18 is checked before the token, so it fails even if a token came back, and
            // marks tokenExpired for handleResult.
            if (user.errorCode == 18) {
                errorMessage=URLDecoder.decode(user.errorMsg);
                tokenExpired = true;
                return false;
            }
            // Any other reply without a token fails with the URL-decoded server message.
            if (TextUtils.isEmpty(user.token))
            {
                errorMessage=URLDecoder.decode(user.errorMsg);
                return false;
            }
            user.userType = userType.toString();
            return true;
        }
        // No reply or an empty body gives the generic failure message.
        errorMessage = "登录失败，请重试";
        return false;
    }

    @Override
    protected int getLoginType() {
        return 18;
    }

    @Override
    protected void onPostExecute(Boolean o) {
        // Hands the result straight to handleResult, so the forced logout check runs after every
        // attempt.
        handleResult(o);
    }
}
