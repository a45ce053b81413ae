/*
 * Static helpers for the passport HTTP calls made during login and registration. Each call builds
 * or receives a Bundle of query parameters, sends it through HttpUtils.httpGets, and returns the
 * resulting BaseLocalModel. If the request throws, it returns null, because exceptions are logged
 * rather than rethrown. Registration also gathers device and token values from AccountPreferences,
 * the UUID database and DataService, and encrypts the password before sending.
 * getLoginActivityModule differs: it reads cached module lists from DataService instead of calling
 * a URL.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.RSAUtil;

import java.util.ArrayList;

public class LoginHttpApi {

    /**
     * Sends the caller's bundle unchanged to the checkImageCodeAndSendMsg path on the passport
     * host, so callers must fill every parameter themselves.
     */
    public static BaseLocalModel sendImageCodeSms(Bundle urlPars) {
        String url = PptvLoginTask.passportHost + "/checkImageCodeAndSendMsg";
        BaseLocalModel response = null;
        {
            try {
                response = HttpUtils.httpGets(url, urlPars);
            } catch (Exception e) {
                LogUtils.error("" + e, e);
            }
            return response;
        }
    }

    public static BaseLocalModel validateSmsCode(String cellPhoneNum, String smsCode, Context context) {
        String url = "https://api.passport.example/validateSmsCode";

        BaseLocalModel response = null;
        try {
            Bundle params = new Bundle();
            params.putString("aliasName", cellPhoneNum);
            params.putString("channel", "208000202029");
            params.putString("smsCode", smsCode);
            params.putString("scene", "REG_PPTV_APP");
            params.putString("sceneFlag", "3");
            // appid and appver come from the context's package name and version name.
            params.putString("appid", context.getPackageName());
            params.putString("appver", PackageUtils.getVersionName(context));
            response = HttpUtils.httpGets(url, params);
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
        return response;
    }

    /**
     * Forwards the caller's bundle as is. The result is null on any exception.
     */
    public static BaseLocalModel checkRegister(Bundle bundle) {
        String url = "https://api.passport.example/checkRegister";

        BaseLocalModel response = null;
        {
            try {
                response = HttpUtils.httpGets(url, bundle);
            } catch (Exception e) {
                LogUtils.error("" + e, e);
            }
            return response;
        }
    }


    /**
     * 手机号码注册接口
     */
    public static BaseLocalModel registerByPhone(String cellPhoneNum, String password, String authCode, Context context) {
        String url = PptvLoginTask.passportHost + "/phoneRegister";
        BaseLocalModel response = null;
        {
            try {
                Bundle params = new Bundle();
                params.putString("phoneNum", cellPhoneNum);
                try {
                    // The password is encrypted with the embedded RSA public key and sent under
                    // encryptPassword.
                    String encryptPassword = RSAUtil.encryptByPublicKeyString(password,
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC7ABgtkp5CT/n/Btxe08vwdxDLjwq/TRAqj15f\nGRxbblfQSL4NHkFoXsvjPxXnKTVlEPiwoFo6TaT07wBOLhaxJ4BbxWAj9/Unt6IKgPdktfJ87Lux\nPFr8O8ldBDnzBZGLoEsAQJckcyRz3+cELXNhTA4AE/FXdqsOfL68snzXgQIDAQAB");
                    params.putString("encryptPassword", encryptPassword);
                } catch (Exception e) {
                    LogUtils.error("密码加密失败: " + e);
                    params.putString("password", password);
                }
                params.putString("scene", "REG_PPTV_APP");
                params.putString("sceneFlag", "3");
                params.putString("checkCode", authCode);
                params.putString("channel", "208000202029");
                params.putString("custSource", "257000000160");
                params.putString("appplt", "aph");
                // deviceId and dfpToken come from values already stored in AccountPreferences.
                params.putString("deviceId", AccountPreferences.getSuningToken(context));
                params.putString("appid", context.getPackageName());
                params.putString("appver", PackageUtils.getVersionName(context));
                params.putString("dfpToken", AccountPreferences.getDfpToken(context));
                String uuid1 = UUIDDatabaseHelper.getInstance(context).getUUID();
                String releaseChannel = DataService.getReleaseChannel();
                // Joins the UUID and release channel with a comma; for example, "abc" and "xyz"
                // give "abc,xyz".
                String parametersToBipValue = uuid1 + "," + releaseChannel;
                params.putString("parametersToBipValue", parametersToBipValue);

                // An exception anywhere in building the parameters or in the request leaves
                // response null.
                response = HttpUtils.httpGets(url, params);
            } catch (Exception e) {
                LogUtils.error("" + e, e);
            }
        }
        return response;
    }

    /**
     * 获取登录页活动model. 找到返回，未找到返回null
     */
    public static Module getLoginActivityModule(Context context) {
        // Scans the activity page's module list in order and returns the first module whose
        // templateId equals t_activity_msg_1. A null object, a null list or no match all give
        // null.
        AppModulesObject object = DataService.get(context).getModuleLists("pptv://page/activity", true, false);
        if (object != null && object.moduleLists != null) {
            ArrayList<Module> modules = object.moduleLists;
            for (int i = 0; i < modules.size(); i++) {
                Module module = modules.get(i);
                // A null entry is skipped rather than ending the search.
                if (module == null) {
                    continue;
                }
                if ("t_activity_msg_1".equals(module.templateId)) {
                    return module;
                }
            }
            return null;
        }
        return null;
    }
}
