package com.jalsavan.analytics.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIdUtils {

    /**
     * 设备标识：首次生成后保存，以后不变
     */
    public static String getDeviceID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("hvt_device", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        // Only a missing value makes a new id, the 32-character MD5 hex of a random UUID. If
        // md5Appkey returns "", that empty id is saved and kept.
        if (id == null) {
            id = MD5Utility.md5Appkey(UUID.randomUUID().toString());
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
