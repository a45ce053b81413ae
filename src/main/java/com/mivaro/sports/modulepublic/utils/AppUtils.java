/*
 * Checks through the package manager whether one fixed external package is installed and whether
 * its installed version code is above a fixed threshold. Both methods look up the same hard-coded
 * package name, so changing it means changing both.
 */
package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    public static boolean isTargetAppInstalled(Context context){
        // Flag 0 asks for no extra metadata, because only the package names are read.
        List<ApplicationInfo> installApps = context.getPackageManager().getInstalledApplications(0);
        List<String> pkgNameList = new ArrayList<>();
        for(int i = 0; i < installApps.size(); i ++){
            pkgNameList.add(installApps.get(i).packageName);
        }
        // A match only if the exact package name is among the installed ones; any other spelling
        // gives false.
        return pkgNameList.contains("com.mivaro.mobile.ebuy");
    }

    public static boolean isTargetAppVersionValid(Context context){
        boolean isValid = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.mivaro.mobile.ebuy",0);
            // The comparison is strict, so version code 169 itself is invalid and 170 is valid.
            if(packageInfo.versionCode > 169){
                isValid = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isValid;
    }
}
