/*
 * Adapts the VideoViewListener callbacks onto a VideoTextureView, forwarding each one to the
 * view's own listener when that listener is set. Seek-complete and info events also go to the
 * view's info collector, which is passed the view as well; the other five callbacks reach only the
 * listener. The listener and collector are read at call time, so replacing them on the view takes
 * effect from the next event.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.VideoViewListener;

final class VideoTextureViewListenerAdapter implements VideoViewListener {
    final VideoTextureView textureView;
    VideoTextureViewListenerAdapter(VideoTextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public final void OnSeekComplete() {
        // The listener is called before the collector, so it is told of the seek first.
        if (this.textureView.listener != null) {
            this.textureView.listener.OnSeekComplete();
        }

        if (this.textureView.infoCollector != null) {
            this.textureView.infoCollector.OnSeekComplete(this.textureView);
        }
    }

    @Override
    public final void onBufferingUpdate(final int percent) {
        // The percent is passed through without any range check.
        if (this.textureView.listener != null) {
            this.textureView.listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public final void onCompletion() {
        if (this.textureView.listener != null) {
            this.textureView.listener.onCompletion();
        }
    }

    @Override
    public final void onError(final int what, final int extra) {
        if (this.textureView.listener != null) {
            this.textureView.listener.onError(what, extra);
        }
    }

    @Override
    public final void onInfo(final int what, final int extra) {
        // Follows the same order as for seeks: the listener first, then the info collector with
        // the view.
        if (this.textureView.listener != null) {
            this.textureView.listener.onInfo(what, extra);
        }

        if (this.textureView.infoCollector != null) {
            this.textureView.infoCollector.onInfo(this.textureView, what, extra);
        }
    }

    @Override
    public final void onPrepared() {
        if (this.textureView.listener != null) {
            this.textureView.listener.onPrepared();
        }
    }

    @Override
    public final void onVideoSizeChanged(final int width, final int height) {
        if (this.textureView.listener != null) {
            this.textureView.listener.onVideoSizeChanged(width, height);
        }
    }
}
