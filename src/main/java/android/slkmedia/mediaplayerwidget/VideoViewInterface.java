/*
 * Declares the setup, playback, seek and recording calls that SLKVideoView forwards to its
 * delegate, extending the mediaplayer package's interface of the same simple name. Implementations
 * return themselves from getView so the container can add them to its layout.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.MediaSource;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.view.View;

/**
 * Common interface of the video views that SLKVideoView delegates to.
 */
public interface VideoViewInterface extends android.slkmedia.mediaplayer.VideoViewInterface {
	public void backWardForWardRecordEndAsync();
	public void backWardForWardRecordStart(String outputPath, int duration);
	public void backWardRecordAsync();
	public void cancleRecord();	
	public int getCurrentPosition();
	public int getDuration();
	/**
	 * The returned View is what SLKVideoView adds to and later removes from its frame.
	 */
	public View getView();
	public void initialize();
	/**
	 * The options may arrive already changed by SLKVideoView, with decode mode 2 lowered to 1 on
	 * older SDKs.
	 */
	public void initialize(MediaPlayer.MediaPlayerOptions selectedOptions);
	public boolean isPlaying();
	public void pause();
	public void prepare();
	public void prepareAsync();
	public void prepareAsyncWithStartPos(int pos);
	public void release();
	public void seekTo(int pos);
	public void seekToSource(int pos);
	public void setDataSource(String path, int audienceType);
	/**
	 * In VideoView and VideoTextureView this form may create an info collector from outputPath,
	 * then runs the two-argument form.
	 */
	public void setDataSource(String path, int audienceType, String outputPath);
	public void setFilter(int type, String action);
	public void setListener(VideoViewListener listener);
	public void setMultiDataSource(MediaSource[] mediaSources, int mediaCount);
	public void setPlayRate(float rate);
	public void setVideoRotationMode(int mode);
	public void setVideoScalingMode(int mode);
	public void setVolume(float volume);
	public void start();
	public void stop(boolean isClearLastFrame);
}
