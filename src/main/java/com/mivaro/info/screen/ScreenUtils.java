/*
 * Converts display units and reads screen size from display metrics, mostly through the
 * application context held by AppContextHolder. The width is cached in a static field shared by
 * getScreenWidth and getAppScreenWidth, so whichever runs first sets the value for both. The
 * height is read fresh on every call.
 */
package com.mivaro.info.screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zalnera.androidphone.sport.AppContextHolder;

/**
 * 屏幕尺寸相关工具类
 *
 */
public class ScreenUtils {

    /**
     * 屏幕宽度
     */
    private static int cachedWidth;

    /**
     * 得到屏幕宽高像素密度系数
     *
     * @return 密度系数
     */
    public static float getDensity() {
        DisplayMetrics dm = AppContextHolder.appContext.getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * 将sp转成像素大小
     *
     * @param spValue
     */
    public static int spToPx(float spValue) {
        final float fontScale = AppContextHolder.appContext.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, so 10sp at a
        // scale of 2.75 gives 27.5 + 0.5 = 28.0, which is cast to 28.
        return (int) (fontScale * spValue + 0.5f);
    }

    /**
     * 将dp转为px
     *
     * @param dpValue
     */
    public static int dpToPx(int dpValue) {
        // For example, 3dp at a density of 2.625 gives 7.875, plus 0.5 is 8.375, which is cast to
        // 8.
        return (int) (dpValue * getDensity() + 0.5f);
    }

    /**
     * 获取屏幕宽度
     *
     * @return px
     */
    public static int getScreenWidth(Context context) {
        // Zero means not yet measured. Once set, the cached value is returned without a new
        // reading, even if the display later changes.
        if (cachedWidth == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            cachedWidth = dm.widthPixels;
        }
        return cachedWidth;
    }

    /**
     * 通过应用 Context 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getAppScreenWidth() {
        // Shares the cache with getScreenWidth but uses the application context, so it needs no
        // caller context.
        if (cachedWidth == 0) {
            WindowManager wm = (WindowManager) AppContextHolder.appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            cachedWidth = dm.widthPixels;
        }
        return cachedWidth;
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight() {
        // No cache is used here, so every call takes a new reading of the current display.
        WindowManager wm = (WindowManager) AppContextHolder.appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

}
