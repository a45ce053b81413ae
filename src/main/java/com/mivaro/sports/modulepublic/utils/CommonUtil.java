package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;
import android.net.Uri;
import android.view.WindowManager;

/**
 * Helpers of the web pages.
 */
public class CommonUtil {

    public static void setKeepScreenOn(boolean keepScreenOn, Activity activity) {
        if (activity == null) {
            return;
        }
        // The flag is set on this activity's window only; a null activity is ignored.
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The url with a fresh timestamp parameter, so a reload does not come from the cache.
     */
    public static String getReloadUrl(String url) {
        if (url == null) {
            return null;
        }
        // Example: "a?b=1" becomes "a?b=1&_t=" plus the current epoch milliseconds.
        return Uri.parse(url).buildUpon().appendQueryParameter("_t", String.valueOf(System.currentTimeMillis()))
                .build().toString();
    }
}
