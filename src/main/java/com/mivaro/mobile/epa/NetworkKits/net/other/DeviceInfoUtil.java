package com.mivaro.mobile.epa.NetworkKits.net.other;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device facts the network kit sends with its requests.
 */
public class DeviceInfoUtil {

    public static String getVerName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // An empty string instead of null when the name is unknown or the lookup fails.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        // "" when the system has no ANDROID_ID.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Proxy host of a mobile (APN) connection, or null on Wi-Fi or without a proxy. */
    public static String getApnProxy(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only mobile connections count. Wi-Fi and other types give null even when a proxy is set.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return null;
        }
        String host = Proxy.getDefaultHost();
        // An empty host counts as no proxy.
        return TextUtils.isEmpty(host) ? null : host;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, giving 5 where plain
        // truncation would give 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
