package com.mivaro.baseui.info;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * One line naming the app that runs: its package and version, for the log at start.
 */
public class ContextSummary {

    public static String describe(Context context) {
        if (context == null) {
            return "no context";
        }
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (Exception e) {
            version = "unknown version";
        }
        return context.getPackageName() + " " + version;
    }
}
