/*
 * Adapts the imported MediaPlayer to the BaseMediaPlayer contract. Each listener field forwards
 * the player's callback to the matching base-class handler, and every query or control method
 * works on the single mMediaPlayer field, returning 0, null or false while it is null. openVideo
 * builds a fresh player on each call, applies the stored surface, the decoder and audio-track
 * preferences, the listeners, the data source and the start position, then calls prepareAsync, so
 * readiness arrives later through mPreparedListener. setAssignedPos and dolbyEnablePostProcessing
 * only store values that the next openVideo reads, so they must be called before it. release and
 * stopPlayback free the player and null the field.
 */
package com.zalnera.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.pplive.media.player.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;

public class PPTVMediaPlayer extends BaseMediaPlayer {
	/**
	 * The one live player: null before openVideo and after release or stopPlayback, which is what
	 * every null check below tests.
	 */
	private MediaPlayer mMediaPlayer = null;
	
	/**
	 * Each listener below drops the MediaPlayer argument and hands the event to the base class's
	 * own handler through PPTVMediaPlayer.super, so BaseMediaPlayer owns all callback handling.
	 */
	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			LogUtils.debug("onPrepared");
			PPTVMediaPlayer.super.onPrepared();
		}
	};
	
	private MediaPlayer.OnCompletionListener mCompletionListener =
			new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			PPTVMediaPlayer.super.onCompletion();
		}
	};
	
	private MediaPlayer.OnErrorListener mErrorListener =
	        new MediaPlayer.OnErrorListener() {
	    @Override
	    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            // errorString is wrapped so that a failure while building the log text cannot stop the
            // error from reaching the base handler below.
            try {
                LogUtils.error("Error: " + framework_err + "," + impl_err);
                LogUtils.error("Error_msg: " + mp.errorString(framework_err) + "," + mp.errorString(impl_err));
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
	        // Whatever the base handler returns is passed back to the player as this listener's
	        // result.
	        return PPTVMediaPlayer.super.onError(framework_err, impl_err);
	    }
	};
	
	private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener =
			new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			PPTVMediaPlayer.super.onBufferingUpdate(percent);
		}
	};
	
	private MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = 		
			new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			LogUtils.debug("width:" + width + ";height:" + height);
			PPTVMediaPlayer.super.onVideoSizeChanged(width, height);
		}
	};
	
	private MediaPlayer.OnSeekCompleteListener mSeekCompleteListerner =
			new MediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(MediaPlayer mp) {
			PPTVMediaPlayer.super.onSeekComplete();
		}
	};
	
	private MediaPlayer.OnInfoListener mInfoListener =
			new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			return PPTVMediaPlayer.super.onInfo(what, extra);
		}
	};

	public PPTVMediaPlayer(Context ctx) {
		super(ctx);
	}	

	/**
	 * Start position in milliseconds, set by setAssignedPos and handed to the player only inside
	 * openVideo; package-private, with a default of 0.
	 */
	int mStartPos;
	/**
	 * Becomes true at the first openVideo and nothing here sets it back, so hasSeekToPosition
	 * reports whether an open has been attempted, not whether a seek finished.
	 */
	private boolean mHaveSeek = false;
	@Override
	public void setAssignedPos(int msec) {
		mStartPos = msec;
	}
	
	@Override
	public boolean hasSeekToPosition() {
		return mHaveSeek;
	}

	/**
	 * Stored mode read by openVideo: 1 turns post-processing off, 2 turns it on, and any other
	 * value, including the default 0, leaves the player's setting untouched.
	 */
	int mDolbyEnablePostProcessing;
	@Override
	public void dolbyEnablePostProcessing(int enable) {
		mDolbyEnablePostProcessing = enable;
	}

	@Override
	public void dolbySetHeadphoneMode(boolean bOn) {
		// Unlike the Dolby post-processing mode, this is applied at once and is dropped, not
		// stored, when no player exists.
		if (null != mMediaPlayer)
			mMediaPlayer.dolbySetHeadphoneMode(bOn);
	}
	
	@Override
	public int getBufferPercentage() {
		// mCurrentBufferPercentage is zeroed at every openVideo, so a new stream starts from 0
		// rather than from the last stream's value.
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
		return mMediaPlayer != null ?
				mMediaPlayer.getSnapShot(height, scaleSize, 0, -1) : null;
	}

	@Override
	public int getM3u8BuffingTime() {
		return mMediaPlayer != null ? mMediaPlayer.getBufferingTime() : 0;
	}

	@Override
	public int getVideoHeight() {
		return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
	}

	@Override
	public int getVideoWidth() {
		return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
	}

	@Override
	public boolean isPlaying() {
		return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
	}

	/**
	 * 
	 * @param holder holder
	 * @param url uri
	 * @return result
	 * @throws Exception if mediaPlayer throw exception
	 */
	@Override
	public boolean openVideo(SurfaceHolder holder, Uri url) throws Exception {

		prepareVideo();
		
		mMediaPlayer = new MediaPlayer();
		if(null != logDir) {
		}
		
		// Applies the surface stored by setSuface, so a surface given before opening still reaches
		// the new player.
		if (mSurface != null) {
			mMediaPlayer.setSurface(mSurface);
		}
		int mediaPlayerDecoder = 0;
		// A preference of 1 or 2 is passed straight to setVideoDecoder; any other value leaves the
		// player's default decoder and logs 0.
		int nCodec = AppPreferences.getPlayCodec(mContext);
		if (nCodec ==1) {
			mMediaPlayer.setVideoDecoder(1);
			mediaPlayerDecoder = 1;
		}else if (nCodec ==2) {
			mMediaPlayer.setVideoDecoder(2);
			mediaPlayerDecoder = 2;
		}
		LogUtils.error("Media Player decoder " + mediaPlayerDecoder);
		
		if (ConfigUtil.getAudioRender(mContext) == 1) {
			// 使用二音轨
			Bundle parcel = new Bundle();
			parcel.putString("AudioTrack", "1");
			// 调用该接口设置option参数，在prepare和prepareAsync之前调用
			mMediaPlayer.setOptionEx(parcel);
			LogUtils.error("user audio track");
		}
		
		mMediaPlayer.setOnPreparedListener(mPreparedListener);
		mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
		mMediaPlayer.setOnCompletionListener(mCompletionListener);
		mMediaPlayer.setOnErrorListener(mErrorListener);
		mMediaPlayer.setOnInfoListener(mInfoListener);
		mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
		
		mCurrentBufferPercentage = 0;
		mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListerner);
		mMediaPlayer.setDataSource(mContext, url);
		if (holder != null) {
			mMediaPlayer.setDisplay(holder);
		}

		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setScreenOnWhilePlaying(true);

		LogUtils.debug("jdoe ==> mStartPos = " + mStartPos);

		// Set before prepareAsync and regardless of whether mStartPos is 0.
		mHaveSeek = true;
		mMediaPlayer.setAssignedPos(mStartPos);
		// Preparation is asynchronous: the caller learns readiness only through mPreparedListener,
		// or failure through mErrorListener.
		mMediaPlayer.prepareAsync();
		// The Dolby mode is applied after prepareAsync has been requested, while preparation may
		// still be running.
		if(mDolbyEnablePostProcessing == 1) {
			mMediaPlayer.dolbyEnablePostProcessing(false);
		} else if(mDolbyEnablePostProcessing == 2) {
			mMediaPlayer.dolbyEnablePostProcessing(true);
		}
		// Returns true whenever nothing threw; exceptions from setDataSource or the player
		// propagate to the caller.
		return true;
	}

	@Override
	public boolean pause() {
		if (mMediaPlayer != null) {
			// True means only that the call was delegated, not that playback has paused; false
			// means there is no player.
			mMediaPlayer.pause();
			return true;
		} else
			return false;
	}

	@Override
	public void release() {
		if (mMediaPlayer != null) {
			try {
				// A failing release is logged and swallowed, so the field is still cleared below
				// and a later openVideo can start again.
				mMediaPlayer.release();
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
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
	public void setSuface(Surface mSurface){
		// The base class keeps the surface for the next openVideo, and the live player, if any,
		// gets it at once.
		super.setSuface(mSurface);
		if(mMediaPlayer!=null)mMediaPlayer.setSurface(mSurface);
	}

	@Override
	public boolean start() {
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
			return true;
		} else
			return false;
	}

	@Override
	public void stopPlayback() {
		if (mMediaPlayer != null) {
			try {
				// stop and release are guarded separately so that a failing stop does not skip the
				// release; the field is cleared either way.
				mMediaPlayer.stop();	
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			try {
				mMediaPlayer.release();
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			mMediaPlayer = null;
		}
	}
}
