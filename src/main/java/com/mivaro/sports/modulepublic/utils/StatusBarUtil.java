package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Status bar helpers for screens drawn under a translucent status bar.
 */
public class StatusBarUtil {

    public static void setTranslucentStatus(Activity activity) {
        // Content then draws under the status bar.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent; the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
