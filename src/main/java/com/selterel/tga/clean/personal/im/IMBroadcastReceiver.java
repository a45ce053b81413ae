/*
 * A broadcast receiver whose onReceive has an empty body, so any intent delivered to it causes no
 * action.
 */
package com.selterel.tga.clean.personal.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
