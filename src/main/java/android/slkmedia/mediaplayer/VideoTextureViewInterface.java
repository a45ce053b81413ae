/*
 * Declares the controls for a player that renders into a SurfaceTexture supplied by the caller,
 * rather than owning a View. Unlike VideoViewInterface, its initialize forms take the library
 * directory and native crash listener as arguments instead of static settings. Its playback,
 * filter, recording and multi-source calls mirror those in VideoViewInterface.
 */
package android.slkmedia.mediaplayer;

import android.graphics.SurfaceTexture;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;

public interface VideoTextureViewInterface {

    void initialize(String externalLibDirectory, final OnNativeCrashListener onNativeCrashListener);

    void initialize(MediaPlayer.MediaPlayerOptions options, String externalLibDirectory, final OnNativeCrashListener onNativeCrashListener);

    void Setup();

    /**
     * Takes the target SurfaceTexture together with fboWidth and fboHeight; resizeSurfaceTexture
     * passes new dimensions in the same form.
     */
    void setSurfaceTexture(SurfaceTexture surface, int fboWidth, int fboHeight);

    void resizeSurfaceTexture(SurfaceTexture surface, int fboWidth, int fboHeight);

    void Finalize();

    void release();

    void prepare();

    void prepareAsync();

    void prepareAsyncWithStartPos(int msec);

    void start();

    void stop(boolean blackDisplay);

    void pause();

    void setPlayRate(float rate);

    void setVolume(float volume);

    void seekTo(int msec);

    int getCurrentPosition();

    void setDataSource(String optionsUrl, int optionsSize);

    int getDuration();

    boolean isPlaying();

    void setFilter(int FILTER_TYPE, String params);

    void setVideoRotationMode(int rotationMode);

    void setVideoScalingMode(int mode);

    void setListener(VideoViewListener listener);

    void backWardForWardRecordStart(String path, int vb);

    void backWardRecordAsync();

    void backWardForWardRecordEndAsync();

    void cancleRecord();

    void setMultiDataSource(MediaSource[] path, int type);

    void seekToSource(int seekSource);
}
