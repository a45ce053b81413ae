/*
 * Defines an abstract video player whose subclasses supply the actual engine: they implement
 * opening, playback, seeking and size queries, and report engine events by calling the protected
 * on* hooks. Each hook forwards its event to the listener registered through the matching setter,
 * so hooks and setters share the listener fields. When no listener is set, a hook only returns its
 * default result, and onBufferingUpdate still records the percentage. Optional features such as
 * snapshots, seek-position tracking and Dolby settings default to neutral results or no-ops that
 * subclasses may override.
 */
package com.zalnera.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zalnera.android.util.LogUtils;

public abstract class BaseMediaPlayer {
	public static final int DEVICE_NOT_SUPPORT_DOBLY = 0x2;
	public static final int DEVICE_SUPPORT_DOBLY = 0x1;
	/**
	 * These codes equal the android.media.MediaPlayer MEDIA_INFO values for buffering start,
	 * buffering end and video rendering start.
	 */
	public static final int MEDIA_INFO_BUFFERING_END = 702;
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
	protected int channel = -1;
	protected Context mContext;
	/**
	 * Written only by onBufferingUpdate; holds the last percentage the engine reported.
	 */
	protected int mCurrentBufferPercentage;
	private OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnCompletionListener mOnCompletionListener;
	private OnErrorListener mOnErrorListener;
	private OnInfoListener mOnInfoListener;
	private OnPreparedListener mOnPreparedListener;
	private OnSeekCompleteListener mOnSeekCompleteListener;
	private OnVideoSizeChangedListener mOnSizeChangedListener;
	protected Surface mSurface;
	protected String logDir;
	
	/**
	 * Keeps the application context rather than the caller's. A null context leaves mContext null,
	 * and prepareVideo then cannot send its broadcast.
	 */
	public BaseMediaPlayer(Context context) {
		if (context == null) {
			mContext = null;
			return;
		}
		mContext = context.getApplicationContext();
	}
	
	public abstract int getBufferPercentage();
	
	public abstract int getCurrentPosition();
	
	public abstract int getDuration();
	
	/**
	 * Default for players that track no m3u8 buffering time.
	 */
	public int getM3u8BuffingTime() {
		return 0;
	}
	
	/**
	 * Default means no snapshot support; callers must handle a null result.
	 */
	public Bitmap getSnapShot(int i, int j) {
		return null;
	}
	
	public abstract int getVideoHeight();

	public abstract int getVideoWidth();

	public boolean hasSeekToPosition() {
		return false;
	}

	public abstract boolean isPlaying();
	
	/**
	 * The percentage is stored before the listener runs, so a listener can read the new value
	 * back.
	 */
	protected void onBufferingUpdate(int i) {
		mCurrentBufferPercentage = i;
		if (mOnBufferingUpdateListener != null) {
			mOnBufferingUpdateListener.onBufferingUpdate(this, i);
		}
	}
	
	protected void onCompletion() {
		LogUtils.debug("onCompletion");
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(this);
		}
	}

	// The error is always reported as handled, whatever the listener returns.
	protected boolean onError(int i, int j) {
		if (mOnErrorListener != null) {
			mOnErrorListener.onError(this, i, j);
		}
		
		return true;
	}
	
	/**
	 * Returns the listener's answer, or false when no listener is registered.
	 */
	protected boolean onInfo(int i, int j) {
		boolean flag = false;
		if (mOnInfoListener != null) {
			flag = mOnInfoListener.onInfo(this, i, j);
		}
		return flag;
	}
	
	protected void onPrepared() {
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared(this);
		}
	}
	
	protected void onSeekComplete() {
		if (mOnSeekCompleteListener != null) {
			mOnSeekCompleteListener.onSeekComplete(this);
		}
	}
	
	protected void onVideoSizeChanged(int i, int j) {
		if (mOnSizeChangedListener != null) {
			mOnSizeChangedListener.onVideoSizeChanged(this, i, j);
		}
	}
	
	public abstract boolean openVideo(SurfaceHolder SurfaceHolder, Uri uri)
			throws Exception;
	
	public abstract boolean pause();
	
	// Asks the system music player to pause before video playback starts.
	protected final void prepareVideo() {
		// Uses the stock Android music service command action with its "command" extra set to
		// "pause".
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		mContext.sendBroadcast(i);
	}
	
	public abstract void release();
	
	public abstract boolean seekTo(int i);

	/**
	 * No-op by default; only subclasses that track an assigned position use it.
	 */
	public void setAssignedPos(int i) {

	}
	
	public abstract void setDisplay(SurfaceHolder SurfaceHolder);
	
	/**
	 * Logged at error level so the chosen directory shows in the log output.
	 */
	public void setLogDir(String s) {
		LogUtils.error((new StringBuilder("set log dir->###")).append(s).toString());
		logDir = s;
	}
	
	public void setOnBufferingUpdateListener(
			OnBufferingUpdateListener onbufferingupdatelistener) {
		mOnBufferingUpdateListener = onbufferingupdatelistener;
	}
	
	public void setOnCompletionListener(OnCompletionListener oncompletionlistener) {
		mOnCompletionListener = oncompletionlistener;
	}
	
	public void setOnErrorListener(OnErrorListener onerrorlistener) {
		mOnErrorListener = onerrorlistener;
	}
	
	public void setOnInfoListener(OnInfoListener oninfolistener) {
		mOnInfoListener = oninfolistener;
	}
	
	public void setOnPreparedListener(OnPreparedListener onpreparedlistener) {
		mOnPreparedListener = onpreparedlistener;
	}
	
	public void setOnSeekCompleteListener(
			OnSeekCompleteListener onseekcompletelistener) {
		mOnSeekCompleteListener = onseekcompletelistener;
	}

	public void setOnSizeChangedListener(
			OnVideoSizeChangedListener onvideosizechangedlistener) {
		mOnSizeChangedListener = onvideosizechangedlistener;
	}
	
	/**
	 * Stores the surface for subclasses that render to a Surface instead of the SurfaceHolder
	 * passed to openVideo or setDisplay.
	 */
	public void setSuface(Surface Surface) {
		mSurface = Surface;
	}

	public abstract boolean start();
	
	public abstract void stopPlayback();
	
	/**
	 * Both Dolby hooks are no-ops here and have effect only in a subclass that overrides them.
	 */
	public void dolbySetHeadphoneMode(boolean flag) {
	}
	
	public void dolbyEnablePostProcessing(int i) {
	}

	public static interface OnBufferingUpdateListener {
		public abstract void onBufferingUpdate(BaseMediaPlayer basemediaplayer,
				int i);
	}

	public static interface OnCompletionListener {
		public abstract void onCompletion(BaseMediaPlayer basemediaplayer);

	}

	public static interface OnErrorListener {
		public abstract boolean onError(BaseMediaPlayer basemediaplayer, int i,
				int j);
	}

	public static interface OnInfoListener {
		public abstract boolean onInfo(BaseMediaPlayer basemediaplayer, int i,
				int j);
	}

	public static interface OnPreparedListener {
		public abstract void onPrepared(BaseMediaPlayer basemediaplayer);
	}

	public static interface OnSeekCompleteListener {
		public abstract void onSeekComplete(BaseMediaPlayer basemediaplayer);
	}

	public static interface OnVideoSizeChangedListener {
		public abstract void onVideoSizeChanged(
				BaseMediaPlayer basemediaplayer, int i, int j);
	}
}
