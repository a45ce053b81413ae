package com.mivaro.sports.comment.util;

import android.content.Context;

/**
 * Whether the device is online, for the comment and chat screens.
 */
public class NetworkTypeUtil {

    /**
     * All three methods make the same check through the sports module and differ in name only.
     */
    public static boolean isNetworkConnected(Context context) {
        return com.mivaro.sports.modulepublic.utils.NetworkTypeUtil.isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return com.mivaro.sports.modulepublic.utils.NetworkTypeUtil.isNetworkConnected(context);
    }

    public static boolean isNetworkActive(Context context) {
        return com.mivaro.sports.modulepublic.utils.NetworkTypeUtil.isNetworkConnected(context);
    }
}
