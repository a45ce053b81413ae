package com.zalnera.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.LogUtils;

/**
 * The debug switch of a simulated network (a carrier's access point on a mobile network), set
 * from the network settings screen of the "networkhook" build.
 */
public class NetworkHook {

    /** The simulated network; null until one is picked. */
    public static NetworkInfo mockNetworkInfo;

    /** Turns the simulation on or off and hands back whether it is on now. */
    public static boolean toggleHook(Context context) {
        boolean hook = !AppPreferences.isDebugNetworkHook(context);
        if (hook && mockNetworkInfo == null) {
            mockNetworkInfo = createNetworkInfo(0, 0, "MOBILE", "3G-net", "cmnet");
        }
        AppPreferences.setDebugNetworkHook(context, hook);
        return hook;
    }

    /**
     * A connected network of the type ("MOBILE" or "WIFI"), named subtype, with the access point
     * apn; level and index (signal level, card slot) are not kept by it. Null when it can't be made.
     */
    public static NetworkInfo createNetworkInfo(int level, int index, String type, String subtype, String apn) {
        try {
            int networkType = "WIFI".equalsIgnoreCase(type) ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
            NetworkInfo info = new NetworkInfo(networkType, 0, type, subtype);
            info.setDetailedState(NetworkInfo.DetailedState.CONNECTED, null, apn);
            return info;
        } catch (Throwable e) {
            LogUtils.error("network hook: " + e);
            return null;
        }
    }
}
