package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Network state of the player and the user agent of its requests.
 */
public class NetworkUtils {

    public static final String USER_AGENT = "PPTVSDK Android";

    private static NetworkInfo activeInfo(Context context) {
        // A null context counts as no network instead of throwing.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // Checks isConnected, so a network that is still connecting counts as none.
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** The OpenRTB connection type: 0 unknown, 1 ethernet, 2 wifi, 3 mobile. */
    public static int getConnectionType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that isn't connected gives 0, the same as an unknown type.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Values follow the OpenRTB list, not Android's constants. For example, TYPE_MOBILE (0)
        // maps to 3 and TYPE_WIFI (1) maps to 2.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 3;
            // Bluetooth, VPN and all other types report 0.
            default:
                return 0;
        }
    }

    /** The wifi MAC address as "aa:bb:cc:dd:ee:ff", "" when unknown. */
    public static String getMacAddress(Context context) {
        try {
            // The application context keeps WifiManager from holding on to an activity.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
            String mac = wi == null ? null : wi.getMacAddress();
            // Recent Android versions give apps a fixed placeholder here instead of the real
            // address.
            return mac == null ? "" : mac;
        } catch (Exception e) {
            // A missing wifi permission or a service error also gives "".
            return "";
        }
    }

    /** The MAC address without separators, in upper case. */
    public static String getMacAddressPure(Context context) {
        // For example, "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF", and "" stays "".
        return getMacAddress(context).replace(":", "").toUpperCase();
    }
}
