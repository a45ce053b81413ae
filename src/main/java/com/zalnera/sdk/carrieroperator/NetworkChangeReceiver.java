package com.zalnera.sdk.carrieroperator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * On a connectivity change the carrier state is looked up again and the open sessions are told.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent and any other action are ignored, so only connectivity broadcasts trigger
        // a new lookup.
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            CarrierLog.logInfo("network changed");
            CarrierSDK.onStatusChanged(context);
        }
    }
}
