package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mivaro.sports.modulepublic.manager.ContextHolder;

/**
 * Whether another app is installed on the device.
 */
public class PackageUtil {

    public static boolean isAppInstalled(String packageName) {
        Context context = ContextHolder.getInstance().getContext();
        // A missing context or a null name reads as not installed.
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Flags 0 fetches basic info only; not throwing proves the package exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
