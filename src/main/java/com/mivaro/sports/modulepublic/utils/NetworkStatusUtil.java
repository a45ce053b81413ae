package com.mivaro.sports.modulepublic.utils;

import android.content.Context;

/**
 * Whether the device is online, for the picture tools.
 */
public class NetworkStatusUtil {

    public static boolean isNetworkConnected(Context context) {
        // Same answer as NetworkTypeUtil.isNetworkConnected; false for a null context.
        return NetworkTypeUtil.isNetworkConnected(context);
    }
}
