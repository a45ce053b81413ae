package com.mivaro.baseui.info;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * One line describing the device the app runs on, for the log at start.
 */
public class ContextDetails {

    public static String describe(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append(", Android ")
                .append(Build.VERSION.RELEASE).append(" (SDK ").append(Build.VERSION.SDK_INT).append(')');
        // With a null context only the build fields are written, e.g. "MAKER MODEL, Android 9 (SDK
        // 28)".
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            sb.append(", screen ").append(dm.widthPixels).append('x').append(dm.heightPixels);
        }
        return sb.toString();
    }
}
