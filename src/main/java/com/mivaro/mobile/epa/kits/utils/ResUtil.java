package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;

/**
 * Resource look-ups that tolerate a missing context (then "" or 0).
 */
public class ResUtil {
    public static String getString(Context context, int resId) {
        return context == null ? "" : context.getString(resId);
    }

    public static int getColor(Context context, int resId) {
        // Uses Resources.getColor without a theme, which is deprecated from API 23.
        return context == null ? 0 : context.getResources().getColor(resId);
    }
}
