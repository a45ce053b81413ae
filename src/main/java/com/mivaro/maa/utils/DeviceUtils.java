package com.mivaro.maa.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public class DeviceUtils {

    public static class NetworkType {
        public static final String NONE = "none";
        public static final String WIFI = "wifi";
        public static final String MOBILE = "mobile";
    }

    /**
     * 当前网络：none / wifi / mobile
     */
    public static String getNetworkType(Context context) {
        // No context reads as no network rather than failing.
        if (context == null) return NetworkType.NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as none.
        if (info == null || !info.isConnected()) return NetworkType.NONE;
        // Every connected type other than Wi-Fi, Ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    /**
     * 应用进程不在前台时为 true
     */
    public static boolean isBackground(Context context) {
        // Any missing information counts as background.
        if (context == null) return true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named after the package counts. If it is absent from the list, the
            // app is background.
            if (process.processName.equals(context.getPackageName())) {
                // A visible but not foreground process is still background.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
