package com.selterel.views.recyclerviewpager;

import android.content.Context;

import com.selterel.views.DensityUtil;

/**
 * View helpers of the pager package.
 */
public class ViewUtils extends com.lsjwzh.widget.recyclerviewpager.ViewUtils {

    /**
     * Rounds like DensityUtil.dp2px; the other helpers come from the library's ViewUtils.
     */
    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
