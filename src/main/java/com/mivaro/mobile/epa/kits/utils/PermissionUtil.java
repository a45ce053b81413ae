package com.mivaro.mobile.epa.kits.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtil {

    /** Whether each named permission is granted, by name. */
    public static Map<String, Boolean> checkAppPermissions(Activity activity, String... permissions) {
        Map<String, Boolean> result = new HashMap<>();
        for (String p : permissions) {
            // Below API 23, permissions are granted at install time, so each one counts as
            // granted.
            boolean granted = Build.VERSION.SDK_INT < 23
                    || activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
            result.put(p, granted);
        }
        return result;
    }

    public static void applyAppPermissions(Activity activity, int requestCode, String... permissions) {
        // Below API 23, nothing is requested and no permission result callback follows.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
