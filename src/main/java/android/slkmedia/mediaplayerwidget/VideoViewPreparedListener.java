/*
 * Tells the VideoView's listener that the player is prepared, and ignores the event when no
 * listener is set.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.MediaPlayer;

final class VideoViewPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoView videoView;
    VideoViewPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        if (this.videoView.listener != null) {
            this.videoView.listener.onPrepared();
        }
    }
}
