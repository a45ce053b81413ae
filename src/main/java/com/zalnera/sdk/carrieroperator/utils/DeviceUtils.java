/*
 * Reads phone identifiers through TelephonyManager behind a READ_PHONE_STATE check and derives an
 * operator name from the subscriber ID prefix. The device ID is cached in PrefsStore so that later
 * calls get the same value. A random UUID is used when the phone yields no ID.
 */
package com.zalnera.sdk.carrieroperator.utils;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    /**
     * 获取SubscriberId
     */
    public static String getSubscriberId(Context context) {
        String subscriberId = "";
        // Without the permission, an empty string is returned. With it, the telephony value is
        // returned as is and may be null, for example when no SIM is present.
        if (!PermissionUtils.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return subscriberId;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        subscriberId = telephonyManager.getSubscriberId();
        return subscriberId;
    }

    /**
     * 获取deviceId
     */
    public static String getDeviceId(Context context) {
        String deviceId = PrefsStore.getInstance(context).getString("__pref_device_id", "");
        // Once a non-empty ID is stored, later calls skip telephony entirely, so a UUID chosen on
        // an earlier run stays even after the permission is granted.
        if (TextUtils.isEmpty(deviceId)) {
            if (PermissionUtils.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            PrefsStore.getInstance(context).putString("__pref_device_id", deviceId);
        }
        return deviceId;
    }

    public static String getOperatorName(Context context) {
        String operatorName = "";
        String subscriberId = DeviceUtils.getSubscriberId(context);
        // Null and empty IDs both give an empty name, since an empty string matches no prefix.
        // Unmatched prefixes also give an empty name.
        if (subscriberId == null) {
            return operatorName;
        }
        if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002") || subscriberId.startsWith("46007")) {
            operatorName = "中国移动";
        } else if (subscriberId.startsWith("46001") || subscriberId.startsWith("46006")) {
            operatorName = "中国联通";
        } else if (subscriberId.startsWith("46003") || subscriberId.startsWith("46005") || subscriberId.startsWith("46011")) {
            operatorName = "中国电信";
        }
        return operatorName;
    }
}
