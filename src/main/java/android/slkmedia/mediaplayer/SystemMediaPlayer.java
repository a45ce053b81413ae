/*
 * Adapts the platform player to MediaPlayerInterface on behalf of the MediaPlayer facade passed in
 * as owner. Each facade listener is wrapped in a platform listener that calls back with the owner
 * instead of the platform player. The prepared listener is the exception. One platform listener is
 * fixed in the constructor; it first performs any pending seek held in mStartPos and then calls
 * whichever facade listener is current. The other calls forward one to one. The platform player's
 * exceptions reach the caller, except in setPlayRate and setVideoScalingMode.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Backing player over the platform's android.media.MediaPlayer. It has no recorder, no GPU filters
 * and no rotation: those calls do nothing. Of several sources it plays the first; a start
 * position given to prepareAsyncWithStartPos is sought once prepared. Listeners get the facade.
 */
public class SystemMediaPlayer implements MediaPlayerInterface {
	private static final String TAG = "SystemMediaPlayer";

	private final MediaPlayer mOwner;
	/**
	 * Created with this object and never replaced, so after release it must not be used again.
	 */
	private android.media.MediaPlayer mPlayer = new android.media.MediaPlayer();
	/**
	 * Start position in milliseconds waiting for the prepared callback; 0 means none.
	 */
	private int mStartPos = 0;

	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	/**
	 * Kept so the wrapping listener can read it when a seek completes.
	 */
	private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;

