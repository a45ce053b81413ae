package com.zalnera.android.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes and dp conversion. The app lays out for portrait: screenHeightPx is the screen's
 * short side (the width when upright) and screenWidthPx its long side, whatever the orientation.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, double dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for non-negative dp: 3dp at density 1.5 gives
        // 4.5, which becomes 5.
        return (int) (dp * density + 0.5);
    }

    /** The short side of the screen in pixels. */
    public static int screenHeightPx(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // min and max keep the result the same in either orientation.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** The long side of the screen in pixels. */
    public static int screenWidthPx(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /** The width of the activity's display in its present orientation. */
    public static int getDisplayWidth(Activity activity) {
        // Unlike screenHeightPx and screenWidthPx, this value changes when the screen rotates.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // Real metrics count the system bars, which the resource metrics leave out. Without a
            // window manager, the resource metrics are used, bars excluded.
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm.setTo(context.getResources().getDisplayMetrics());
        }
        return dm;
    }

    /** The whole screen's width, system bars included, in the present orientation. */
    public static int realScreenWidthPx(Context context) {
        return realMetrics(context).widthPixels;
    }

    /**
     * The whole screen's height, system bars included, in the present orientation.
     */
    public static int realScreenHeightPx(Context context) {
        return realMetrics(context).heightPixels;
    }
}
