/*
 * Passes player info events first to the GLVideoView's listener and then to its info collector,
 * which also receives the view itself. Each target is skipped when it is null.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.MediaPlayer;

final class GLVideoViewInfoListener implements MediaPlayer.OnInfoListener {
    final GLVideoView videoView;
    GLVideoViewInfoListener(GLVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onInfo(final MediaPlayer mediaPlayer, final int what, final int extra) {
        if (this.videoView.listener != null) {
            this.videoView.listener.onInfo(what, extra);
        }
        if (this.videoView.infoCollector != null) {
            this.videoView.infoCollector.onInfo(this.videoView, what, extra);
        }
        // Always reports the info as handled.
        return true;
    }
}