	public SystemMediaPlayer(MediaPlayer owner) {
		mOwner = owner;
		mPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				// Only positive values seek, so a start of 0 prepares at the beginning with no
				// seek.
				if (mStartPos > 0) {
					mp.seekTo(mStartPos);
					// Cleared so that a later prepare without a start position does not seek
					// again.
					mStartPos = 0;
				}
				if (mOnPreparedListener != null) {
					// The listener receives the facade, not mp.
					mOnPreparedListener.onPrepared(mOwner);
				}
			}
		});
	}

	public void backWardForWardRecordEndAsync() {
	}

	public void backWardForWardRecordStart(String fileName, int maxDuration) {
	}

	public void backWardRecordAsync() {
	}

	public void cancleRecord() {
	}

	public void enableRender(boolean enable) {
	}

	public int getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}

	public int getDuration() {
		return mPlayer.getDuration();
	}

	public int getVideoHeight() {
		return mPlayer.getVideoHeight();
	}

	public int getVideoWidth() {
		return mPlayer.getVideoWidth();
	}

	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}

	public void pause() {
		mPlayer.pause();
	}

	public void prepare() throws IOException {
		mPlayer.prepare();
	}

	public void prepareAsync() {
		mPlayer.prepareAsync();
	}

	public void prepareAsyncWithStartPos(int startPos) {
		// The position is stored rather than sought now, because the platform player cannot seek
		// until it is prepared.
		mStartPos = startPos;
		mPlayer.prepareAsync();
	}

	public void release() {
		mPlayer.release();
	}

	public void reset() {
		// Drops any pending start, so it cannot apply to the next source.
		mStartPos = 0;
		mPlayer.reset();
	}

	public void resizeDisplay(SurfaceHolder paramSurfaceHolder) {
	}

	public void resizeSurface(Surface paramSurface) {
	}

	public void seekTo(int msec) {
		mPlayer.seekTo(msec);
	}

	/**
	 * The value goes to seekTo as a position in milliseconds, since this player loads a single
	 * source.
	 */
	public void seekToSource(int msec) {
		mPlayer.seekTo(msec);
	}

	/**
	 * type is ignored here and in the path overload.
	 */
	public void setDataSource(Context context, Uri uri, int type) throws IOException {
		mPlayer.setDataSource(context, uri);
	}

	public void setDataSource(String path, int type) throws IOException {
		mPlayer.setDataSource(path);
	}

	public void setDisplay(SurfaceHolder sh) {
		mPlayer.setDisplay(sh);
	}

	public void setGPUImageFilter(int type, String modelPath) {
	}

	public void setMultiDataSource(MediaSource[] sources, int type) throws IOException {
		if (sources != null && sources.length > 0) {
			// The first source's startPos, cast to int, becomes the pending start for the prepared
			// callback. prepareAsyncWithStartPos overwrites it.
			mStartPos = (int) sources[0].startPos;
			mPlayer.setDataSource(sources[0].url);
		}
	}

	public void setOnBufferingUpdateListener(final MediaPlayer.OnBufferingUpdateListener l) {
		// A null listener clears the platform listener instead of wrapping null; the same holds
		// for every setter below.
		mPlayer.setOnBufferingUpdateListener(l == null ? null : new android.media.MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
				l.onBufferingUpdate(mOwner, percent);
			}
		});
	}

	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener l) {
		mPlayer.setOnCompletionListener(l == null ? null : new android.media.MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(android.media.MediaPlayer mp) {
				l.onCompletion(mOwner);
			}
		});
	}

	public void setOnErrorListener(final MediaPlayer.OnErrorListener l) {
		mPlayer.setOnErrorListener(l == null ? null : new android.media.MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
				// The facade listener's answer is returned. Whether the platform also reports
				// completion after the error therefore depends on that answer.
				return l.onError(mOwner, what, extra);
			}
		});
	}

	public void setOnInfoListener(final MediaPlayer.OnInfoListener l) {
		mPlayer.setOnInfoListener(l == null ? null : new android.media.MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
				return l.onInfo(mOwner, what, extra);
			}
		});
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		// Only stored. The constructor's platform listener reads it when preparation finishes, so
		// it may be set before or after prepare starts.
		mOnPreparedListener = l;
	}

	public void setOnSeekCompleteListener(final MediaPlayer.OnSeekCompleteListener l) {
		// The wrapper reads this field when the seek completes, not the parameter.
		mOnSeekCompleteListener = l;
		mPlayer.setOnSeekCompleteListener(l == null ? null : new android.media.MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(android.media.MediaPlayer mp) {
				mOnSeekCompleteListener.onSeekComplete(mOwner);
			}
		});
	}

	public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener l) {
	}

	public void setOnVideoSizeChangedListener(final MediaPlayer.OnVideoSizeChangedListener l) {
		mPlayer.setOnVideoSizeChangedListener(l == null ? null : new android.media.MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
				l.onVideoSizeChanged(mOwner, width, height);
			}
		});
	}

	public void setPlayRate(float rate) {
		// Speed control needs PlaybackParams, available from API 23; on older versions the rate is
		// ignored.
		if (Build.VERSION.SDK_INT >= 23) {
			try {
				boolean wasPlaying = mPlayer.isPlaying();
				mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(rate));
				// A nonzero speed starts the platform player, so a player that was paused is
				// paused again. For example, rate 1.5 while paused stays paused. Rate 0 pauses by
				// itself and needs no call.
				if (!wasPlaying && rate != 0f) {
					mPlayer.pause();
				}
			} catch (IllegalStateException e) {
				Log.w(TAG, "setPlayRate " + e);
			}
		}
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
		mPlayer.setScreenOnWhilePlaying(screenOn);
	}

	public void setSurface(Surface surface) {
		mPlayer.setSurface(surface);
	}

	public void setVideoRotationMode(int rotationMode) {
	}

	/**
	 * Fit with cropping crops; the other modes fit.
	 */
	public void setVideoScalingMode(int mode) {
		try {
			mPlayer.setVideoScalingMode(mode == MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
					? android.media.MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
					: android.media.MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
		} catch (IllegalStateException e) {
			Log.w(TAG, "setVideoScalingMode " + e);
		}
	}

	public void setVolume(float volume) {
		// The one value sets both the left and right channel volumes.
		mPlayer.setVolume(volume, volume);
	}

	public void setWakeMode(Context context, int mode) {
		mPlayer.setWakeMode(context, mode);
	}

	public void start() {
		mPlayer.start();
	}

	public void stop(boolean clear) {
		// clear is ignored; the platform stop takes no such option.
		mPlayer.stop();
	}
}
