/*
 * Tells the GLVideoView's listener that the player is prepared, and ignores the event when no
 * listener is set. The player argument is not used.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.MediaPlayer;

final class GLVideoViewPreparedListener implements MediaPlayer.OnPreparedListener {
    final GLVideoView videoView;
    GLVideoViewPreparedListener(GLVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        if (this.videoView.listener != null) {
            this.videoView.listener.onPrepared();
        }
    }
}
