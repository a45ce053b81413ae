package com.mivaro.epa_plugin.utils;

import android.content.Context;

/**
 * Screen size and density conversions.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel for positive dp: 10dp at density 2.75 gives 27.5
        // + 0.5, that is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
