/*
 * Plays video into a Surface supplied by a renderer through the PlayerRenderer callbacks, with one
 * shared instance obtained from getInstance. openVideo only records the URI while the renderer is
 * not started. startRenderPlayer then sets the started flag and replays the stored URI, and
 * stopRenderPlayer clears the flag and tears playback down. attachRenderSurface caches the
 * renderer's surface and detachRenderSuface removes it, each applied at once to the live player
 * when one exists. The player is created lazily and reset for reuse on later opens until release
 * or stopPlayback drops it.
 */
package com.zalnera.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.pplive.media.player.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.example.paranomicplayer.b.PlayerRenderer;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.LogUtils;

public class VRPPTVMediaPlayer extends BaseMediaPlayer implements PlayerRenderer {
	private MediaPlayer mMediaPlayer = null;
	/**
	 * URI waiting for the renderer to start; cleared once it is opened and by stopPlayback, so a
	 * stopped stream is not replayed by a later startRenderPlayer.
	 */
	private Uri mPlayUri = null;

	/**
	 * Each listener logs and forwards its event to the base-class handler through
	 * VRPPTVMediaPlayer.super; only seek completion is forwarded without logging.
	 */
	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			LogUtils.debug("msmith vr pptv onPrepared");
			VRPPTVMediaPlayer.super.onPrepared();
		}
	};

	private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			LogUtils.error("msmith vr pptv onCompletion ");
			VRPPTVMediaPlayer.super.onCompletion();
		}
	};

	private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			LogUtils.error("msmith vr pptv onError: " + framework_err + "," + impl_err);
			return VRPPTVMediaPlayer.super.onError(framework_err, impl_err);
		}
	};

	private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			LogUtils.error("msmith vr pptv onBufferingUpdate percent:" + percent);
			VRPPTVMediaPlayer.super.onBufferingUpdate(percent);
		}
	};

	private MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			LogUtils.error("msmith vr pptv onVideoSizeChanged width:" + width + ";height:" + height);
			VRPPTVMediaPlayer.super.onVideoSizeChanged(width, height);
		}
	};

	private MediaPlayer.OnSeekCompleteListener mSeekCompleteListerner = new MediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(MediaPlayer mp) {
			VRPPTVMediaPlayer.super.onSeekComplete();
		}
	};

	private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			LogUtils.error("msmith vr pptv onInfo what:" + what + ";extra:" + extra);
			return VRPPTVMediaPlayer.super.onInfo(what, extra);
		}
	};

	private VRPPTVMediaPlayer(Context ctx) {
		// The application context is kept rather than the caller's, so the shared instance does
		// not hold on to whichever component first asked for it.
		super(ctx.getApplicationContext());
	}

	private static VRPPTVMediaPlayer mInstance = null;

	/**
	 * Double-checked creation: only the first call's context is used, and later calls return the
	 * same object and ignore their argument.
	 */
	public static VRPPTVMediaPlayer getInstance(Context ctx) {
		if (mInstance == null) {
			synchronized (VRPPTVMediaPlayer.class) {
				if (mInstance == null) {
					mInstance = new VRPPTVMediaPlayer(ctx);
				}
			}
		}
		return mInstance;
	}

	/**
	 * Creates the player on first use with the decoder preference, where 1 or 2 is passed through
	 * and anything else keeps the player's default. An existing player is reset instead, and a
	 * reset failure is only logged. Listeners are attached on both paths.
	 */
	private void initMediaPlayer() {
		LogUtils.error("msmith vr initMediaPlayer: " + mMediaPlayer);
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			int mediaPlayerDecoder = 0;
			int nCodec = AppPreferences.getPlayCodec(mContext);
			if (nCodec == 1) {
				mMediaPlayer.setVideoDecoder(1);
				mediaPlayerDecoder = 1;
			} else if (nCodec == 2) {
				mMediaPlayer.setVideoDecoder(2);
				mediaPlayerDecoder = 2;
			}
			LogUtils.error("Media Player decoder " + mediaPlayerDecoder);
		} else {
			try {
				mMediaPlayer.reset();
			} catch (Exception e) {
				LogUtils.error("msmith vr reset error :" + e, e);
			}
		}
		mMediaPlayer.setOnPreparedListener(mPreparedListener);
		mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
		mMediaPlayer.setOnCompletionListener(mCompletionListener);
		mMediaPlayer.setOnErrorListener(mErrorListener);
		mMediaPlayer.setOnInfoListener(mInfoListener);
		mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
		mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListerner);
	}

	/**
	 * Only drops the static reference; the next getInstance builds a new object with no player and
	 * no pending URI.
	 */
	public static void reset() {
		LogUtils.error("msmith vr reset " + mInstance);
		mInstance = null;
	}

	@Override
	public int getBufferPercentage() {
		return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
	}

	@Override
	public int getCurrentPosition() {
		return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration() {
		return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
	}

	@Override
	public Bitmap getSnapShot(int height, int scaleSize) {
		return mMediaPlayer != null ? mMediaPlayer.getSnapShot(scaleSize, scaleSize, 0, -1)
				: null;
	}

	@Override
	public int getM3u8BuffingTime() {
		return mMediaPlayer != null ? mMediaPlayer.getBufferingTime() : 0;
	}

	@Override
	public int getVideoHeight() {
		// Width and height are reported as 0 whatever is playing, while the real size still
		// reaches the base class through mSizeChangedListener.
		return 0;
	}

	@Override
	public int getVideoWidth() {
		return 0;
	}

	@Override
	public boolean isPlaying() {
		return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
	}

	/**
	 * Set by startRenderPlayer and cleared by stopRenderPlayer; openVideo creates no player while
	 * it is false.
	 */
	private boolean mRenderStarted = false;
	/**
	 * Renderer surface cached so that a player created later in openVideo can be given it; it is
	 * separate from any surface field the base class has.
	 */
	private Surface mSurface = null;

	/**
	 * 
	 * @param holder
	 *            holder
	 * @param url
	 *            uri
	 * @return result
	 * @throws Exception
	 *             if mediaPlayer throw exception
	 */
	@Override
	public boolean openVideo(SurfaceHolder holder, Uri url) throws Exception {
		// The pause broadcast is sent on every call, even when the open is only deferred below.
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		mContext.sendBroadcast(i);
		LogUtils.error("msmith vr openVideo, player=" + mMediaPlayer + ", render="
				+ mRenderStarted + ", url=" + url);
		if (!mRenderStarted) {
			// remembered until the renderer starts
			mPlayUri = url;
			// False signals a deferred open, not a failure; startRenderPlayer calls this method
			// again with the stored URI.
			return false;
		}
		mPlayUri = null;
		if (mMediaPlayer == null) {
			initMediaPlayer();
			// Only a newly created player is given the cached surface here; a reused player gets
			// no setSurface call on this path.
			mMediaPlayer.setSurface(mSurface);
		} else {
			// A reused player is returned to the idle state before a new data source is set.
			initMediaPlayer();
		}

		mCurrentBufferPercentage = 0;
		mMediaPlayer.setDataSource(mContext, url);

		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setScreenOnWhilePlaying(true);
		// True below means only that preparation was requested; readiness comes through
		// mPreparedListener.
		mMediaPlayer.prepareAsync();

		return true;
	}

	/**
	 * 如果MediaPlayer还没有创建，则这里返回false
	 */
	@Override
	public boolean pause() {
		LogUtils.error("msmith vr pptv pause  " + mMediaPlayer);
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
			return true;
		} else
			return false;
	}

	@Override
	public void release() {
		LogUtils.error("msmith vr pptv release  " + mMediaPlayer);
		if (mMediaPlayer != null) {
			try {
				LogUtils.error("msmith vr pptv release ing.......");
				mMediaPlayer.release();
				LogUtils.error("msmith vr pptv release end......");
			} catch (Exception e) {
				LogUtils.error("msmith vr pptv release error : " + e, e);
			}
			mMediaPlayer = null;
		}
	}

	@Override
	public boolean seekTo(int msec) {
		if (mMediaPlayer != null) {
			mMediaPlayer.seekTo(msec);
			return true;
		} else
			return false;
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		if (mMediaPlayer != null)
			mMediaPlayer.setDisplay(holder);
	}

	@Override
	public boolean start() {
		LogUtils.error("msmith vr pptv start  " + mMediaPlayer);
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
			return true;
		} else
			return false;
	}

	@Override
	public void stopPlayback() {
		LogUtils.error("msmith vr pptv stopPlayback" + mMediaPlayer);
		if (mMediaPlayer != null) {
			try {
				LogUtils.error("msmith vr stopPlayback stop ..... ");
				mMediaPlayer.stop();
			} catch (Exception e) {
				LogUtils.error("msmith vr pptv stop error : " + e, e);
			}
			LogUtils.error("msmith vr pptv release from stopPlayback ");
			// release clears mMediaPlayer, so the next openVideo creates a fresh player through
			// initMediaPlayer.
			release();
		}
		mPlayUri = null;
	}

	@Override
	public void attachRenderSurface(Surface mSurface) {
		LogUtils.error("msmith vr attachRenderSurface ==>" + mMediaPlayer);
		this.mSurface = mSurface;
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.setSurface(mSurface);
			} catch (Exception e) {
				LogUtils.error("msmith vr attachRenderSurface setSurface error ==>" + e, e);
			}
		}
	}

	@Override
	public void startRenderPlayer() {
		LogUtils.error("msmith vr startRenderPlayer ==>" + mMediaPlayer + ", url = " + mPlayUri);
		// The flag is set before openVideo is called so that its renderer check passes and the
		// pending URI is actually opened.
		mRenderStarted = true;
		if (mPlayUri != null) {
			try {
				openVideo(null, mPlayUri);
			} catch (Exception e) {
				LogUtils.error("msmith vr openVideo ==>" + mMediaPlayer);
				// An exception from the deferred open becomes a base-class error event, since no
				// caller is left to receive it.
				onError(1, 0);
			}
		}
	}

	@Override
	public void stopRenderPlayer() {
		// Clearing the flag first makes any later openVideo wait for the next startRenderPlayer.
		mRenderStarted = false;
		LogUtils.error("msmith vr stopRenderPlayer ==>" + mMediaPlayer);
		if (mMediaPlayer != null)
			stopPlayback();
	}

	@Override
	public void detachRenderSuface() {
		LogUtils.error("msmith vr detachRenderSuface ==>" + mMediaPlayer);
		// Clearing the cache means that a player created before the next attachRenderSurface is
		// given a null surface.
		mSurface = null;
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.setSurface(null);
			} catch (Exception e) {
				LogUtils.error("msmith vr detachRenderSuface setSurface error ==>" + e, e);
			}
		}
	}
}
