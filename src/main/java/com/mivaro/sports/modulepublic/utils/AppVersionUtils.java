/*
 * Supplies a fixed version name and a device identifier. The identifier prefers the telephony
 * device id and otherwise falls back to a random UUID persisted in SharedPrefsUtil.
 */
package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class AppVersionUtils {
    public static String getVersionName() {
        return "1.0";
    }

    //	获取设备唯一识别码
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    // 优先使用设备识别码，取不到时读取或生成缓存的uuid
    public static String getDeviceUuid(Context context) {
        String deviceUuid;
        if (!TextUtils.isEmpty(getImei(context))) {
            deviceUuid = getImei(context);
        } else {
            // The first call without a device id generates and stores a UUID. Later calls read the
            // same stored value, so the id stays stable across launches until that preference is
            // cleared.
            if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(context).getString("MDuuid"))) {
                deviceUuid = generateUuid();
                SharedPrefsUtil.getInstance(context).putString("MDuuid", deviceUuid);
            } else {
                deviceUuid = SharedPrefsUtil.getInstance(context).getString("MDuuid");
            }
        }
        return deviceUuid;
    }
}
