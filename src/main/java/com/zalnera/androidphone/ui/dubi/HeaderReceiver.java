package com.zalnera.androidphone.ui.dubi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Headset plug receiver: Dolby sound is on while a headset is plugged in, and DolbyHelper tells its
 * listener when that changes.
 */
public class HeaderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // The "state" extra is 1 while a headset is plugged in. A missing extra reads as 0,
            // which means off.
            DolbyHelper.notifyDolbyState(intent.getIntExtra("state", 0) == 1);
        }
    }
}
