/*
 * Forwards the new video width and height to the VideoView's listener when one is set. Unlike the
 * GL view's size listener, it stores no size and does not change player state.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.MediaPlayer;

final class VideoViewSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoView videoView;
    VideoViewSizeChangedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(final MediaPlayer mediaPlayer, final int width, final int height) {
        if (this.videoView.listener != null) {
            this.videoView.listener.onVideoSizeChanged(width, height);
        }
    }
}
