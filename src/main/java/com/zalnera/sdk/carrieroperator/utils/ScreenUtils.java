package com.zalnera.sdk.carrieroperator.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion of the carrier views.
 */
public class ScreenUtils {

    public static int dpToPx(Context context, double dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5, which is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
