/*
 * Two static helpers for the Alipay payment path. One scans every installed package for the Alipay
 * client. The other reads the stored third-party token JSON and extracts its access token.
 */
package com.zalnera.androidphone.ui.buy;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zalnera.android.data.account.AccountPreferences;

import java.util.List;

import org.json.JSONObject;

public class AlipayUtils {

    public static boolean isAlipayInstalled(Context context) {
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < list.size(); i++) {
            PackageInfo info = list.get(i);
            // The package name is matched case-insensitively and must have versionCode 37 or
            // higher, so an older install counts as not installed.
            if (info.packageName.equalsIgnoreCase("com.eg.android.AlipayGphone")
                    && info.versionCode >= 37) {
                return true;
            }
        }
        return false;
    }

    public static String getAlipayAccessToken(Context context) {
        String aliToken = null;
        // Any failure, whether reading the stored value, parsing it or finding no aliAccess_token
        // key, is swallowed and leaves the result null.
        try {
            String third_party_info = AccountPreferences.getAlipayThirdPartyToken(context);
            JSONObject mRetApp = new JSONObject(third_party_info);
            aliToken = mRetApp.getString("aliAccess_token");
        } catch (Exception e) {
        }
        return aliToken;
    }
}
