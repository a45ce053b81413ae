/*
 * Keeps one process-wide record of the recommendation player that is currently playing and of the
 * arguments it plays with, and stops or resumes that playback when connectivity changes. setPlayer
 * fills or clears the static fields, and onNetworkChanged reads them and passes the same stored
 * arguments to stopPlay or resumePlay. The stoppedOnMobile flag limits the stop to once per
 * stretch of non-Wi-Fi events. When a config flag is set, the UDP status is also switched through
 * Helpers. onNetworkChanged is synchronized but setPlayer is not.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.guessyoulike.view.PlayStopAware;
import com.zalnera.sdk.carrieroperator.CarrierSDK;

public class GuessYouLikeManager {

    /**
     * True once a stop has been issued on a non-Wi-Fi network. It is cleared on Wi-Fi, on null
     * network info, or when no player is registered, so the next non-Wi-Fi event stops playback
     * again.
     */
    private static boolean stoppedOnMobile = false;

    /**
     * These fields are written only by setPlayer and are handed unchanged to stopPlay and
     * resumePlay.
     */
    private static PlayStopAware player = null;
    private static RecommendResult.RecommendItem currentItem = null;
    private static ViewGroup container = null;
    private static int position = -1;
    private static boolean paused = false;
    private static String playUrl;


    /**
     * Example sequence of mobile, mobile, Wi-Fi: the first event stops playback and sets the flag,
     * the second does nothing, and the Wi-Fi event clears the flag and resumes.
     */
    public static synchronized void onNetworkChanged(Context context, NetworkInfo networkInfo) {

        if (player == null) {
            stoppedOnMobile = false;
        } else {
            // With no active network the flag is only reset, and playback is neither stopped nor
            // resumed.
            if (networkInfo == null) {
                stoppedOnMobile = false;
                return;
            }
            if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                LogUtils.error("移动网络连接，停止播放" + networkInfo.getType() + ", " +stoppedOnMobile);
                if (!stoppedOnMobile) {
                    if (player != null)
                        player.stopPlay(currentItem, container, position, paused,playUrl);
                    if (ConfigUtil.getP2pStartWhenVersionIn(context) && !CarrierSDK.getInstance(context).isP2pEnabled() ){
                        Helpers.getInstance(context).setUdpStatus(false);
                    }
                    stoppedOnMobile = true;
                }
            } else {
                stoppedOnMobile = false;
                if (ConfigUtil.getP2pStartWhenVersionIn(context) && NetworkUtils.isWifiNetwork(context)) {
                    Helpers.getInstance(context).setUdpStatus(true);
                }
                // Resuming needs a stored item, which setPlayer supplies only for a non-null
                // player.
                if (player != null && currentItem != null)
                    player.resumePlay(currentItem, container, position, paused,playUrl);
            }
        }

    }


    public static void setPlayer(PlayStopAware player, RecommendResult.RecommendItem currentItem, ViewGroup container, int position, boolean paused,String playUrl) {

        LogUtils.error("unicom set player: "+(player !=null));
        // A null player resets every field to its default and ignores the other arguments.
        if (player == null) {
            GuessYouLikeManager.player = null;
            GuessYouLikeManager.currentItem = null;
            GuessYouLikeManager.container = null;
            GuessYouLikeManager.position = -1;
            GuessYouLikeManager.paused = false;
            GuessYouLikeManager.playUrl = null;
        } else {
            GuessYouLikeManager.player = player;
            GuessYouLikeManager.currentItem = currentItem;
            GuessYouLikeManager.container = container;
            GuessYouLikeManager.position = position;
            GuessYouLikeManager.paused = paused;
            GuessYouLikeManager.playUrl = playUrl;
        }
    }


}
