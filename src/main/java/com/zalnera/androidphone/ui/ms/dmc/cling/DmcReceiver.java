/*
 * Keeps the DmcManager session in step with connectivity broadcasts: on Wi-Fi with DMC enabled in
 * DownloadHelper2 it starts the session, stopping it first if the local IP changed, and otherwise
 * stops it.
 */
package com.zalnera.androidphone.ui.ms.dmc.cling;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.ms.PlayingDeviceHelper;

public class DmcReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }

        // 获取当前页面
        PPTVApplication application = (PPTVApplication) context.getApplicationContext();
        Activity activity = application.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Connectivity changes are ignored unless a render device is already found, so no session
        // is started from scratch here.
        if (null == DmcManager.getInstance().findRenderDevice()) {
            LogUtils.error("DmcReceiver not in dmc");
            return;
        }
        final String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            try {
                if (NetworkUtils.isWifiNetwork(context)
                        && DownloadHelper2.getInstance(context).isDmcEnabled()) {
                    String Ip = PlayingDeviceHelper.getLocalIp(context);
                    String wifiIp = DmcManager.getInstance().wifiIp;
                    // A stored wifiIp that differs from the current local IP means the network
                    // changed, so the old session is stopped before start; a null wifiIp skips the
                    // stop.
                    if (null != wifiIp && !wifiIp.equals(Ip)) {
                        // error ip
                        DmcManager.getInstance().stop(activity, false);
                    }
                    LogUtils.error("DmcReceiver CONNECTIVITY startDmc");
                    DmcManager.getInstance().start(activity);
                } else {
                    DmcManager.getInstance().stop(activity, false);
                }
            } catch (Exception e) {
                LogUtils.error("DmcReceiver"+e);
            }

        }
    }


}
