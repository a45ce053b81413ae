package com.mivaro.sports.comment.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id the gold-task reports carry.
 */
public class DeviceUtil {

    /**
     * The Android id of this device, or "" when there is no context or none can be read.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null, so callers can put it in a report without a check.
        return id == null ? "" : id;
    }
}
