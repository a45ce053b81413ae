/*
 * Reads the SIM subscriber ID through TelephonyManager and maps its leading digits to a carrier
 * display name.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyUtils {

    /**
     * 获取运营商名字
     */
    public static String getProviderName(Context context) {
        String providerName = "";
        String subId = getSubscriberId(context);
        // When the system reports no subscriber ID, the result is an empty string rather than
        // null.
        if (subId == null) {
            providerName = "";
        } else {
            // Prefixes are tested in order; an ID matching none of them keeps the empty name.
            if(subId.startsWith("46000") || subId.startsWith("46002")) {
                providerName = "中国移动";
            } else if (subId.startsWith("46001")) {
                providerName = "中国联通";
            } else if (subId.startsWith("46003")) {
                providerName = "中国电信";
            }
        }
        return providerName;
    }

    /**
     * 获取用户ID（IMSI）
     */
    public static String getSubscriberId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }
}
