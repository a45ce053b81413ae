package com.selterel.views.recyclerviewpager;

import android.content.Context;

import com.selterel.views.DensityUtil;

/**
 * dp to pixel conversion of the pager package.
 */
public class DensityUtils {

    /**
     * Same result as DensityUtil.dp2px, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
