package com.zalnera.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.Collections;

/**
 * The app's network helpers: the player's (availability, wifi or mobile, MAC address, connection
 * type) with the carrier, the access type, the local address and the app's user agent.
 */
public class NetworkUtils extends com.zalnera.videoplayer.utils.NetworkUtils {

    /** The user agent of the app's requests; initUserAgent adds the app and system versions. */
    public static String USER_AGENT = com.zalnera.videoplayer.utils.NetworkUtils.USER_AGENT;

    /**
     * These are the values getNetworkType returns.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;

    /**
     * Until this runs, USER_AGENT keeps the player's value. Afterwards it is the fixed prefix,
     * "/", versionName, then "(Android <release>; <model>)". A missing version leaves nothing
     * after the slash.
     */
    public static void initUserAgent(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.error("user agent: " + e);
        }
        USER_AGENT = "PPTV/" + (version == null ? "" : version) + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ")";
    }

    /** 1 on wifi, 0 on any other connected network, -1 when there is none. */
    public static int getNetworkType(Context context) {
        // Wifi is told apart from mobile only once a network is available at all.
        if (!isNetworkAvailable(context)) {
            return TYPE_NONE;
        }
        return isWifiNetwork(context) ? TYPE_WIFI : TYPE_MOBILE;
    }

    /** The access type of the DAC logs: "wifi", "2g", "3g", "4g", "mobile" or "none". */
    public static String getNetworkState(Context context) {
        if (!isNetworkAvailable(context)) {
            return "none";
        }
        if (isWifiNetwork(context)) {
            return "wifi";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no service or no active network, the subtype is unknown and the result is "mobile".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int subtype = info == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : info.getSubtype();
        // Subtypes not listed here, newer generations among them, give "mobile".
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }

    /** Whether the SIM belongs to China Telecom (46003, 46005, 46011). */
    public static boolean isTelecomNet(Context context) {
        String operator = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure reading the operator leaves it null, which gives false.
            operator = tm == null ? null : tm.getSimOperator();
        } catch (Exception e) {
            LogUtils.error("sim operator: " + e);
        }
        return !TextUtils.isEmpty(operator)
                && ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator));
    }

    /** The first non-loopback address of this device, IPv4 or IPv6, "" when there is none. */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // The order of interfaces and addresses decides which address comes back. Any failure
            // while listing gives "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    // A ':' marks an IPv6 address in text form.
                    boolean isIPv4 = host.indexOf(':') < 0;
                    if (useIPv4 == isIPv4) {
                        // An IPv6 zone suffix is dropped: "fe80::1%wlan0" gives "fe80::1".
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("ip address: " + e);
        }
        return "";
    }

    /** Whether a local server socket can not be opened on the port. */
    public static boolean isPortUsed(int port) {
        try {
            // Any failure to bind counts as used, including a lack of permission or a port out of
            // range. Port 0 binds some free port, so it gives false.
            new ServerSocket(port).close();
            return false;
        } catch (Exception e) {
            return true;
        }
    }
}
