/*
 * Reports the connection type as a pair of strings, which BitrateChooseUtil uses both to pick a
 * default bitrate and to key saved choices. getNetworkState checks the Wifi network first and the
 * mobile network second, so when both are connected Wifi wins. isWifi and isMobile each call it
 * again and read only the first element.
 */
package com.mivaro.sport.player.controller.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypeUtil {

    public static boolean isWifi(Context context) {
        // Each call repeats the permission check and the connectivity lookup; the literal comes
        // first, so equals is never called on a value from the array.
        return "2".equals(getNetworkState(context)[0]);
    }

    public static boolean isMobile(Context context) {
        return "1".equals(getNetworkState(context)[0]);
    }

    /**
     * 检查网络的连接状态。
     *
     * @return 两个元素的 String[]：[0] 为 "2" 表示 wifi 已连接，"1" 表示手机网络已连接，否则为 "Unknown"；
     * [1] 在手机网络已连接时为网络子类型名称，否则为 "Unknown"。
     */
    public static String[] getNetworkState(Context context) {
        String[] netState = {"Unknown",
                "Unknown"};
        // A null context returns "Unknown" in both elements.
        if (context != null) {
            // 检查 ACCESS_NETWORK_STATE 权限
            PackageManager pm = context.getPackageManager(); //获得包管理器
            int permission = pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                    context.getPackageName());

            // Without the permission, the connectivity service is never queried, so the result
            // stays "Unknown" and no call fails.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                netState[0] = "Unknown";
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    netState[0] = "Unknown";
                } else {
                    NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (wifiNetworkInfo != null
                            && wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        netState[0] = "2";
                    } else {
                        // Reached when Wifi info is absent or not CONNECTED; a Wifi link that is
                        // still connecting falls through to the mobile check.
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if (networkInfo != null
                                && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            netState[0] = "1";
                            // Only the mobile branch fills the subtype, so a Wifi result is "2"
                            // paired with "Unknown".
                            netState[1] = networkInfo.getSubtypeName();
                        }
                    }
                }
            }
        }
        return netState;
    }
}
