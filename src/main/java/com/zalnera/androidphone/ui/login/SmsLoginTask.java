/*
 * Logs in with a phone number and SMS code, plus an image-code uuid and its answer, as an
 * AuthBaseTask. The constructor fills the inherited params bundle. The loginWithPassword override
 * sends that bundle and parses the JSON reply into the inherited user. Failures are reported
 * through errorMessage with a false return.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 手机号码+短信验证码登录
 */
public class SmsLoginTask extends AuthBaseTask {

    private static final String URL_SMS_LOGIN = "https://api.passport.example/snsms/loginregister";


    /**
     * 手机号码+短信验证码登录构造函数
     *
     * @param phoneNum     手机号
     * @param smsCode      短信验证码
     * @param imgVerifycode 图形验证码
     */
    public SmsLoginTask(Context context, String phoneNum, String smsCode, String uuid, String imgVerifycode, AuthListener listener) {
        super(context, listener);
        params.putString("phoneNumber", phoneNum);
        params.putString("smsCode", smsCode);
        // deviceId comes from a stored AccountPreferences value, and imei from
        // DataCommon.getDeviceId.
        params.putString("deviceId", AccountPreferences.getSuningToken(context));
        params.putString("terminal", "APP");
        params.putString("ip", NetworkUtils.getIPAddress(true));
        //创建来源
        params.putString("createSource", "257000000160");
        //渠道号
        params.putString("channel", "208000202029");
        //手机id
        params.putString("imei", DataCommon.getDeviceId(context));
        //图形验证码uuid
        params.putString("uuid", uuid);
        params.putString("imgCode", imgVerifycode);
        params.putString("sceneFlag", "3");
    }

    @Override
    protected boolean loginWithPassword() {
        LogUtils.error("smsLogin---requesting---token");
        BaseLocalModel model = HttpUtils.httpGets(URL_SMS_LOGIN, params);
        // An empty reply body counts as a failed login and sets a retry message.
        if (TextUtils.isEmpty(model.getData())) {
            errorMessage = "登录失败，请重试";
            return false;
        } else {
            String reply = model.getData();
            LogUtils.error("smsLogin---response--received");
            try {
                user = new User();
                JSONObject obj = new JSONObject(reply);
                // errorCode and message are required keys: a missing one throws and lands in the
                // parse-error branch.
                user.errorCode = obj.getInt("errorCode");
                user.errorMsg = obj.getString("message");
                user.isDfpTokenExpired = obj.optBoolean("dfpTokenExpired");
                // Tokens are read only when errorCode is 0 and a result object exists. That path
                // also sets the stored third-party and IMEI login flags to false.
                if (obj.has("result") && user.errorCode == 0) {
                    JSONObject s = obj.getJSONObject("result");
                    AccountPreferences.setThirdPartLogin(contextRef.get(), false);
                    AccountPreferences.setImeiLogin(contextRef.get(), false);
                    user.token = s.getString("token");
                    user.refreshToken = s.getString("refreshToken");
                    JSONObject profile = s.optJSONObject("userprofile");
                    if (profile != null) {
                        // The username arrives URL-encoded; for example, "a%20b" becomes "a b".
                        user.name = URLDecoder.decode(profile.optString("username"));
                    }
                }
            } catch (Exception e) {
                errorMessage = "数据解析错误，请重试";
                return false;
            }
            // A reply without a token, such as one with a nonzero errorCode, fails with the
            // URL-decoded server message as the error.
            if (TextUtils.isEmpty(user.token)) {
                errorMessage = URLDecoder.decode(user.errorMsg);
                return false;
            }
            return true;
        }
    }

    @Override
    protected int getLoginType() {
        return 19;
    }
}
