/*
 * A Runnable that maps a numeric rotation type to a rotation mode and stores that mode on the
 * GLVideoView when run.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.gpuimage.GPUImageRotationMode;

final class GLVideoViewRotationSetter implements Runnable {
    final GLVideoView videoView;
    final int rotationType;
    GLVideoViewRotationSetter(GLVideoView videoView, int rotationType) {
        this.videoView = videoView;
        this.rotationType = rotationType;
    }

    @Override
    public final void run() {
        // 1 rotates right, 2 rotates left and 3 rotates by 180 degrees. Any other value, including
        // 0, means no rotation.
        if (this.rotationType == 1) {
            this.videoView.rotationMode = GPUImageRotationMode.kGPUImageRotateRight;
        } else if (this.rotationType == 2) {
            this.videoView.rotationMode = GPUImageRotationMode.kGPUImageRotateLeft;
        } else if (this.rotationType == 3) {
            this.videoView.rotationMode = GPUImageRotationMode.kGPUImageRotate180;
        } else {
            this.videoView.rotationMode = GPUImageRotationMode.kGPUImageNoRotation;
        }
    }
}
