/*
 * Forwards the media player's completion event to the listener held by the given GLVideoView, and
 * does nothing when that view has no listener set.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.MediaPlayer;

final class GLVideoViewCompletionListener implements MediaPlayer.OnCompletionListener {
    final GLVideoView videoView;
    GLVideoViewCompletionListener(GLVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        if (this.videoView.listener != null) {
            this.videoView.listener.onCompletion();
        }
    }
}
