/*
 * Converts dp to pixels and reads the width and height of the default display.
 */
package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    /**
     * Set by the first getScreenWidth call and kept for the life of the process, so later changes
     * in width, such as after rotation, are not seen.
     */
    private static int cachedScreenWidth;

    public static int getScreenWidth(Context context) {
        if (cachedScreenWidth == 0) {
            WindowManager manger = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manger.getDefaultDisplay().getMetrics(dm);
            cachedScreenWidth = dm.widthPixels;
        }
        return cachedScreenWidth;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 270 dp at density 3.0 gives
        // 810, and 1 dp at density 1.5 gives 2.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Unlike the width, the height is read from the display on every call.
     */
    public static int getScreenHeight(Context context) {
        WindowManager manger = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manger.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

}
