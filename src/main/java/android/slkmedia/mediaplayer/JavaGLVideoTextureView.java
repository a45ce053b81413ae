package android.slkmedia.mediaplayer;

import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;

/**
 * Texture renderer over the platform's player, for an external render mode: the decoding is the
 * system's, so native filters and rotation are not available.
 */
public class JavaGLVideoTextureView extends NativeGLVideoTextureView {
    @Override
    protected MediaPlayer createPlayer(MediaPlayer.MediaPlayerOptions options, String externalLibDirectory,
                                       OnNativeCrashListener onNativeCrashListener) {
        // Only externalRenderMode is taken from the caller's options. The player always runs in
        // system mode and scales to fit.
        MediaPlayer.MediaPlayerOptions systemOptions = new MediaPlayer.MediaPlayerOptions();
        systemOptions.mediaPlayerMode = MediaPlayer.SYSTEM_MEDIAPLAYER_MODE;
        systemOptions.externalRenderMode = options.externalRenderMode;
        return new MediaPlayer(systemOptions, externalLibDirectory, onNativeCrashListener,
                MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
    }
}
