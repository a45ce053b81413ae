/*
 * Passes the player's completion event on to the VideoView's listener, and does nothing when that
 * listener is null.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.MediaPlayer;

final class VideoViewCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoView videoView;
    VideoViewCompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        if (this.videoView.listener != null) {
            this.videoView.listener.onCompletion();
        }
    }
}
