package com.zalnera.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device facts: the video player's DeviceInfo, with the app's version code, the memory size and
 * hiding the keyboard.
 */
public class DeviceInfo extends com.zalnera.videoplayer.utils.DeviceInfo {

    /**
     * Gives 0 when the package info can't be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The device's memory in megabytes, as text. */
    public static String getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes and is divided down to whole megabytes, rounded down: 4294967296
        // bytes gives "4096". Without the service the result is "".
        return String.valueOf(info.totalMem / (1024 * 1024));
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideIme(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view of the activity has focus.
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
