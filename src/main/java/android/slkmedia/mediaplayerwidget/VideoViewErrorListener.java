/*
 * Relays player errors to the VideoView's listener, passing the what and extra codes through
 * unchanged.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.MediaPlayer;

final class VideoViewErrorListener implements MediaPlayer.OnErrorListener {
    final VideoView videoView;
    VideoViewErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        if (this.videoView.listener != null) {
            this.videoView.listener.onError(what, extra);
        }
        // Returning true reports the error as handled, even when no listener was set.
        return true;
    }
}
