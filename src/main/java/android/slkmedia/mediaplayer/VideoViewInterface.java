/*
 * Defines playback controls for a player shown through a View. SLKVideoView implements it and
 * forwards each call to an inner implementation it creates in initialize, so there initialize must
 * come before the other calls. getView supplies the View to add to a layout.
 */
package android.slkmedia.mediaplayer;

import android.view.View;

public interface VideoViewInterface {

    void release();

    void initialize(MediaPlayer.MediaPlayerOptions options);

    void initialize();

    void prepare();

    void prepareAsync();

    void prepareAsyncWithStartPos(int msec);

    void start();

    void stop(boolean blackDisplay);

    void pause();

    void setPlayRate(float rate);

    void setVolume(float volume);

    void seekTo(int msec);

    void setVideoRotationMode(int rotationMode);

    void setDataSource(String conn, int container);

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    View getView();

    void setFilter(int FILTER_TYPE, String params);

    void backWardForWardRecordStart(String path, int vb);

    void backWardRecordAsync();

    void backWardForWardRecordEndAsync();

    void cancleRecord();

    void setVideoScalingMode(int mode);

    void setListener(final VideoViewListener listener);

    void setMultiDataSource(MediaSource[] path, int type);

    void seekToSource(int seekSource);
}
