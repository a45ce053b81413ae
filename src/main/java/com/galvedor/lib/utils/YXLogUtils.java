/*
 * Each log level has two forms. The one-argument form logs under the fixed TAG, and the
 * two-argument form wraps the caller's tag. The debug flag is read on every call, so switching it
 * in GalveDorManager takes effect at the next log call. Only the call to Log is skipped when the
 * flag is off. Callers build their message strings before the call, so that concatenation happens
 * either way.
 */
package com.galvedor.lib.utils;

import android.util.Log;

import com.galvedor.lib.GalveDorManager;

/**
 * Log wrapper; every call is silent unless GalveDorManager.getLogDebug() is true, including warnings
 * and errors.
 */
public class YXLogUtils {

    /**
     * Shared by every one-argument overload: d("x") logs "x" with the tag "GalveDor:[YXLogUtils]".
     */
    private static final String TAG = "GalveDor:[YXLogUtils]";

    public static void d(String msg) {
        if (GalveDorManager.getLogDebug()) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Tag is wrapped as "GalveDor:[tag]", e.g. "YXDeviceUtils" becomes "GalveDor:[YXDeviceUtils]".
     */
    public static void d(String tag, String msg) {
        if (GalveDorManager.getLogDebug()) {
            Log.d("GalveDor:[" + tag + "]", msg);
        }
    }

    public static void e(String msg) {
        if (GalveDorManager.getLogDebug()) {
            Log.e(TAG, msg);
        }
    }

    /**
     * The wrapped tag string is built only inside the enabled branch, so nothing is concatenated
     * here when logging is off.
     */
    public static void e(String tag, String msg) {
        if (GalveDorManager.getLogDebug()) {
            Log.e("GalveDor:[" + tag + "]", msg);
        }
    }

    public static void i(String msg) {
        if (GalveDorManager.getLogDebug()) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (GalveDorManager.getLogDebug()) {
            Log.i("GalveDor:[" + tag + "]", msg);
        }
    }

    public static void v(String msg) {
        if (GalveDorManager.getLogDebug()) {
            Log.v(TAG, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (GalveDorManager.getLogDebug()) {
            Log.v("GalveDor:[" + tag + "]", msg);
        }
    }

    public static void w(String msg) {
        if (GalveDorManager.getLogDebug()) {
            Log.w(TAG, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (GalveDorManager.getLogDebug()) {
            Log.w("GalveDor:[" + tag + "]", msg);
        }
    }

}
