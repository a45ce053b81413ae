/*
 * Keeps one static PlayerControl and reacts to connectivity changes. A non-WiFi network suspends
 * the player, notifies it and asks it to reconfirm its session, then releases the audio fragment
 * and may turn UDP off. WiFi clears the latch, may turn UDP on and notifies the player.
 * pausedByNetwork makes repeated non-WiFi events act only once until a WiFi or null event arrives.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.videoplayer.logic.AudioBackManager;
import com.zalnera.sdk.carrieroperator.CarrierSDK;

/**
 * 用于 监听网络类型变更，控制播放器的播放
 */
public class PlaybackNetworkController {

    /**
     * Only one player is tracked; setPlayer replaces any earlier one.
     */
    private static PlayerControl player;

    /**
     * Set after the first non-WiFi handling and cleared by WiFi or a null NetworkInfo, so the next
     * mobile event acts again.
     */
    private static boolean pausedByNetwork = false;

    public interface PlayerControl {
        void onWifiNetwork();

        void onNetworkLost();

        void reconfirmSession();

        void onMobileNetwork();

        void suspend();
    }

    /**
     * Calls onNetworkLost directly and leaves pausedByNetwork unchanged.
     */
    public static void pausePlayer() {
        if (player != null) {
            player.onNetworkLost();
        }
    }

    /**
     * 当前网络类型发生变化时的处理逻辑
     */
    public static synchronized void onConnectivityChanged(Context ctx, NetworkInfo info) {
        // The method is synchronized so two concurrent events cannot both see the latch unset and
        // suspend twice.
        if (info != null) {
            LogUtils.error("TRACE: connectivityChange--- " + info.getType());
            // Every type other than TYPE_WIFI is handled as a mobile network.
            if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                LogUtils.error("移动网络连接，停止播放" + info.getType() + ", "
                        + pausedByNetwork + ", videoPlayerActivity = " + player);

                if (!pausedByNetwork) {
                    if (player != null) {
                        player.suspend();
                        player.onMobileNetwork();
                        if (player != null) {
                            player.reconfirmSession();
                        }
                    }
                    AudioBackManager.getInstance().releaseFragment();
                    // UDP is turned off only when the config enables P2P and the carrier SDK
                    // reports P2P disabled.
                    if (ConfigUtil.getP2pStartWhenVersionIn(ctx) && !CarrierSDK.getInstance(ctx).isP2pEnabled()) {
                       Helpers.getInstance(ctx).setUdpStatus(false);
                    }
                    pausedByNetwork = true;
                }

            } else {
                pausedByNetwork = false;
                // UDP is re-enabled only if NetworkUtils also confirms WiFi.
                if (ConfigUtil.getP2pStartWhenVersionIn(ctx) && NetworkUtils.isWifiNetwork(ctx)) {
                    Helpers.getInstance(ctx).setUdpStatus(true);
                }
                if (player != null) {
                    player.onWifiNetwork();
                }
            }
        } else {
            // A null NetworkInfo only clears the latch; the player is not notified.
            pausedByNetwork = false;
        }
    }

    public static void setPlayer(PlayerControl player) {
        LogUtils.error("unicom set player: " + (player != null));
        PlaybackNetworkController.player = player;
    }

    public static void clearPlayer(PlayerControl player) {

        // Only unregisters when the given instance is still registered, so a stale caller cannot
        // remove a newer player.
        if (PlaybackNetworkController.player == player) {
            setPlayer(null);
        }
    }

}
