package android.pplive.media.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The SDK's player, in the manner of android.media.MediaPlayer: calls go to the engine player
 * (PPMediaPlayer, software decoding) and its events come back through the listeners set here.
 */
public class MediaPlayer {
	public enum DecodeMode {
		HW_SYSTEM, SW, AUTO, UNKNOWN
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(MediaPlayer mp);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(MediaPlayer mp, int width, int height);
	}

	private BaseMediaPlayer mPlayer;
	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	private OnErrorListener mOnErrorListener;
	private OnInfoListener mOnInfoListener;
	private OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnSeekCompleteListener mOnSeekCompleteListener;
	private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

	public MediaPlayer() {
		// Always the software engine. It reports back through the notify methods below.
		mPlayer = new PPMediaPlayer(this);
	}

	public DecodeMode getDecodeMode() {
		return mPlayer.getDecodeMode();
	}

	public void setDataSource(String path) throws IOException {
		mPlayer.setDataSource(path);
	}

	public void setDataSource(android.content.Context context, android.net.Uri uri) throws IOException {
		mPlayer.setDataSource(context, uri);
	}

	public void setAudioStreamType(int streamType) {
		mPlayer.setAudioStreamType(streamType);
	}

	/** Engine options (string values only), read before prepare or prepareAsync. */
	public void setOptionEx(android.os.Bundle option) {
		mPlayer.setOptionEx(option);
	}

	/** The video decoder the engine uses: 1 hardware, 2 software; set before prepare. */
	public void setVideoDecoder(int decoder) {
		android.os.Bundle option = new android.os.Bundle();
		// Sent as a string because the engine reads only string option values. Each call sends a
		// new Bundle holding only this key.
		option.putString("VideoDecoder", String.valueOf(decoder));
		mPlayer.setOptionEx(option);
	}

	/** The position (ms) the play starts from. */
	public void setAssignedPos(int msec) {
		mPlayer.setAssignedPos(msec);
	}

	public int getBufferingTime() {
		return mPlayer.getBufferingTime();
	}

	public android.graphics.Bitmap getSnapShot(int width, int height, int flags, int outFormat) {
		return mPlayer.getSnapShot(width, height, flags, outFormat);
	}

	public void dolbyEnablePostProcessing(boolean enable) {
		mPlayer.dolbyEnablePostProcessing(enable);
	}

	public void dolbySetHeadphoneMode(boolean enable) {
		mPlayer.dolbySetHeadphoneMode(enable);
	}

	/** A readable name of an error code the error listener gets. */
	public String errorString(int what) {
		// There is no table of codes: 100 gives "media error 100".
		return "media error " + what;
	}

	public void setDisplay(SurfaceHolder sh) {
		mPlayer.setDisplay(sh);
	}

	public void setSurface(Surface surface) {
		mPlayer.setSurface(surface);
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
		mPlayer.setScreenOnWhilePlaying(screenOn);
	}

	public void prepare() throws IOException {
		mPlayer.prepare();
	}

	public void prepareAsync() {
		mPlayer.prepareAsync();
	}

	public void start() {
		mPlayer.start();
	}

	public void pause() {
		mPlayer.pause();
	}

	public void stop() {
		mPlayer.stop();
	}

	public void seekTo(int msec) {
		mPlayer.seekTo(msec);
	}

	public void reset() {
		mPlayer.reset();
	}

	public void release() {
		mPlayer.release();
	}

	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}

	public int getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}

	public int getDuration() {
		return mPlayer.getDuration();
	}

	public int getVideoWidth() {
		return mPlayer.getVideoWidth();
	}

	public int getVideoHeight() {
		return mPlayer.getVideoHeight();
	}

	public MediaInfo getMediaInfo() {
		return mPlayer.getMediaInfo();
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		// Passing null removes the listener. Each notify method below then drops the event.
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		mOnInfoListener = l;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
		mOnSeekCompleteListener = l;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
		mOnVideoSizeChangedListener = l;
	}

	/**
	 * Called from BaseMediaPlayer.handleEvent, on the event handler's looper.
	 */
	void notifyPrepared() {
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared(this);
		}
	}

	void notifyCompletion() {
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(this);
		}
	}

	/** True when the error listener handled the error. */
	boolean notifyError(int what, int extra) {
		// False also when no listener is set. BaseMediaPlayer then reports a completion.
		return mOnErrorListener != null && mOnErrorListener.onError(this, what, extra);
	}

	void notifyInfo(int what, int extra) {
		if (mOnInfoListener != null) {
			// The listener's return value is not used.
			mOnInfoListener.onInfo(this, what, extra);
		}
	}

	void notifyBufferingUpdate(int percent) {
		if (mOnBufferingUpdateListener != null) {
			mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
		}
	}

	void notifySeekComplete() {
		if (mOnSeekCompleteListener != null) {
			mOnSeekCompleteListener.onSeekComplete(this);
		}
	}

	void notifyVideoSizeChanged(int width, int height) {
		if (mOnVideoSizeChangedListener != null) {
			mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
		}
	}
}
