package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Device facts the wallet reports to its risk control and statistics. Values the app may not read
 * (IMEI, phone number, SIM serial) come back empty.
 */
public class DeviceInfoUtil {

    public static String getVerName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Empty rather than null when the package or its version name is missing.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID, or empty when the setting is absent.
        return id == null ? "" : id;
    }

    public static String getDeviceIMEI(Context context) {
        return "";
    }

    public static String getDeviceIMSI(Context context) {
        return "";
    }

    public static String getDevicePhoneNumber(Context context) {
        return "";
    }

    public static String getDeviceSimSerialNumber(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        // Always this fixed address, the same value Android reports to apps from version 6 on.
        return "02:00:00:00:00:00";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** Whether the su binary is present. */
    public static boolean isRoot() {
        // Only these three paths are checked; a su binary elsewhere is not found.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};
        for (String p : paths) {
            if (new File(p).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCanUseSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static WifiInfo wifiInfo(Context context) {
        if (context == null) {
            return null;
        }
        // The application context is used so that the Wi-Fi service never holds an activity.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static String getWifiSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        // Returned as the platform gives it, usually wrapped in double quotes.
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public static String getWifiBSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /** SSID and BSSID of the Wi-Fi in use, as a two-element array. */
    public static String[] getWifiSSIDAndBSSID(Context context) {
        // Element 0 is the SSID and element 1 the BSSID; each is empty when unknown.
        return new String[]{getWifiSSID(context), getWifiBSSID(context)};
    }

    /** "WIFI", "MOBILE" or "" when there is no connection. */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Every connected type other than Wi-Fi, ethernet included, counts as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /**
     * Same result as getNetworkType.
     */
    public static String getNetType(Context context) {
        return getNetworkType(context);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Null for a null context; the width and height getters then return 0.
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm == null ? 0 : dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm == null ? 0 : dm.heightPixels;
    }
}
