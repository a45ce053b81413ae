package com.mivaro.sastatistics.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * 网络连上时让主线程再做一次应用配置检查 (110001)
 */
final class NetBroadCastReciever extends BroadcastReceiver {
    private final Handler handler;

    NetBroadCastReciever(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as not connected, and nothing is sent.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // The check runs on the handler's thread, not inside the broadcast.
            handler.sendEmptyMessage(110001);
        }
    }
}
