package com.zalnera.sdk.carrieroperator.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permission checks.
 */
public class PermissionUtils {

    public static boolean hasPermissions(Context context, String permission) {
        // Inside an IPC call this checks the calling process; otherwise it checks the app itself.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
