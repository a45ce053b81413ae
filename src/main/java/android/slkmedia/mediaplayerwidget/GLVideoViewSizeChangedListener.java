/*
 * On a video size change, notifies the GLVideoView's listener, records the new width and height
 * under the view's lock, and then turns rendering on in the view's player.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.MediaPlayer;

final class GLVideoViewSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    final GLVideoView videoView;
    GLVideoViewSizeChangedListener(GLVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(final MediaPlayer mediaPlayer, final int width, final int height) {
        if (this.videoView.listener != null) {
            this.videoView.listener.onVideoSizeChanged(width, height);
        }
        // Both values are written under the lock, so a reader holding it never sees a new width
        // with an old height.
        this.videoView.lock.lock();
        this.videoView.videoWidth = width;
        this.videoView.videoHeight = height;
        this.videoView.lock.unlock();
        // Rendering is enabled only after the new size has been stored.
        this.videoView.mediaPlayer.enableRender(true);
    }
}
