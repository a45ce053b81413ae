/*
 * The contract shared by the facade MediaPlayer and the engines it wraps, so that the facade can
 * forward each call one to one. It covers recording, data source setup, the prepare, start, pause,
 * seek, stop and release cycle, rendering targets and options, and registration of the listener
 * types nested in MediaPlayer. Because the listener parameters are MediaPlayer's nested
 * interfaces, any implementation depends on that class.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public abstract interface MediaPlayerInterface {
	public abstract void backWardForWardRecordEndAsync()
			throws IllegalStateException;

	/**
	 * MediaPlayer passes its uri and backwardSeconds arguments into fileName and maxDuration.
	 */
	public abstract void backWardForWardRecordStart(String fileName,
			int maxDuration) throws IllegalStateException;

	public abstract void backWardRecordAsync() throws IllegalStateException;

	public abstract void cancleRecord() throws IllegalStateException;

	public abstract void enableRender(boolean enable)
			throws IllegalStateException;

	public abstract int getCurrentPosition();

	public abstract int getDuration();

	public abstract int getVideoHeight();

	public abstract int getVideoWidth();

	public abstract boolean isPlaying() throws IllegalStateException;

	public abstract void pause() throws IllegalStateException;

	public abstract void prepare() throws IOException, IllegalStateException;

	public abstract void prepareAsync() throws IllegalStateException;

	/**
	 * startPos has the same unit as the msec argument of MediaPlayer.prepareAsyncWithStartPos,
	 * from which it is passed unchanged.
	 */
	public abstract void prepareAsyncWithStartPos(int startPos)
			throws IllegalStateException;

	/**
	 * After the facade calls this it drops its reference, so the facade never calls any other
	 * method on that instance again.
	 */
	public abstract void release();

	public abstract void reset();

	public abstract void resizeDisplay(SurfaceHolder paramSurfaceHolder);

	public abstract void resizeSurface(Surface paramSurface);

	public abstract void seekTo(int msec) throws IllegalStateException;

	public abstract void seekToSource(int msec)
			throws IllegalStateException;

	/**
	 * businessType is the same int the facade receives as businesstype and forwards without
	 * change.
	 */
	public abstract void setDataSource(Context context, Uri uri,
			int businessType) throws IllegalStateException, IOException,
			IllegalArgumentException, SecurityException;

	public abstract void setDataSource(String uri, int businessType)
			throws IllegalStateException, IOException,
			IllegalArgumentException, SecurityException;

	public abstract void setDisplay(SurfaceHolder paramSurfaceHolder);

	public abstract void setGPUImageFilter(int type, String modelPath);

	/**
	 * Takes an array of MediaSource entries instead of a single uri, with the same businessType
	 * and exceptions as setDataSource.
	 */
	public abstract void setMultiDataSource(MediaSource[] sources, int businessType)
			throws IllegalStateException, IOException,
			IllegalArgumentException, SecurityException;

	/**
	 * The facade also keeps each listener it forwards through these setters.
	 */
	public abstract void setOnBufferingUpdateListener(
			MediaPlayer.OnBufferingUpdateListener paramOnBufferingUpdateListener);

	public abstract void setOnCompletionListener(
			MediaPlayer.OnCompletionListener paramOnCompletionListener);

	public abstract void setOnErrorListener(
			MediaPlayer.OnErrorListener paramOnErrorListener);

	public abstract void setOnInfoListener(
			MediaPlayer.OnInfoListener paramOnInfoListener);

	public abstract void setOnPreparedListener(
			MediaPlayer.OnPreparedListener paramOnPreparedListener);

	public abstract void setOnSeekCompleteListener(
			MediaPlayer.OnSeekCompleteListener paramOnSeekCompleteListener);

	public abstract void setOnTimedTextListener(
			MediaPlayer.OnTimedTextListener paramOnTimedTextListener);

	public abstract void setOnVideoSizeChangedListener(
			MediaPlayer.OnVideoSizeChangedListener paramOnVideoSizeChangedListener);

	public abstract void setPlayRate(float paramFloat);

	public abstract void setScreenOnWhilePlaying(boolean screenOn);

	public abstract void setSurface(Surface paramSurface);

	public abstract void setVideoRotationMode(int rotationMode);

	public abstract void setVideoScalingMode(int mode);

	public abstract void setVolume(float paramFloat);

	public abstract void setWakeMode(Context context, int mode);

	public abstract void start() throws IllegalStateException;

	/**
	 * isReset is the same flag MediaPlayer.stop receives.
	 */
	public abstract void stop(boolean isReset)
			throws IllegalStateException;
}
