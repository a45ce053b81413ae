/*
 * Static layout helpers: dp and px conversion using the screen density, and a process-wide counter
 * that hands out view IDs.
 */
package com.fentera.sdk.tools;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.concurrent.atomic.AtomicInteger;

public class LayoutTool {

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int convertDP2PX(Context ctx, float dp)
    {
        int ret = 0;

        // A null context or a zero or negative value returns 0.
        if (ctx != null && dp > 0f) {
            DisplayMetrics metrics	= ctx.getResources().getDisplayMetrics();

            // Rounds up: at density 1.5, 10.1 dp gives 15.15, returned as 16 px.
            ret = (int)Math.ceil(metrics.density * dp);
        }

        return ret;
    }

    public static int convertPX2DP(Context ctx, float px)
    {
        int ret = 0;

        if (ctx != null && px > 0f) {
            DisplayMetrics metrics	= ctx.getResources().getDisplayMetrics();

            // Also rounds up: 10 px at density 3 gives 3.33, returned as 4 dp.
            ret = (int)Math.ceil(px / metrics.density);
        }

        return ret;
    }

    public static int generateViewId()
    {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00ffffff) newValue = 1; // Roll over to 1, not 0.
            // If another thread moved the counter first, the compare fails and the loop retries,
            // so each caller gets a distinct value until the counter rolls over.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
