package com.mivaro.epa.ui.safekeyboard;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5f before truncating rounds the result: 3 dp at density 1.5 is 4.5, giving 5
        // px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
