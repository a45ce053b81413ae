package com.mivaro.baseui.utils;

import android.os.Environment;

/**
 * Whether the shared storage is there to write to.
 */
public class SDCardUtils {

    public static boolean isAvailable() {
        // Read-only mounted storage reports MEDIA_MOUNTED_READ_ONLY, so it counts as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
