/*
 * Forwards the player's buffering percentage to the VideoView's listener if one is set. The player
 * argument is not used.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.MediaPlayer;

final class VideoViewBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoView videoView;
    VideoViewBufferingListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onBufferingUpdate(final MediaPlayer mediaPlayer, final int percent) {
        if (this.videoView.listener != null) {
            this.videoView.listener.onBufferingUpdate(percent);
        }
    }
}
