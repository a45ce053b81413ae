/*
 * Static helpers that take an Activity, check that it is non-null and not finishing, and test
 * whether it is a ReactNativeActivity.
 */
package com.selterel.tga.clean.react;

import android.app.Activity;

public class ActivityUtils {


    public static void finishIfNotFinishing(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
        }
    }

    public static void checkReactActivity(Activity baseActivity) {
        finishIfNotFinishing(baseActivity);
        if (!(baseActivity instanceof ReactNativeActivity)) {
            return;
        }
    }
}
