/*
 * Static helpers that read the device's connectivity state. getActiveNetworkInfo underlies
 * isNetworkAvailable, getNetworkType, isMobileNetwork and isWifiNetwork. getNetworkGeneration
 * combines ConnectivityManager with TelephonyManager into small codes. getVpnState scans network
 * interfaces, and hasProxy reads the configured HTTP proxy. Failures are caught and turned into a
 * fallback value such as 0, -1, null or false, so callers get a result instead of an exception.
 */
package com.mivaro.sport.player.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivaro.baseui.log.LogUtils2;

import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 描述：网络工具类
 */

public class NetworkUtils2 {

    public static String USER_AGENT = "Apache-HttpClient/UNAVAILABLE(java 1.4)";
    public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * 获取VPN连接状态
     *
     * @return 0 代表无vpn ；1 表示连接中
     */
    public static int getVpnState() {
        try {
            // Returns 1 at the first interface that is up, has at least one address and is named
            // tun0 or ppp0. A null enumeration ends the loop at once, and any exception, including
            // one from getNetworkInterfaces, yields 0.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null &&
                    en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                if (networkInterface.isUp()
                        && networkInterface.getInterfaceAddresses().size() != 0) {
                    if ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName())) {
                        return 1;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param context context
     * @return 是否网络可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A finishing Activity counts as offline. Any non-null active NetworkInfo counts as
        // available, and its connected state is not checked.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return false;
        }
        NetworkInfo networkInfo = NetworkUtils2.getActiveNetworkInfo(context);
        if (networkInfo == null) {
            return false;
        }
        return true;
    }

    public static int getNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null) {
            return networkInfo.getType();
        }
        // -1 equals neither TYPE_MOBILE nor TYPE_WIFI, so isMobileNetwork and isWifiNetwork both
        // return false when there is no active network.
        return -1;
    }

    /**
     * 获取活动网络信息
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            // A missing ConnectivityManager and the absence of an active network both give null.
            // Exceptions, for example from a null context, are logged and also give null.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                LogUtils2.log("NetworkUtils", "couldn't get connectivity manager");
            } else {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo;
                }
            }
        } catch (Exception e) {
            LogUtils2.e("NetworkUtils", "Error:" + e.toString());
        }
        return null;
    }

    /**
     * 判断是否是2G/3G/4G移动网络
     *
     * @param context context
     */
    public static boolean isMobileNetwork(final Context context) {
        int networkType = getNetworkType(context);
        return ConnectivityManager.TYPE_MOBILE == networkType;
    }

    /**
     * 判断是否是WiFi网络
     *
     * @param context context
     */
    public static boolean isWifiNetwork(final Context context) {
        int networkType = getNetworkType(context);
        return ConnectivityManager.TYPE_WIFI == networkType;
    }

    /**
     * 根据不同网络获取状态<br>
     * -1->invalid<br>
     * 2->wifi<br>
     * 3->2G<br>
     * 4->3G<br>
     * 5->4G<br>
     *
     * @param context 上下文
     * @return 状态
     */
    public static int getNetworkGeneration(Context context) {
        // Stays -1 when the network is neither Wi-Fi nor one of the telephony types listed below
        // (HSPA, for example, is not listed), or when an exception is caught.
        int network = -1;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    network = 2;
                }
            }
            // Telephony is consulted only when the active network is not Wi-Fi, so Wi-Fi wins even
            // while a cellular radio is registered. For example, with no Wi-Fi, an LTE phone gives
            // 5 and an EDGE link gives 3.
            if (network == -1) {
                TelephonyManager teleMan = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (teleMan != null) {
                    switch (teleMan.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            network = 4;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            network = 5;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            network = 3;
                            break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return network;
    }

    public static int hasProxy(Context context) {
        int ret = 0;
        try {
            String proxyHost = "";
            int proxyPort = 0;
            // On API 14 and later the proxy comes from the http.proxyHost and http.proxyPort
            // system properties. Older versions ask android.net.Proxy with the context.
            boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
            if (IS_ICS_OR_LATER) {
                proxyHost = System.getProperty("http.proxyHost");
                String portStr =  System.getProperty("http.proxyPort");
                // A missing port property becomes -1, which forces the result to 0. A non-numeric
                // port throws NumberFormatException, which is caught below and also leaves 0.
                proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
            } else {
                proxyHost = Proxy.getHost(context);
                proxyPort = Proxy.getPort(context);
            }
            // Returns 1 only when the host is non-empty and the port is not -1. For example, a
            // host set with port 8080 gives 1, while a host with no port property gives 0.
            ret = (!TextUtils.isEmpty(proxyHost) && (proxyPort != -1)) ? 1 : 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;

    }

}
