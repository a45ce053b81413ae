// Stand-in for XRefreshView (com.andview.refreshview), which no registry serves: only the members this program calls.
package com.andview.refreshview.utils;

import android.util.Log;

/** The library's debug log. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d("XRefreshView", msg == null ? "" : msg);
    }
}
