package com.mivaro.epa_plugin.utils;

import android.app.Activity;

/**
 * Whether a screen can still take results: each check is true when the activity is missing,
 * finishing or destroyed, so callbacks arriving after the screen closed are dropped.
 */
public class ActivityUtils {

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * This and the checks below are the same test as isActivityDestroyed.
     */
    public static boolean isActivityFinished(Activity activity) {
        return isActivityDestroyed(activity);
    }

    public static boolean isActivityFinishing(Activity activity) {
        return isActivityDestroyed(activity);
    }

    public static boolean isActivityGone(Activity activity) {
        return isActivityDestroyed(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isActivityDestroyed(activity);
    }

    public static boolean isFinishing(Activity activity) {
        return isActivityDestroyed(activity);
    }

    public static boolean isInvalid(Activity activity) {
        return isActivityDestroyed(activity);
    }
}
