package com.mivaro.sports.modulepublic.utils;

import android.os.Build;
import android.view.View;

/**
 * Switches the status bar of the window that shows a view between dark icons (light mode, for a
 * light page top) and light icons.
 */
public class StatusBarCompat {

    public static void setLightStatusBarMode(View view, boolean light) {
        // The light-status-bar flag needs API 23; earlier versions do nothing.
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        int flags = view.getSystemUiVisibility();
        // Other visibility flags are kept; only this bit flips.
        view.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
