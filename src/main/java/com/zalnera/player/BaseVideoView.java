/*
 * A SurfaceView that owns one BaseMediaPlayer at a time and tracks its lifecycle with two state
 * fields: mCurrentState holds where the player is now, and mTargetState holds where callers asked
 * it to go. setVideoURI and surfaceCreated both route into openVideo, which releases any old
 * player, builds a new one and wires the inner listeners. The player then calls back into the
 * protected onPrepared, onInfo and onError hooks, which update state before forwarding to the
 * listeners callers registered. Calls to start or seekTo made before preparation finishes are
 * stored in mTargetState and mSeekWhenPrepared, and are applied once the player reports it is
 * prepared.
 */
package com.zalnera.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtils;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BaseVideoView extends SurfaceView {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
	/** 原始大小 */
	public static final int SCREEN_SIZE_100 = 0;
	/** 缩小75% */
	public static final int SCREEN_SIZE_75 = 1;
	/** 缩小50% */
	public static final int SCREEN_SIZE_50 = 2;
	/** 窗口大小 */
	public static final int SCREEN_FULL = 3;
	// 全屏缩放内容输出
	public static final int SCREEN_SIZE_CROP = 4;

	private int mSurfaceWidth;
	private int mSurfaceHeight;
	private int mVideoWidth;
	private int mVideoHeight;
	protected BaseMediaPlayer mMediaPlayer = null;
	private int mDuration;
	protected SurfaceHolder mSurfaceHolder = null;
	protected Uri mUri;
	protected boolean mIsSeeking;
	/**
	 * Stored by seekTo when the player is not yet in a playback state, and applied in onPrepared;
	 * 0 means no pending seek.
	 */
	private int mSeekWhenPrepared; // recording the seek position while
									// preparing

	private BaseMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private BaseMediaPlayer.OnCompletionListener mOnCompletionListener;
	private BaseMediaPlayer.OnPreparedListener mOnPreparedListener;

	private BaseMediaPlayer.OnVideoSizeChangedListener mOnSizeChangedListener;
	private BaseMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
	private BaseMediaPlayer.OnErrorListener mOnErrorListener;

	private BaseMediaPlayer.OnInfoListener mOnInfoListener;

	private boolean buffering;

	private BaseMediaPlayer.OnPreparedListener mPreparedListener = new BaseMediaPlayer.OnPreparedListener() {
		public void onPrepared(BaseMediaPlayer mp) {
			BaseVideoView.this.onPrepared(mp);
		}
	};

	/**
	 * Drops callbacks from a player other than the current one, so an earlier player cannot mark
	 * this view completed.
	 */
	private BaseMediaPlayer.OnCompletionListener mCompletionListener = new BaseMediaPlayer.OnCompletionListener() {
		public void onCompletion(BaseMediaPlayer mp) {
			if (mp == mMediaPlayer) {
				mCurrentState = STATE_PLAYBACK_COMPLETED;
				mTargetState = STATE_PLAYBACK_COMPLETED;
				BaseVideoView.this.onCompletion(mp);
			}
		}
	};

	private BaseMediaPlayer.OnErrorListener mErrorListener = new BaseMediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(BaseMediaPlayer mp, int frameworkErr,
				int implErr) {

			// Returning true here consumes the event, so BaseVideoView.onError does not run and
			// the state is left unchanged.
			if (frameworkErr == -38)// 非法状态调用，忽略
				return true;
			return BaseVideoView.this.onError(mp, frameworkErr, implErr);
		}
	};

	private BaseMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new BaseMediaPlayer.OnVideoSizeChangedListener() {
		public void onVideoSizeChanged(BaseMediaPlayer mp, int width, int height) {
			// Reads the size back from the player rather than using the arguments, then
			// requestLayout makes onMeasure run again with the new aspect ratio.
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();

			requestLayout();
			BaseVideoView.this.onVideoSizeChanged(mp, width, height);
		}
	};

	private BaseMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new BaseMediaPlayer.OnSeekCompleteListener() {
		public void onSeekComplete(BaseMediaPlayer mp) {
			LogUtils.info("onSeekComplete");
			BaseVideoView.this.onSeekComplete(mp);
		}
	};

	private BaseMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new BaseMediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(BaseMediaPlayer mp, int percent) {
			if (mOnBufferingUpdateListener != null) {
				mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
			}
		}
	};

	private BaseMediaPlayer.OnInfoListener mInfoListener = new BaseMediaPlayer.OnInfoListener() {

		@Override
		public boolean onInfo(BaseMediaPlayer mp, int what, int extra) {
			// Returns true for a player other than the current one, so its buffering events never
			// reach setBuffering.
			if (mp != mMediaPlayer)
				return true;
			return BaseVideoView.this.onInfo(mp, what, extra);
		}
	};
	/**
	 * Stays STATE_IDLE until openVideo succeeds, and is set back to STATE_IDLE by release.
	 */
	public int mCurrentState = STATE_IDLE;
	/**
	 * Records the state callers asked for, so it can be applied later by onPrepared and
	 * surfaceChanged.
	 */
	public int mTargetState = STATE_IDLE;

	public BaseVideoView(Context context) {
		super(context);
		initVideoView();
	}

	public BaseVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initVideoView();
	}

	public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initVideoView();
	}

	private void initVideoView() {
		mVideoWidth = 0;
		mVideoHeight = 0;
		getHolder().addCallback(mSHCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/**
	 * Runs on the player's prepared callback and only acts for the current player.
	 */
	protected void onPrepared(BaseMediaPlayer mp) {
		LogUtils.error("~~onPrepared!!");
		if (mp != mMediaPlayer || mMediaPlayer == null) {
			return;
		}
		try {
            // Set before the listener, seekTo and start run, because each of them checks
            // isInPlaybackState and would do nothing while the state is still PREPARING.
            mCurrentState = STATE_PREPARED;
            setBuffering(false);
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(mMediaPlayer);
			}
			int seekToPosition = mSeekWhenPrepared; // mSeekWhenPrepared may be
													// changed after seekTo()
													// call
			if (seekToPosition != 0) {
				seekTo(seekToPosition, false);
			}
			// We don't know the video size yet, but should start anyway.
			// The video size might be reported to us later.
			if (mMediaPlayer != null) {
				mVideoWidth = mMediaPlayer.getVideoWidth();
				mVideoHeight = mMediaPlayer.getVideoHeight();

				// Whether or not the size is known yet, playback starts only when start() was
				// requested earlier.
				if (mVideoWidth != 0 && mVideoHeight != 0) {
					mSizeChangedListener
							.onVideoSizeChanged(mMediaPlayer, mVideoWidth, mVideoHeight);
					if (mTargetState == STATE_PLAYING) {
						start();
					}
				} else {
					if (mTargetState == STATE_PLAYING) {
						start();
					}
				}
			}
		} catch (Exception e) {
			// failures while preparing are ignored
		}
	}

	protected void onCompletion(BaseMediaPlayer mp) {
		if (mOnCompletionListener != null){
			mOnCompletionListener.onCompletion(mp);
		}

	}

	protected boolean onInfo(BaseMediaPlayer mp, int what, int extra) {
		LogUtils.debug("what:" + what + " ,extra:" + extra);
		// 701: buffering start, 702: buffering end
		if (what == 701) {

			setBuffering(true);
		} else if (what == 702) {
			setBuffering(false);
		}
		if (mOnInfoListener != null) {
			return mOnInfoListener.onInfo(mp, what, extra);
		} else {
			return false;
		}
	}

	/**
	 * Always returns true. The view enters the error state, and the completion listener is told
	 * with the current player, only when no error listener is set or that listener returns false.
	 */
	protected boolean onError(BaseMediaPlayer mp, int frameworkErr, int implErr) {
		if (mOnErrorListener == null || !mOnErrorListener.onError(mp, frameworkErr, implErr)) {
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			if(null != mOnCompletionListener) mOnCompletionListener.onCompletion(mMediaPlayer);
		}
		return true;
	}

	static class Result {
		File file;
	}

	/**
	 * Takes the frame on a ThreadPool thread and blocks the caller for at most 1500 ms. If saving
	 * has not finished by then, or the wait is interrupted, the method returns whatever
	 * result.file holds at that moment, which can be null.
	 */
	public static File getSnapFile(final Context context, final BaseMediaPlayer mediaPlayer) {
		final Result result = new Result();
		CountDownLatch latch = new CountDownLatch(1);
		ThreadPool.add(new Runnable() {

			@Override
			public void run() {
				Bitmap bitmap = mediaPlayer.getSnapShot(mediaPlayer.getVideoWidth(),
						mediaPlayer.getVideoHeight());
				result.file = DirectoryManager.saveBitmapToCaptureFile(context, bitmap);
				latch.countDown();
			}
		});
		try {
			latch.await(1500, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			LogUtils.error("getSnapFile await error " + e);
		}
		return result.file;
	}

	/**
	 * Returns null without trying when the player is missing or not yet in a playback state.
	 * Otherwise a toast is shown when no file exists after the wait.
	 */
	public File getSnapShot() {
		File snapFile = null;
		if (isInPlaybackState() && mMediaPlayer != null) {
			snapFile = getSnapFile(getContext().getApplicationContext(), mMediaPlayer);
			if (snapFile == null || !snapFile.exists()) {
				ToastUtils.showToast(getContext().getApplicationContext(),
						"\u89c6\u9891\u6b63\u5728\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e...", 0);
			}
		}
		return snapFile;
	}

	public String getTitle() {
		return "";
	}

	/**
	 * Keeps the new holder, then retries openVideo, because an earlier attempt made without a
	 * surface returned early.
	 */
	protected void surfaceCreated(SurfaceHolder holder) {
		mSurfaceHolder = holder;
		openVideo();
	}

	protected void surfaceDestroyed(SurfaceHolder holder) {
		// after we return from this we can't use the surface any more
		mSurfaceHolder = null;
	}

	SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			// Resumes playback if start() was requested while no surface was ready.
			mSurfaceWidth = w;
            mSurfaceHeight = h;

            if (mTargetState == STATE_PLAYING && !isPlaying()) {
                start();
            }

		}

		public void surfaceCreated(SurfaceHolder holder) {
			LogUtils.error("~~~surfaceCreated");
			BaseVideoView.this.surfaceCreated(holder);
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			LogUtils.error("~~~surfaceDestroyed");
			BaseVideoView.this.surfaceDestroyed(holder);
		}
	};

	protected void bufferingEnd() {
		mIsSeeking = false;
	}

	protected void bufferingStart() {
	}

	/**
	 * Register a callback to be invoked when the media file is loaded and
	 * ready to go.
	 * 
	 * @param l
	 *            The callback that will be run
	 */
	public void setOnPreparedListener(BaseMediaPlayer.OnPreparedListener l) {
		this.mOnPreparedListener = l;
	}

	/**
	 * Register a callback to be invoked when the end of a media file has been
	 * reached during playback.
	 * 
	 * @param l
	 *            The callback that will be run
	 */
	public void setOnCompletionListener(BaseMediaPlayer.OnCompletionListener l) {
		this.mOnCompletionListener = l;
	}

	/**
	 * Register a callback to be invoked when an error occurs during
	 * playback or setup. If no listener is specified, or if the listener
	 * returned false, the view enters the error state and notifies the
	 * completion listener.
	 * 
	 * @param l
	 *            The callback that will be run
	 */
	public void setOnErrorListener(BaseMediaPlayer.OnErrorListener l) {
		this.mOnErrorListener = l;
	}

	/**
	 * Register a callback to be invoked when an informational event
	 * occurs during playback or setup.
	 * 
	 * @param l
	 *            The callback that will be run
	 */
	public void setOnInfoListener(BaseMediaPlayer.OnInfoListener l) {
		this.mOnInfoListener = l;
	}

	public void setOnVideoSizeChangedListener(BaseMediaPlayer.OnVideoSizeChangedListener l) {
		mOnSizeChangedListener = l;
	}

	public void setOnBufferingUpdateListener(BaseMediaPlayer.OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	protected void onSeekComplete(BaseMediaPlayer mp) {
		if (mOnSeekCompleteListener != null)
			mOnSeekCompleteListener.onSeekComplete(mp);
	}

	/**
	 * Register a callback to be invoked when a seek operation has been
	 * completed.
	 * 
	 * @param l
	 *            The callback that will be run
	 */
	public void setOnSeekCompleteListener(BaseMediaPlayer.OnSeekCompleteListener l) {
		mOnSeekCompleteListener = l;
	}

	/**
	 * Calls exactly one of the two hooks each time, even when the flag does not change.
	 */
	private void setBuffering(boolean isBuffering) {
		buffering = isBuffering;
		if (isBuffering) {
			bufferingStart();
		} else {
			bufferingEnd();
		}
	}

	protected void onVideoSizeChanged(BaseMediaPlayer mp, int width, int height) {
		if (mOnSizeChangedListener != null)
			mOnSizeChangedListener.onVideoSizeChanged(mp, width, height);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing -1 as the default size means an UNSPECIFIED measure spec yields -1 for that
		// side.
		int width = getDefaultSize(-1, widthMeasureSpec);
		int height = getDefaultSize(-1, heightMeasureSpec);
		// SCREEN_SIZE_100 shrinks one side so the whole video fits, and SCREEN_SIZE_CROP grows one
		// side so the video fills the view. Example: a 1920x1080 video in a 1000x1000 spec gives
		// 1000x562 with SCREEN_SIZE_100 and 1777x1000 with SCREEN_SIZE_CROP. The other screen
		// types keep the spec size.
		if(mVideoWidth>0 && mVideoHeight > 0){
			if(screenType == SCREEN_SIZE_100){
				if(mVideoWidth * height > mVideoHeight * width){
					height = mVideoHeight * width / mVideoWidth;
				} else if(mVideoWidth * height < mVideoHeight * width){
					width = mVideoWidth * height / mVideoHeight;
				} 
			}
			
			if(screenType == SCREEN_SIZE_CROP){
				if(mVideoWidth * height > mVideoHeight * width){
					width = mVideoWidth * height / mVideoHeight;
				} else if(mVideoWidth * height < mVideoHeight * width){
					height = mVideoHeight * width / mVideoWidth;
				}
			}
		}
		setMeasuredDimension(width, height);
	}

	public void setAudioMode(boolean m) {
		audioMode = m;
	}

	/**
	 * A null uri only clears mUri and opens nothing. A non-null uri clears any pending seek and
	 * opens the player at once.
	 */
	protected final void setVideoURI(Uri uri) {
		LogUtils.error("~~setVideoURI:" + uri);
		mUri = null;
		if (uri != null) {
			// In audio mode the view is hidden, since openVideo does not need a surface in that
			// mode.
			if (audioMode) {
				setVisibility(View.INVISIBLE);
			}
			mUri = uri;
			mSeekWhenPrepared = 0;
			openVideo();
			requestLayout();
			invalidate();
		}
	}

	public void pause() {
		LogUtils.error("~~player pause!!");
		setBuffering(false);
		if (isInPlaybackState()) {
			try {
				mMediaPlayer.pause();
				mCurrentState = STATE_PAUSED;
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}
		}
		// Set even when nothing is playing, so a later onPrepared will not start playback by
		// itself.
		mTargetState = STATE_PAUSED;
	}

	/**
	 * Returns true only when the player accepted the uri. A false result with no error means
	 * opening is waiting for a surface.
	 */
	protected boolean openVideo() {
		// Passes false so that a start() requested before this call is still honoured after
		// preparation.
		release(false);
		if (mUri == null) {
			return false;
		}

		// Without a surface, a non-audio, non-VR video cannot open. The view is made visible so
		// its surface can be created, and surfaceCreated then calls openVideo again.
		if ((mSurfaceHolder == null && !audioMode && !isVRVideo)) {
			// not ready for playback just yet, will try again later
			if (getVisibility() != View.VISIBLE) {
				LogUtils.info("getVisibility() != View.VISIBLE");
				setVisibility(View.VISIBLE);
			}
			return false;
		}

		// we shouldn't clear the target state, because somebody might have
		// called start() previously
			if (isVRVideo) {
				// VR videos use the player returned by getInstance, while other videos get a new
				// player each time.
				mMediaPlayer = VRPPTVMediaPlayer.getInstance(getContext());
			} else {

				mMediaPlayer = new PPTVMediaPlayer(getContext());
			}
			LogUtils.error(mMediaPlayer + "---mMediaPlayer created!!");

			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mMediaPlayer.setOnSizeChangedListener(mSizeChangedListener);
			mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
			mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
			mMediaPlayer.setOnInfoListener(mInfoListener);
			if(mFt == 22)
			{
			}

		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.setAssignedPos((int) mAssignedPos);

				if (!TextUtils.isEmpty(logDir)) {
					mMediaPlayer.setLogDir(logDir);
				}
				boolean s = mMediaPlayer.openVideo(mSurfaceHolder, mUri);
				if(s)
				{
					// Clears the cached duration so getDuration asks the new player.
					mDuration = -1;
					mCurrentState = STATE_PREPARING;
				}
				return s;

			} catch (Throwable ex) {
				LogUtils.error("Unable to open content: " + mUri, ex);
				mCurrentState = STATE_ERROR;
				mTargetState = STATE_ERROR;
				mErrorListener.onError(mMediaPlayer, 1, 0);
			}
		}
		return false;
	}

	protected long mAssignedPos = 0;

	/**
	 * releases resources held by the media player
	 * 
	 * @param cleartargetstate
	 *            whether the target state is reset as well
	 */
	protected void release(boolean cleartargetstate) {
		// The elapsed time is measured only so the log line can report how long release took.
		long t = SystemClock.elapsedRealtime();
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			LogUtils.error(mMediaPlayer + "---mMediaPlayer released!! cost" + (SystemClock.elapsedRealtime() - t));
			mMediaPlayer = null;
		}
		// The current state always returns to STATE_IDLE, while the target state is reset only on
		// request.
		mCurrentState = STATE_IDLE;
		if (cleartargetstate)
			mTargetState = STATE_IDLE;

	}

	/**
	 * seek the video
	 * 
	 * @param msec
	 * @param userSeek
	 */
	public boolean seekTo(int msec, boolean userSeek) {
		LogUtils.info("msec:" + msec);

		// Seeks right away only in a playback state; otherwise the position is saved for
		// onPrepared and false is returned.
		if (isInPlaybackState()) {
			// keep the seek target at least 5 seconds before the end for on-demand playback
			if (!isValidLive() && isAdFinish()) {
				// Example: with a 60000 ms duration a request for 58000 becomes 55000. With a 3000
				// ms duration a request for 1000 becomes -2000 and is then raised to 0.
				if (getDuration() > 0 && msec > getDuration() - 5000) {
					msec = getDuration() - 5000;
				}
				if (msec < 0) {
					msec = 0;
				}
			}
			try {
				mIsSeeking = true;
				mMediaPlayer.seekTo(msec);
			} catch (Exception ex) {
				LogUtils.error(ex.toString());
			}
			// Any pending seek is dropped, which is why onPrepared copies it into a local first.
			mSeekWhenPrepared = 0;
			return true;
		} else {
			mSeekWhenPrepared = msec;
		}

		return false;
	}

	public boolean showCaptureBtn() {
		return true;
	}

	public int getCurrentPosition() {
		if (mMediaPlayer != null && isInPlaybackState()) {
			try {
				return mMediaPlayer.getCurrentPosition();
			} catch (Exception ex) {
				LogUtils.error(ex.toString());
			}
		}
		return 0;
	}

	/**
	 * Caches the first positive duration. A result of 0 or less is fetched again on the next call,
	 * and outside a playback state the cache is reset to -1.
	 */
	public int getDuration() {
		if (isInPlaybackState()) {
			if (mDuration > 0) {
				return mDuration;
			}
			try {
				mDuration = mMediaPlayer.getDuration();
			} catch (Exception ex) {
				LogUtils.error(ex.toString());
			}
			return mDuration;
		}
		mDuration = -1;
		return mDuration;
	}

	/**
	 * get current buffering percentage
	 */
	public int getBufferPercentage() {
		if (mMediaPlayer != null) {
			try {
				return mMediaPlayer.getBufferPercentage();
			} catch (Exception ex) {
				LogUtils.error(ex.toString());
			}
		}
		return 0;
	}

	protected int getM3u8BuffingTime() {
		if (null != mMediaPlayer) {
			return mMediaPlayer.getM3u8BuffingTime();

		} else {
			return 0;
		}

	}

	public boolean isBuffering() {
		return buffering;
	}

	/**
	 * if is playing
	 */
	public boolean isPlaying() {
		return mCurrentState == STATE_PLAYING;
	}

	public boolean isIdleState() {
		return mCurrentState == STATE_IDLE;
	}

	/**
	 * STATE_IDLE is counted too, so this also returns true before anything has been opened or
	 * after release.
	 */
	public boolean isInErrorState() {
		return mCurrentState == STATE_ERROR || mCurrentState == STATE_IDLE;
	}

	/**
	 * @return true if preparing
	 */
	public boolean isPrepareing() {
		return mMediaPlayer != null && mCurrentState == STATE_PREPARING;
	}

	public boolean isInPlaybackState() {
		// True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a live player.
		return (mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING);
	}

	public boolean isPauseState() {
		return (mMediaPlayer != null && mCurrentState == STATE_PAUSED);
	}

	public boolean isSeeking() {
		return mIsSeeking;
	}

	public boolean isValidLive() {
		return false;
	}

	public boolean isAdFinish() {
		return true;
	}

	/**
	 * If the player is not ready yet, only the target is recorded and false is returned;
	 * onPrepared or surfaceChanged will start playback later.
	 */
	public boolean start() {
		LogUtils.error("~~player start!!");
		setBuffering(false);
		if (isInPlaybackState() && mCurrentState != STATE_PLAYING) {
			try {
				boolean s = mMediaPlayer.start();
				if (s) {
					mCurrentState = STATE_PLAYING;
					mTargetState = STATE_PLAYING;
				}
				return s;
			} catch (Exception ex) {
				LogUtils.error(ex.toString());
			}
		}
		mTargetState = STATE_PLAYING;
		return false;
	}

	protected String logDir;

	@Deprecated
	public void stopPlayback() {
		stopPlayback(false);
	}

	/**
	 * release(true) also clears the target state, so nothing restarts on its own. Passing true
	 * also drops the uri and hides the view.
	 */
	public void stopPlayback(boolean release) {
		LogUtils.info("stopPlayback");
		release(true);
		if (release) {
			setVideoURI(null);
			setVisibility(View.INVISIBLE);
		}
		setBuffering(false);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		LogUtils.debug(event.toString());
		// The listed system and volume keys bypass the playback handling below and always go to
		// the superclass.
		boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_ESCAPE
				&& keyCode != KeyEvent.KEYCODE_BACK
				&& keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
				&& keyCode != KeyEvent.KEYCODE_MENU
				&& keyCode != KeyEvent.KEYCODE_CALL
				&& keyCode != KeyEvent.KEYCODE_ENDCALL;
		if (isInPlaybackState() && isKeyCodeSupported) {

			// Toggles between pause and start based on the player's own isPlaying, and consumes
			// the key.
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
					|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
					|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER
					|| keyCode == KeyEvent.KEYCODE_ENTER) {
				if (mMediaPlayer.isPlaying()) {
					pause();
				} else {
					start();
				}

				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
				if (mMediaPlayer.isPlaying()) {
					pause();
				}
			}
		}

		return super.onKeyUp(keyCode, event);
	}

	protected boolean audioMode = false;

	/**
	 * Read by onMeasure; setScreenType requests a layout so a change takes effect.
	 */
	protected int screenType = SCREEN_SIZE_100;
	
	public void setScreenType(int type){
		this.screenType = type;
		requestLayout();
	}

	/**
	 * When true, openVideo does not wait for a surface and uses the VR player.
	 */
	public boolean isVRVideo = false;// 虚拟现实视频
	public void setHeadrSetMode(boolean isVR){
		
		if(mMediaPlayer != null){
			mMediaPlayer.dolbySetHeadphoneMode(isVR);
		}
	}

	public boolean isVRUsePPTVPlayer = false;
	protected  int mFt = -1;
	protected boolean isSupprtDubi = false;
}
