package android.pplive.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.pplive.media.MeetSDK;
import android.pplive.media.subtitle.SimpleSubTitleParser;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * Base of the players behind MediaPlayer. Events from the engine arrive as messages on
 * mEventHandler, on the looper of the thread that built the player (the main looper if it has
 * none), and are passed to the owner's listeners. While a seek is on its way, the position is the
 * seek target.
 */
public abstract class BaseMediaPlayer {
	/**
	 * Message codes the engine posts to mEventHandler. handleEvent ignores any other code.
	 */
	static final int MEDIA_PREPARED = 1;
	static final int MEDIA_PLAYBACK_COMPLETE = 2;
	static final int MEDIA_BUFFERING_UPDATE = 3;
	static final int MEDIA_SEEK_COMPLETE = 4;
	static final int MEDIA_SET_VIDEO_SIZE = 5;
	static final int MEDIA_ERROR = 100;
	static final int MEDIA_INFO = 200;

	protected final MediaPlayer mOwner;
	Handler mEventHandler;

	private PowerManager.WakeLock mWakeLock = null;
	private boolean mScreenOnWhilePlaying = false;
	private boolean mStayAwake = false;
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * -1 means no seek is on its way. MEDIA_SEEK_COMPLETE sets it back to -1.
	 */
	private int mSeekingPosition = -1;

	public BaseMediaPlayer(MediaPlayer owner) {
		mOwner = owner;
		// A Handler needs a looper, so a thread without one gets its events on the main thread.
		Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
		mEventHandler = new Handler(looper) {
			@Override
			public void handleMessage(Message msg) {
				handleEvent(msg);
			}
		};
	}

	void handleEvent(Message msg) {
		switch (msg.what) {
		case MEDIA_PREPARED:
			mOwner.notifyPrepared();
			break;
		case MEDIA_PLAYBACK_COMPLETE:
			// The wake lock and keep-screen-on are dropped before the listener runs.
			stayAwake(false);
			mOwner.notifyCompletion();
			break;
		case MEDIA_BUFFERING_UPDATE:
			mOwner.notifyBufferingUpdate(msg.arg1);
			break;
		case MEDIA_SEEK_COMPLETE:
			// The seek target is cleared before the listener runs, so a position read inside
			// onSeekComplete is the real one.
			setSeekingPosition(-1);
			mOwner.notifySeekComplete();
			break;
		case MEDIA_SET_VIDEO_SIZE:
			mOwner.notifyVideoSizeChanged(msg.arg1, msg.arg2);
			break;
		case MEDIA_ERROR:
			stayAwake(false);
			// An error that no listener handles is followed by a completion.
			if (!mOwner.notifyError(msg.arg1, msg.arg2)) {
				mOwner.notifyCompletion();
			}
			break;
		case MEDIA_INFO:
			mOwner.notifyInfo(msg.arg1, msg.arg2);
			break;
		default:
			break;
		}
	}

	protected int getSeekingPosition() {
		return mSeekingPosition;
	}

	protected void setSeekingPosition(int msec) {
		mSeekingPosition = msec;
	}

	protected String getLogDir() {
		return MeetSDK.getLogDir();
	}

	public void setDisplay(SurfaceHolder sh) {
		mSurfaceHolder = sh;
		updateSurfaceScreenOn();
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
		if (mScreenOnWhilePlaying != screenOn) {
			mScreenOnWhilePlaying = screenOn;
			updateSurfaceScreenOn();
		}
	}

	public void setWakeMode(Context context, int mode) {
		// A lock that was held is released and the new one acquired, so switching mode keeps the
		// held state.
		boolean washeld = false;
		if (mWakeLock != null) {
			if (mWakeLock.isHeld()) {
				washeld = true;
				mWakeLock.release();
			}
			mWakeLock = null;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, MediaPlayer.class.getName());
		// Not reference counted, so one release undoes any number of acquires and the isHeld
		// checks in stayAwake stay true to the lock.
		mWakeLock.setReferenceCounted(false);
		if (washeld) {
			mWakeLock.acquire();
		}
	}

	/**
	 * With no wake mode set, this only updates keep-screen-on.
	 */
	protected void stayAwake(boolean awake) {
		if (mWakeLock != null) {
			if (awake && !mWakeLock.isHeld()) {
				mWakeLock.acquire();
			} else if (!awake && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}
		mStayAwake = awake;
		updateSurfaceScreenOn();
	}

	protected void updateSurfaceScreenOn() {
		if (mSurfaceHolder != null) {
			// The screen stays on only while both screen-on-while-playing is asked for and the
			// player is awake.
			mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
		}
	}

	public void release() {
		// This clears the current holder's keep-screen-on flag before the holder is forgotten.
		stayAwake(false);
		mSurfaceHolder = null;
	}

	public abstract void setSubtitleParser(SimpleSubTitleParser subParser);

	public abstract void setOption(String option);

	public abstract void setOptionEx(Bundle option);

	public abstract void setAudioStreamType(int streamtype);

	public abstract void setSurface(Surface surface);

	public abstract void setMute(boolean mute);

	public abstract void setDataSource(Context context, Uri uri) throws IllegalStateException, IOException,
			IllegalArgumentException, SecurityException;

	public abstract void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException;

	public abstract void setDataSource(String path) throws IllegalStateException, IOException,
			IllegalArgumentException, SecurityException;

	public abstract void setDataSource(FileDescriptor fd, long offset, long length) throws IOException,
			IllegalArgumentException, IllegalStateException;

	public abstract void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException,
			IllegalStateException;

	public abstract void prepare() throws IOException, IllegalStateException;

	public abstract void prepareAsync() throws IllegalStateException;

	public abstract void setAssignedPos(int startPos);

	public abstract MediaInfo getMediaInfo() throws IllegalStateException;

	public abstract MediaPlayer.DecodeMode getDecodeMode();

	public abstract int getVideoWidth();

	public abstract int getVideoHeight();

	public abstract int getAudioSessionId();

	public abstract void start() throws IllegalStateException;

	public abstract void stop() throws IllegalStateException;

	public abstract void pause() throws IllegalStateException;

	public abstract int getBufferingTime();

	public abstract android.media.MediaPlayer.TrackInfo[] getTrackInfo() throws IllegalStateException;

	public abstract int flags() throws IllegalStateException;

	public abstract Bitmap getSnapShot(int width, int height, int flags, int outFormat);

	public abstract boolean isPlaying() throws IllegalStateException;

	public abstract int getCurrentPosition();

	public abstract int getDuration();

	public abstract void seekTo(int msec) throws IllegalStateException;

	public abstract void reset();

	public abstract boolean isLooping();

	public abstract void setLooping(boolean looping);

	public abstract void addTimedTextSource(Context context, Uri uri, String mimeType) throws IOException,
			IllegalArgumentException, IllegalStateException;

	public abstract void addTimedTextSource(String path, String mimeType) throws IOException,
			IllegalArgumentException, IllegalStateException;

	public abstract void selectTrack(int index) throws IllegalStateException;

	public abstract void deselectTrack(int index) throws IllegalStateException;

	public abstract boolean setNextMedia(String path, int bitrate);

	public abstract boolean switchBitRate(String path);

	public abstract void dolbyEnablePostProcessing(boolean enable);

	public abstract void dolbySetAssociatedStream(int with);

	public abstract void dolbySetDialogEnhancement(int level);

	public abstract void dolbySetHeadphoneMode(boolean enable);

	public abstract void dolbySetMixerLevel(int level);

	public abstract void enableDolby(boolean enable);

	public abstract boolean setVideoDecoder(int decoderMode);
}
