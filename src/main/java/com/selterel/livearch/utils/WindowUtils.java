/*
 * Static window helpers: they toggle the fullscreen flag and system UI, read the current
 * orientation, and check the system auto-rotate setting that OrientationHelper relies on.
 */
package com.selterel.livearch.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    public static void exitFullscreen(Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attrs);
        if (window.getAttributes().flags == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this replaces every system UI flag on the decor view,
        // not just the fullscreen one.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static boolean isPortrait(Context mContext) {
        // A null context gives false; a configuration that is neither portrait nor landscape makes
        // both this and isLandscape return false.
        return mContext != null ? mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT : false;
    }

    public static void setFullscreen(Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attrs);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Replaces all system UI flags with the fullscreen flag alone, dropping any others set
        // earlier.
        window.getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }


    public static boolean isLandscape(Context mContext) {
        return mContext != null && (mContext.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE);
    }

    public static boolean isAutoRotateOn(Context context) {
        try {
            int autoRotate = Settings.System.getInt(context.getApplicationContext().getContentResolver(), Settings
                    .System.ACCELEROMETER_ROTATION);
            // The setting is 1 when auto-rotate is on; any other value, or a missing setting
            // (printed and swallowed), counts as off.
            if (autoRotate == 1) {
                return true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return false;

    }
}
