/*
 * Lazily created singleton that tracks the connection type in networkState (1 wifi, 2 mobile, 4
 * none). On each change it records a transition code in state, worked out from the old type and
 * the new one. registerReceiver starts listening and also sets networkState from the current
 * connection, so the first real broadcast is compared with the true starting type. For each
 * broadcast, the matching on*Restored or onNetworkLost handler reads the old networkState before
 * the receiver overwrites it.
 */
package com.mivaro.live.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalnera.androidphone.sport.AppContextHolder;
import com.mivaro.sports.modulepublic.utils.NetworkStatusUtil;
import com.mivaro.sports.modulepublic.utils.NetworkTypeUtil;

public class NetworkStateReceiver {
    private static NetworkStateReceiver instance;
    private Context context;
    /**
     * Transition codes: 1 wifi to mobile, 2 wifi to none, 3 mobile to wifi, 4 mobile to none, 5
     * none to wifi, 6 none to mobile. The value is left unchanged when the type is the same or the
     * old state is 0.
     */
    private int state;
    // 1: wifi, 2: mobile, 4: no network
    private int networkState = 0;

    private NetworkStateReceiver() {
    }

    public static NetworkStateReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkStateReceiver();
        }
        return instance;
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for this action hands back the last sticky broadcast at once. Skipping
            // that broadcast keeps it from being counted as a change, because syncInitialState has
            // already set the starting type.
            if (!isInitialStickyBroadcast()) {
                boolean isConnected = NetworkTypeUtil.isNetworkConnected(context);
                if (isConnected) {
                    // A connection that is neither mobile nor wifi leaves both networkState and
                    // state unchanged.
                    if (com.mivaro.sport.player.controller.util.NetworkTypeUtil.isMobile(context)) {
                        onMobileRestored();
                        networkState = 2;
                    } else if (com.mivaro.sport.player.controller.util.NetworkTypeUtil.isWifi(context)) {
                        onWifiRestored();
                        networkState = 1;
                    }
                } else {
                    onNetworkLost();
                    networkState = 4;
                }
            }
        }
    };

    private void syncInitialState() {
        boolean isConnected = NetworkStatusUtil.isNetworkConnected(AppContextHolder.context);
        if (isConnected) {
            if (com.mivaro.sport.player.controller.util.NetworkTypeUtil.isMobile(AppContextHolder.context)) {
                networkState = 2;
            } else if (com.mivaro.sport.player.controller.util.NetworkTypeUtil.isWifi(AppContextHolder.context)) {
                networkState = 1;
            }
        } else {
            networkState = 4;
        }
    }

    /**
     * Example: networkState is 2, then wifi arrives, so state becomes 3 and networkState becomes
     * 1. A wifi broadcast while already on wifi changes nothing.
     */
    private void onWifiRestored() {
        if (networkState == 2) {
            state = 3;
        }
        if (networkState == 4) {
            state = 5;
        }
    }

    private void onMobileRestored() {
        if (networkState == 1) {
            state = 1;
        }
        if (networkState == 4) {
            state = 6;
        }
    }

    private void onNetworkLost() {
        if (networkState == 2) {
            state = 4;
        }
        if (networkState == 1) {
            state = 2;
        }
    }

    /**
     * syncInitialState runs even when context is null, and it reads AppContextHolder.context
     * rather than the context passed in here.
     */
    public void registerReceiver(final Context context) {
        this.context = context;
        if (this.context != null) {
            this.context.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        syncInitialState();
    }
}
