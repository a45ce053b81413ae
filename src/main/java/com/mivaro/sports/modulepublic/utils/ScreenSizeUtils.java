package com.mivaro.sports.modulepublic.utils;

import android.content.Context;

/**
 * Size of the screen in pixels.
 */
public class ScreenSizeUtils {

    public static int getScreenHeight(Context context) {
        // Pixels from the context's display metrics; a null context throws.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
