package com.zalnera.android.data.passport;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.PackageUtils;

/**
 * What every passport and user-growth request names: the signed-in user and its token, the app
 * ("aph") and its version. Built from the stored account.
 */
public class PassportRequestBase {

    public String username;
    public String token;
    public String from = "aph";
    public String version;
    public String format = "json";
    public String deviceId;

    /**
     * With a null context, only from and format are set and everything else stays null.
     */
    public PassportRequestBase(Context context) {
        if (context != null) {
            username = AccountPreferences.getUsername(context);
            // The token is kept as stored, with no decoding. Requests built on this send it that
            // way.
            token = AccountPreferences.getLoginToken(context);
            version = PackageUtils.getVersionName(context);
            deviceId = DataCommon.getDeviceId(context);
        }
    }
}
