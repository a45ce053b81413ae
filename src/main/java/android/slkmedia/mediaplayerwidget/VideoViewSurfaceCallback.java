package android.slkmedia.mediaplayerwidget;

import android.view.SurfaceHolder;

/**
 * Keeps the VideoView's holder while its surface exists and hands it to the player; on destroy
 * the player loses its display.
 */
final class VideoViewSurfaceCallback implements SurfaceHolder.Callback {
    final VideoView videoView;

    VideoViewSurfaceCallback(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored before the player check, so it is known even while no player
        // exists.
        this.videoView.surfaceHolder = holder;
        if (this.videoView.mediaPlayer != null) {
            this.videoView.mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only resizes; the holder kept in surfaceCreated is not replaced.
        if (this.videoView.mediaPlayer != null) {
            this.videoView.mediaPlayer.resizeDisplay(holder);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first, so the holder of a surface that is gone is not handed on.
        this.videoView.surfaceHolder = null;
        if (this.videoView.mediaPlayer != null) {
            this.videoView.mediaPlayer.setDisplay(null);
        }
    }
}
