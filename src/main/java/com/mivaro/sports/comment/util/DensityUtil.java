package com.mivaro.sports.comment.util;

import android.content.Context;

/**
 * Converts dp to pixels.
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel, as DisplayUtil2.dpToPx does.
     */
    public static int dp2px(Context context, float dp) {
        return DisplayUtil2.dpToPx(context, dp);
    }
}
