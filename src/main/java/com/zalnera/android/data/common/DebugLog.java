/*
 * Forwards error messages to Log.e only while the static enabled flag is true; otherwise it
 * returns 0.
 */
package com.zalnera.android.data.common;

import android.util.Log;

@Deprecated
public class DebugLog {
    public static boolean enabled = false;

    public static int logError(String tag, String message) {
        return enabled ? Log.e(tag, message) : 0;
    }
}
