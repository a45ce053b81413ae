/*
 * Reacts to connectivity broadcasts while the app is running, unless the network-warning flag is
 * set. Each such broadcast notifies the registered observers. A connected network then reports a
 * telecom carrier event, toggles download upload and UDP by whether the link is Wi-Fi, sends
 * offline statistics logs and informs playback and recommendations. A lost network, or a broadcast
 * with no NetworkInfo, pauses the player instead.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.android.ad.vast.offline.StatisticsInfoManager;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.guessyoulike.GuessYouLikeManager;
import com.zalnera.androidphone.ui.usercenter.observer.ObserverRegistry;

/**
 * 用于处理 网络连接状态
 */
public class UnicomReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DataCommon.IS_ENABLE_NET_WARNING) {
            return;
        }

        if (!AppPreferences.isAppRun(context)) {
            LogUtils.debug("app not run");
            return;
        }
        if (intent == null) {
            return;
        }

        LogUtils.debug("action:" + intent.getAction());
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
                .getAction())) {
            NetworkInfo info = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                LogUtils.error(info.toString());
            }

            // Observers are notified before the connected check, so they also hear disconnects and
            // broadcasts carrying no NetworkInfo.
            ObserverRegistry.getInstance().notifyNetworkChanged();

            if (info != null && info.isConnected()) {
                if (NetworkUtils.isTelecomNet(context)) {
                    AccountManager2.reportEvent(context, "chinatelecom_network");
                }

                if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                    Helpers.getInstance(context).disableUpload(true);

                    // On a non-Wi-Fi link upload is always disabled, and UDP is also turned off
                    // unless the configuration allows P2P to start here; a Wi-Fi link re-enables
                    // upload but leaves the UDP status unchanged.
                    if (!ConfigUtil.getP2pStartWhenVersionIn(context)) {
                        Helpers.getInstance(context).setUdpStatus(false);
                    }
                } else {
                    Helpers.getInstance(context).disableUpload(false);
                }

                LogUtils.error("网络连接，不通知");
                // 发送离线日志
                new StatisticsInfoManager().sendOfflineLogs(context.getApplicationContext());
                // 网络类型变化处理
                PlaybackNetworkController.onConnectivityChanged(context.getApplicationContext(), info);
                GuessYouLikeManager.onNetworkChanged(context.getApplicationContext(), info);
            } else {
                LogUtils.error("网络断开，不通知");
                PlaybackNetworkController.pausePlayer();
            }
        }
    }

}
