/*
 * Reports a finished seek first to the GLVideoView's listener and then to its info collector,
 * which is also given the view. Either step is skipped if its target is null.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.MediaPlayer;

final class GLVideoViewSeekListener implements MediaPlayer.OnSeekCompleteListener {
    final GLVideoView videoView;
    GLVideoViewSeekListener(GLVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onSeekComplete(final MediaPlayer mediaPlayer) {
        if (this.videoView.listener != null) {
            this.videoView.listener.OnSeekComplete();
        }
        if (this.videoView.infoCollector != null) {
            this.videoView.infoCollector.OnSeekComplete(this.videoView);
        }
    }
}
