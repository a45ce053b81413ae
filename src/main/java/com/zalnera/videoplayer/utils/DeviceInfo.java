package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Device facts the ad requests carry.
 */
public class DeviceInfo {

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName may be unset in the manifest. Callers get "" instead of null, also when
            // the lookup fails.
            return pi.versionName == null ? "" : pi.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device id when the app may read it, else "". */
    public static String getIMEI(Context context) {
        // getDeviceId throws SecurityException without the phone-state permission, and that is
        // caught here.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The SIM operator code (MCC+MNC), "" without a SIM. */
    public static String getISP(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static String getLanguage() {
        // Only the language code, such as "en", without the country.
        return Locale.getDefault().getLanguage();
    }

    public static int getDisplayWidth(Context context) {
        // Pixels in the current orientation, so width and height swap when the screen rotates.
        // System bars may be left out.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
