/*
 * Forwards each buffering percentage reported by the media player to the helper's download speed
 * watch, and does nothing while that watch is null.
 */
package com.zalnera.videoplayer.statistics;

import com.zalnera.videoplayer.BaseMediaPlayer;

@SuppressWarnings("boxing")
final class DacBufferingUpdateListener implements BaseMediaPlayer.OnBufferingUpdateListener{

    final DACHelper helper;

    DacBufferingUpdateListener(DACHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onBufferingUpdate(BaseMediaPlayer mp, int percent) {
        if (helper.downloadSpeedWatch != null)
            helper.downloadSpeedWatch.onProgress(percent);
    }
    
}
