package com.ixraren.qos.utils;

import android.util.Log;

/**
 * Log output of the QoS module.
 */
public class LogUtil {

    private static final String TAG = "qos";

    public static void e(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.e(TAG, String.valueOf(msg));
    }
}
