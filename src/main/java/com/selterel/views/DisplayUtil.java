package com.selterel.views;

import android.content.Context;

/**
 * dp to pixel conversion for layout sizes.
 */
public class DisplayUtil {

    /**
     * Both names give the same result as DensityUtil.dp2px, rounded the same way.
     */
    public static int dipToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
