package com.mivaro.mobile.epa.NetworkKits.net.other;

import android.util.Log;

/**
 * Log output of the network kit; debug output only while NetkitConfig.DEBUG is set.
 */
public class LogUtils {
    public static void d(String msg) {
        d("NetworkKits", msg);
    }

    public static void d(String tag, String msg) {
        // Off unless NetkitConfig.DEBUG is set. A null message prints as "null".
        if (NetkitConfig.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        // Exceptions are logged whatever the debug flag says.
        Log.e("NetworkKits", "exception", e);
    }
}
