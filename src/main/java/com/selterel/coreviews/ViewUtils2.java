package com.selterel.coreviews;

import android.content.Context;

import com.selterel.views.DensityUtil;

/**
 * View size helpers of the core views.
 */
public class ViewUtils2 {

    public static int dp2px(Context context, float dp) {
        // Converts dp to pixels with DensityUtil for this context's display.
        return DensityUtil.dp2px(context, dp);
    }
}
