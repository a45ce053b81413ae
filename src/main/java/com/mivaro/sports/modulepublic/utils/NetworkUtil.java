package com.mivaro.sports.modulepublic.utils;

import android.content.Context;

/**
 * Network checks of the web pages.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        // Same check as NetworkTypeUtil.isNetworkConnected, so a null context reads offline.
        return NetworkTypeUtil.isNetworkConnected(context);
    }
}
