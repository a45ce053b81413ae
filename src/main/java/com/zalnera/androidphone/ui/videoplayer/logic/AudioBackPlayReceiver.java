/*
 * Handles the button broadcasts from the audio notification. On each broadcast it looks up the
 * held fragment through the AudioBackManager singleton and routes the action to that fragment or
 * to the manager.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.layout.VideoPlayerFragment;

public class AudioBackPlayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioBackManager manager = AudioBackManager.getInstance();
        VideoPlayerFragment videoPlayer = manager.getFragment();
        // "Next" refreshes the live stream and "play" calls switchAudioCheck(true); both do
        // nothing when no fragment is held.
        if ("com.zalnera.androidphone.playnext".equals(intent.getAction())) {
            if (videoPlayer != null) {
                videoPlayer.refreshLive();
            }
        } else if ("com.zalnera.androidphone.playstart".equals(intent.getAction())) {
            if (videoPlayer != null) {
                videoPlayer.switchAudioCheck(true);
            }
        } else if ("com.zalnera.androidphone.playclose".equals(intent.getAction())) {
            // "Close" releases the fragment, which also removes a notification that is flagged as
            // shown, and then turns the UDP status off unless the config check returns true.
            if (!manager.isNotificationShown()) {
                manager.cancelNotification(context);
            }
            manager.releaseFragment();
            if (!ConfigUtil.getP2pStartWhenVersionIn(context)) {
                Helpers.getInstance(context).setUdpStatus(false);
            }
        }
    }

}
