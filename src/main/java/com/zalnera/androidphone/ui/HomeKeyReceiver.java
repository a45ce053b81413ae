/*
 * Starts the app's sync service when a broadcast carries reason "homekey" while the app is in the
 * foreground; any other broadcast is only logged.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.utils.AppUtils;

public class HomeKeyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.info("bkent home key down");
        // Both conditions must hold; a missing reason extra simply fails the equals check.
        if ("homekey".equals(intent.getStringExtra("reason"))
                && PPTVApplication.isAppInForeground()) {
            AppUtils.startSyncService(context);
        }
    }

}
