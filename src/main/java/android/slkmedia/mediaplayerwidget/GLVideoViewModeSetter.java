/*
 * A Runnable that, when run, stores the given scaling mode on the GLVideoView. The value is
 * written without checks, so any int is accepted.
 */
package android.slkmedia.mediaplayerwidget;

final class GLVideoViewModeSetter implements Runnable {
    final GLVideoView videoView;
    final int mode;
    GLVideoViewModeSetter(GLVideoView videoView, int mode) {
        this.videoView = videoView;
        this.mode = mode;
    }

    @Override
    public final void run() {
        this.videoView.scalingMode = this.mode;
    }
}
