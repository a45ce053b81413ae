/*
 * Static helpers that answer connectivity questions through ConnectivityManager: whether any
 * network is connected, what type it is, whether it is Wi-Fi, and a coarse class that maps mobile
 * subtypes to 2G, 3G or 4G. All of them build on getConnectedNetworkInfo, which returns the first
 * CONNECTED entry from getAllNetworkInfo, or null. Each helper queries it afresh, so answers can
 * differ between calls while the network is changing.
 */
package com.zalnera.ppylogsdk.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NetworkUtils2 {
    public static Uri preferredApnUri = Uri.parse("content://telephony/carriers/preferapn");
    public static String defaultApn = "";

    /**
     * Codes returned by getNetworkClass; they are not ordered by generation, so compare them for
     * equality only.
     */
    public static class NetworkType {
        public static int CLASS_UNKNOWN = 0;
        public static int CLASS_WIFI = 1;
        public static int CLASS_2G = 4;
        public static int CLASS_3G = 3;
        public static int CLASS_4G = 2;

    }

    /**
     * Maps TelephonyManager subtype constants; any subtype not listed here falls through to
     * CLASS_UNKNOWN.
     */
    public static int classifySubtype(int subtype) {
        switch (subtype) {
            // 2G
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.CLASS_2G;
            // 3G
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return NetworkType.CLASS_3G;
            // 4G
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.CLASS_4G;
            default:
                return NetworkType.CLASS_UNKNOWN;
        }
    }

    public static boolean isConnected(Context ctx) {
        return (getConnectedNetworkInfo(ctx) != null);
    }

    public static int getNetworkType(Context ctx) {
        NetworkInfo ni = getConnectedNetworkInfo(ctx);
        // Returns -1 when nothing is connected, otherwise a ConnectivityManager TYPE_ constant.
        return (ni != null) ? ni.getType() : -1;
    }


    public static NetworkInfo getConnectedNetworkInfo(Context ctx) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connManager == null) {
                Log.e("--NetworkUtils--", "couldn't get connectivity manager");
            } else {
                // When several networks are connected, the order of this array decides which one
                // is returned.
                NetworkInfo[] networkInfoArr = connManager.getAllNetworkInfo();

                if (networkInfoArr != null) {
                    for (int i = 0; i < networkInfoArr.length; i++) {
                        // Entries in any state other than CONNECTED, such as CONNECTING, are
                        // skipped.
                        if (networkInfoArr[i].getState() == NetworkInfo.State.CONNECTED)
                            return networkInfoArr[i];
                    }
                }
            }
        } catch (Exception ex) {
            // Failures, such as a SecurityException when network-state permission is missing, are
            // logged, and null is returned.
            Log.e("--NetworkUtils--", ex.toString(), ex);
        }

        return null;
    }

    public static boolean isWifi(Context context) {
        return isConnected(context) && ConnectivityManager.TYPE_WIFI == getNetworkType(context);
    }

    /**
     * Example: on Wi-Fi it returns CLASS_WIFI; on a mobile LTE connection, classifySubtype gives
     * CLASS_4G; with no connection, or a connection that is neither Wi-Fi nor mobile, it returns
     * CLASS_UNKNOWN.
     */
    public static int getNetworkClass(Context context) {
        if (isWifi(context))
            return NetworkType.CLASS_WIFI;

        NetworkInfo ni = getConnectedNetworkInfo(context);

        if (ni == null)
            return NetworkType.CLASS_UNKNOWN;

        if (ni.getType() != ConnectivityManager.TYPE_MOBILE)
            return NetworkType.CLASS_UNKNOWN;

        return classifySubtype(ni.getSubtype());
    }
}
