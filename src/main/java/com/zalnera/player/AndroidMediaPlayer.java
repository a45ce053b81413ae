package com.zalnera.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zalnera.android.util.LogUtils;

/**
 * BaseMediaPlayer on the system's MediaPlayer (the ad views play their clips with it): its
 * events go to the listeners of the base class.
 */
public class AndroidMediaPlayer extends BaseMediaPlayer {

	private MediaPlayer mMediaPlayer;

	public AndroidMediaPlayer(Context context) {
		super(context);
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
	public int getVideoHeight() {
		return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
	}

	@Override
	public int getVideoWidth() {
		return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
	}

	@Override
	public boolean isPlaying() {
		return mMediaPlayer != null && mMediaPlayer.isPlaying();
	}

	@Override
	public boolean openVideo(SurfaceHolder holder, Uri uri) throws Exception {
		prepareVideo();
		release();
		mMediaPlayer = new MediaPlayer();
		if (mSurface != null) {
			mMediaPlayer.setSurface(mSurface);
		}
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				AndroidMediaPlayer.this.onPrepared();
			}
		});
		mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				AndroidMediaPlayer.this.onVideoSizeChanged(width, height);
			}
		});
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				AndroidMediaPlayer.this.onCompletion();
			}
		});
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return AndroidMediaPlayer.this.onError(what, extra);
			}
		});
		mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return AndroidMediaPlayer.this.onInfo(what, extra);
			}
		});
		mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				AndroidMediaPlayer.this.onBufferingUpdate(percent);
			}
		});
		mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				AndroidMediaPlayer.this.onSeekComplete();
			}
		});
		mCurrentBufferPercentage = 0;
		mMediaPlayer.setDataSource(mContext, uri);
		if (holder != null) {
			mMediaPlayer.setDisplay(holder);
		}
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setScreenOnWhilePlaying(true);
		mMediaPlayer.prepareAsync();
		return true;
	}

	@Override
	public boolean pause() {
		if (mMediaPlayer == null) {
			return false;
		}
		mMediaPlayer.pause();
		return true;
	}

	@Override
	public void release() {
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.release();
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			mMediaPlayer = null;
		}
	}

	@Override
	public boolean seekTo(int msec) {
		if (mMediaPlayer == null) {
			return false;
		}
		mMediaPlayer.seekTo(msec);
		return true;
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void setSuface(Surface surface) {
		super.setSuface(surface);
		if (mMediaPlayer != null) {
			mMediaPlayer.setSurface(surface);
		}
	}

	@Override
	public boolean start() {
		if (mMediaPlayer == null) {
			return false;
		}
		mMediaPlayer.start();
		return true;
	}

	@Override
	public void stopPlayback() {
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.stop();
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}
		release();
	}
}
