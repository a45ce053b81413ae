package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a usable network connection.
 */
public class NetworkTypeUtil {

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as offline; only a connected active network
        // gives true.
        return info != null && info.isConnected();
    }

    /**
     * Both isNetworkAvailable and isNetworkActive return exactly isNetworkConnected's answer.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkActive(Context context) {
        return isNetworkConnected(context);
    }
}
