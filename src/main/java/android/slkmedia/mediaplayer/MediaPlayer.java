/*
 * A facade that picks one playback engine when it is built and forwards every public call to it,
 * implementing the same MediaPlayerInterface it delegates to. The constructor chooses between
 * SLKMediaPlayer, after loading its native library, and SystemMediaPlayer, and stores the result
 * in the single field mPlayer. Each later method null-checks mPlayer and forwards; getters fall
 * back to 0 or false. Listener setters also keep the listener in a field of this class before
 * forwarding it. After release clears mPlayer, every method does nothing, and the public constants
 * give the error, info, state, mode, filter and rotation codes callers work with.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class MediaPlayer implements MediaPlayerInterface {
	/**
	 * Going by their names, the 8821x codes pair with read or decode failures during playback, the
	 * 8830x codes with open or prepare failures, and the 885xx codes further down with recorder
	 * failures.
	 */
	public static final int ERROR_AUDIO_DECODE_FAIL = 88212;
	public static final int ERROR_AUDIO_DECODER_OPEN_FAIL = 88306;
	public static final int ERROR_AUDIO_FILTER_OPEN_FAIL = 88307;
	public static final int ERROR_AUDIO_PLAYER_PREPARE_FAIL = 88305;
	public static final int ERROR_DEMUXER_PREPARE_FAIL = 88302;
	public static final int ERROR_DEMUXER_READ_FAIL = 88210;
	public static final int ERROR_DEMUXER_UPTATE_STREAMINFO_FAIL = 88401;
	public static final int ERROR_SOURCE_URL_INVALID = 88301;
	public static final int ERROR_UNKNOWN = 88201;
	public static final int ERROR_VIDEO_DECODER_OPEN_FAIL = 88303;
	public static final int ERROR_VIDEO_DECODE_FAIL = 88211;
	public static final int ERROR_VIDEO_RENDER_OPEN_FAIL = 88304;
	/**
	 * Info codes are grouped by hundreds rather than declared in numeric order; callers compare
	 * them by value, so the order here does not matter.
	 */
	public static final int INFO_ASYNC_PREPARE_ALREADY_PENDING = 406;
	public static final int INFO_AUDIO_EOS = 405;
	public static final int INFO_BUFFERING_END = 402;
	public static final int INFO_BUFFERING_START = 401;
	public static final int INFO_CONNECTED_SERVER = 601;
	public static final int INFO_CURRENT_SOURCE_ID = 2000;
	public static final int INFO_DOWNLOAD_STARTED = 602;
	public static final int INFO_GOT_FIRST_KEY_FRAME = 603;
	public static final int INFO_NOT_SEEKABLE = 404;
	public static final int INFO_NO_AUDIO_STREAM = 201;
	public static final int INFO_NO_VIDEO_STREAM = 202;
	public static final int INFO_PLAYBACK_STATE = 301;
	public static final int INFO_REAL_BITRATE = 501;
	public static final int INFO_REAL_BUFFER_DURATION = 503;
	public static final int INFO_REAL_BUFFER_SIZE = 504;
	public static final int INFO_REAL_FPS = 502;
	public static final int INFO_UPDATE_PLAY_SPEED = 1000;
	public static final int INFO_VIDEO_RENDERING_START = 403;
	public static final int MEDIA_RECODER_ERROR_ALLOCATE_STREAM_FAIL = 88503;
	public static final int MEDIA_RECODER_ERROR_INIT_FAIL = 88501;
	public static final int MEDIA_RECODER_ERROR_UNKNOWN = 88508;
	public static final int MEDIA_RECODER_ERROR_URL_OPEN_FAIL = 88502;
	public static final int MEDIA_RECODER_ERROR_WRITE_FRAME_FAIL = 88505;
	public static final int MEDIA_RECODER_ERROR_WRITE_HEADER_FAIL = 88506;
	public static final int MEDIA_RECODER_ERROR_WRITE_TAILER_FAIL = 88507;
	public static final int REAL_TIME = 7;
	/**
	 * Record modes and recode modes reuse the same numbers (1 is both BACKWARD_RECORD_MODE and
	 * VIDEO_SOFTWARE_RECODE_MODE, 2 is both FORWARD_RECORD_MODE and VIDEO_HARDWARE_RECODE_MODE),
	 * so a value only means something together with the setting it is given to.
	 */
	public static final int BACKWARD_RECORD_MODE = 1;
	public static final int VIDEO_SOFTWARE_RECODE_MODE = 1;
	public static final int VIDEO_HARDWARE_RECODE_MODE = 2;
	public static final int FORWARD_RECORD_MODE = 2;
	public static final int PACKET_COPY_RECODE_MODE = 0;
	/**
	 * Filter codes 0 to 10 are plain ints handed through setGPUImageFilter as its type argument
	 * without any range check in this class.
	 */
	public static final int FILTER_RGB = 0;
	public static final int FILTER_SKETCH = 1;
	public static final int FILTER_AMARO = 2;
	public static final int FILTER_ANTIQUE = 3;
	public static final int FILTER_BLACKCAT = 4;
	public static final int FILTER_BEAUTY = 5;
	public static final int FILTER_BRANNAN = 6;
	public static final int FILTER_N1977 = 7;
	public static final int FILTER_BROOKLYN = 8;
	public static final int FILTER_COOL = 9;
	public static final int FILTER_CRAYON = 10;
	public static final int GPUIMAGE_RENDER_MODE = 1;
	public static final int NO_RECORD_MODE = 0;
	public static final int INFO_RECORD_FILE_FAIL = 3000;
	public static final int INFO_RECORD_FILE_SUCCESS = 3001;
	/**
	 * The constructor tests only for PRIVATE_MEDIAPLAYER_MODE; SYSTEM_MEDIAPLAYER_MODE and any
	 * other value all take the default branch.
	 */
	public static final int PRIVATE_MEDIAPLAYER_MODE = 2;
	public static final int SYSTEM_MEDIAPLAYER_MODE = 1;
	public static final int SYSTEM_RENDER_MODE = 0;
	public static final int VIDEO_AUTO_DECODE_MODE = 0;
	public static final int VIDEO_HARDWARE_DECODE_MODE = 2;
	public static final int VIDEO_SOFTWARE_DECODE_MODE = 1;
	public static final int PPY_DATA_SOURCE = 11;
	public static final int PPBOX_DATA_SOURCE = 10;
	public static final int LIVE_HIGH_DELAY = 1;
	public static final int LIVE_LOW_DELAY = 2;
	public static final int VOD_HIGH_CACHE = 3;
	public static final int VOD_LOW_CACHE = 4;
	public static final int LOCAL_FILE = 5;
	public static final int VOD_QUEUE_HIGH_CACHE = 6;
	public static final int VIDEO_ROTATION_LEFT = 1;
	public static final int VIDEO_ROTATION_RIGHT = 2;
	public static final int VIDEO_ROTATION_180 = 3;
	public static final int VIDEO_NO_ROTATION = 0;
	/**
	 * Each state value is a distinct power of two (1, 2, 4, 16, 32, 128, 256, 512, 4096), so every
	 * state has its own bit; UNKNOWN is 0 and sets none.
	 */
	public static final int COMPLETED = 256;
	public static final int ERROR = 512;
	public static final int INITIALIZED = 128;
	public static final int PAUSED = 16;
	public static final int PREPARED = 2;
	public static final int PREPARING = 1;
	public static final int SEEKING = 4096;
	public static final int STARTED = 4;
	public static final int STOPPED = 32;
	public static final int UNKNOWN = 0;
	/**
	 * The scaling mode given to the first constructor reaches only SLKMediaPlayer;
	 * SystemMediaPlayer is built from this wrapper alone.
	 */
	public static final int VIDEO_SCALING_MODE_SCALE_TO_FILL = 0;
	public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
	public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;
	
	/**
	 * These fields hold the last listener set even when there is no delegate, but nothing in this
	 * class hands them to a delegate later.
	 */
	private OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnCompletionListener mOnCompletionListener;
	private OnErrorListener mOnErrorListener;
	private OnInfoListener mOnInfoListener;
	private OnPreparedListener mOnPreparedListener;
	private OnSeekCompleteListener mOnSeekCompleteListener;
	private OnTimedTextListener mOnTimedTextListener;
	private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
	/**
	 * The one engine every method forwards to; it is null only after release.
	 */
	private MediaPlayerInterface mPlayer = null;
	
	/**
	 * Public mutable options that only the constructor reads, so changing them after construction
	 * has no effect. Defaults select the private engine, no recording, software video decoding,
	 * system rendering and no backup directory.
	 */
	public static class MediaPlayerOptions {
		public int mediaPlayerMode = PRIVATE_MEDIAPLAYER_MODE;
		public int recordMode = NO_RECORD_MODE;
		public int videoDecodeMode = VIDEO_SOFTWARE_DECODE_MODE;
		public int externalRenderMode = SYSTEM_RENDER_MODE;
		public String backupDir = null;
	}

	/**
	 * The options argument is dereferenced at once, so it must not be null. Example:
	 * mediaPlayerMode 1 falls to the default branch, builds a SystemMediaPlayer, and leaves
	 * ppboxPath, listener and videoScalingMode unused.
	 */
	public MediaPlayer(MediaPlayerOptions options, String ppboxPath,
			OnNativeCrashListener listener, int videoScalingMode) {
		switch (options.mediaPlayerMode) {
		case PRIVATE_MEDIAPLAYER_MODE:
			// The native library is loaded first, so SLKMediaPlayer is constructed only after
			// loadMediaLibrary returns.
			SLKMediaPlayer.loadMediaLibrary(ppboxPath, listener);
			this.mPlayer = new SLKMediaPlayer(this, videoScalingMode,
					options.videoDecodeMode, options.recordMode,
					options.backupDir);
			break;
		default:
			this.mPlayer = new SystemMediaPlayer(this);
		}
	}

	/**
	 * Always selects the private engine with software decoding, no recording and no backup
	 * directory. The scaling-mode slot receives SYSTEM_RENDER_MODE, whose value 0 equals
	 * VIDEO_SCALING_MODE_SCALE_TO_FILL.
	 */
	public MediaPlayer(String ppboxPath, OnNativeCrashListener listener) {
		SLKMediaPlayer.loadMediaLibrary(ppboxPath, listener);
		this.mPlayer = new SLKMediaPlayer(this, SYSTEM_RENDER_MODE,
				VIDEO_SOFTWARE_DECODE_MODE, NO_RECORD_MODE, null);
	}
	
	public void backWardForWardRecordEndAsync()
			throws IllegalStateException {
		if (this.mPlayer != null) {
			this.mPlayer.backWardForWardRecordEndAsync();
		}
	}

	/**
	 * The uri and backwardSeconds given here arrive at the interface's fileName and maxDuration
	 * parameters respectively.
	 */
	public void backWardForWardRecordStart(String uri, int backwardSeconds)
			throws IllegalStateException {
		if (this.mPlayer != null) {
			this.mPlayer.backWardForWardRecordStart(uri, backwardSeconds);
		}
	}

	public void backWardRecordAsync() throws IllegalStateException {
		if (this.mPlayer != null) {
			this.mPlayer.backWardRecordAsync();
		}
	}

	public void cancleRecord() throws IllegalStateException {
		if (this.mPlayer != null) {
			this.mPlayer.cancleRecord();
		}
	}

	public void enableRender(boolean b) {
		if (this.mPlayer != null) {
			this.mPlayer.enableRender(b);
		}
	}

	/**
	 * With no delegate this returns 0, which a caller cannot tell apart from a real position of 0;
	 * getDuration and the size getters below behave the same way.
	 */
	public int getCurrentPosition() {
		if (this.mPlayer != null) {
			return this.mPlayer.getCurrentPosition();
		}
		return 0;
	}

	public int getDuration() {
		if (this.mPlayer != null) {
			return this.mPlayer.getDuration();
		}
		return 0;
	}

	public int getVideoHeight() {
		if (this.mPlayer != null) {
			return this.mPlayer.getVideoHeight();
		}
		return 0;
	}

	public int getVideoWidth() {
		if (this.mPlayer != null) {
			return this.mPlayer.getVideoWidth();
		}
		return 0;
	}

	/**
	 * Returns false after release instead of throwing, even though the signature allows an
	 * IllegalStateException.
	 */
	public boolean isPlaying() throws IllegalStateException {
		if (this.mPlayer != null) {
			return this.mPlayer.isPlaying();
		}
		return false;
	}

	public void pause() throws IllegalStateException {
		if (this.mPlayer != null) {
			this.mPlayer.pause();
		}
	}

	/**
	 * After release this returns quietly, so a caller gets neither an IOException nor an
	 * IllegalStateException and no prepared callback from a released player.
	 */
	public void prepare() throws IOException, IllegalStateException {
		if (this.mPlayer != null) {
			this.mPlayer.prepare();
		}
	}

	public void prepareAsync() throws IllegalStateException {
		if (this.mPlayer != null) {
			this.mPlayer.prepareAsync();
		}
	}

	public void prepareAsyncWithStartPos(int msec) throws IllegalStateException {
		if (this.mPlayer != null) {
			this.mPlayer.prepareAsyncWithStartPos(msec);
		}
	}

	/**
	 * Clearing mPlayer after the delegate's release makes a second call do nothing and turns every
	 * later call on this object into a no-op.
	 */
	public void release() {
		if (this.mPlayer != null) {
			this.mPlayer.release();
			this.mPlayer = null;
		}
	}

	/**
	 * Unlike release, reset keeps the delegate, so the same engine stays in use afterwards.
	 */
	public void reset() {
		if (this.mPlayer != null) {
			this.mPlayer.reset();
		}
	}

	public void resizeDisplay(SurfaceHolder display) {
		if (this.mPlayer != null) {
			this.mPlayer.resizeDisplay(display);
		}
	}

	public void resizeSurface(Surface surface) {
		if (this.mPlayer != null) {
			this.mPlayer.resizeSurface(surface);
		}
	}

	public void seekTo(int msec) throws IllegalStateException {
		if (this.mPlayer != null) {
			this.mPlayer.seekTo(msec);
		}
	}

	public void seekToSource(int msec) throws IllegalStateException {
		if (this.mPlayer != null) {
			this.mPlayer.seekToSource(msec);
		}
	}

	public void setDataSource(Context context, Uri uri, int businesstype)
			throws IllegalStateException, IOException,
			IllegalArgumentException, SecurityException {
		if (this.mPlayer != null) {
			this.mPlayer.setDataSource(context, uri, businesstype);
		}
	}

	public void setDataSource(String uri, int businesstype)
			throws IllegalStateException, IOException,
			IllegalArgumentException, SecurityException {
		if (this.mPlayer != null) {
			this.mPlayer.setDataSource(uri, businesstype);
		}
	}

	public void setDisplay(SurfaceHolder sh) {
		if (this.mPlayer != null) {
			this.mPlayer.setDisplay(sh);
		}
	}

	public void setGPUImageFilter(int type, String modelpath) {
		if (this.mPlayer != null) {
			this.mPlayer.setGPUImageFilter(type, modelpath);
		}
	}

	public void setMultiDataSource(MediaSource[] urls, int businesstype)
			throws IllegalStateException, IOException,
			IllegalArgumentException, SecurityException {
		if (this.mPlayer != null) {
			this.mPlayer.setMultiDataSource(urls, businesstype);
		}
	}

	/**
	 * The listener is stored first and then forwarded only if a delegate exists; passing null
	 * stores and forwards null.
	 */
	public void setOnBufferingUpdateListener(
			OnBufferingUpdateListener mOnBufferingUpdateListener) {
		this.mOnBufferingUpdateListener = mOnBufferingUpdateListener;
		if (this.mPlayer != null) {
			this.mPlayer.setOnBufferingUpdateListener(this.mOnBufferingUpdateListener);
		}
	}

	public void setOnCompletionListener(OnCompletionListener mOnCompletionListener) {
		this.mOnCompletionListener = mOnCompletionListener;
		if (this.mPlayer != null) {
			this.mPlayer.setOnCompletionListener(this.mOnCompletionListener);

		}
	}

	public void setOnErrorListener(OnErrorListener mOnErrorListener) {
		this.mOnErrorListener = mOnErrorListener;
		if (this.mPlayer != null) {
			this.mPlayer.setOnErrorListener(this.mOnErrorListener);
		}
	}

	public void setOnInfoListener(OnInfoListener mOnInfoListener) {
		this.mOnInfoListener = mOnInfoListener;
		if (this.mPlayer != null) {
			this.mPlayer.setOnInfoListener(this.mOnInfoListener);
		}
	}

	public void setOnPreparedListener(OnPreparedListener mOnPreparedListener) {
		this.mOnPreparedListener = mOnPreparedListener;
		if (this.mPlayer != null) {
			this.mPlayer.setOnPreparedListener(this.mOnPreparedListener);
		}
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener mOnSeekCompleteListener) {
		this.mOnSeekCompleteListener = mOnSeekCompleteListener;
		if (this.mPlayer != null) {
			this.mPlayer.setOnSeekCompleteListener(this.mOnSeekCompleteListener);
		}
	}

	public void setOnTimedTextListener(OnTimedTextListener mOnTimedTextListener) {
		this.mOnTimedTextListener = mOnTimedTextListener;
		if (this.mPlayer != null) {
			this.mPlayer.setOnTimedTextListener(this.mOnTimedTextListener);
		}
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener mOnVideoSizeChangedListener) {
		this.mOnVideoSizeChangedListener = mOnVideoSizeChangedListener;
		if (this.mPlayer != null) {
			this.mPlayer.setOnVideoSizeChangedListener(this.mOnVideoSizeChangedListener);
		}
	}

	public void setPlayRate(float rate) {
		if (this.mPlayer != null) {
			this.mPlayer.setPlayRate(rate);
		}
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
		if (this.mPlayer != null) {
			this.mPlayer.setScreenOnWhilePlaying(screenOn);
		}
	}

	public void setSurface(Surface surface) {
		if (this.mPlayer != null) {
			this.mPlayer.setSurface(surface);
		}
	}

	public void setVideoRotationMode(int mode) {
		if (this.mPlayer != null) {
			this.mPlayer.setVideoRotationMode(mode);
		}
	}

	public void setVideoScalingMode(int mode) {
		if (this.mPlayer != null) {
			this.mPlayer.setVideoScalingMode(mode);
		}
	}

	public void setVolume(float volume) {
		if (this.mPlayer != null) {
			this.mPlayer.setVolume(volume);
		}
	}

	public void setWakeMode(Context context, int mode) {
		if (this.mPlayer != null) {
			this.mPlayer.setWakeMode(context, mode);
		}
	}

	public void start() throws IllegalStateException {
		if (this.mPlayer != null) {
			this.mPlayer.start();
		}
	}

	/**
	 * The isreset flag is passed through unchanged; what the delegate does with it is up to the
	 * delegate.
	 */
	public void stop(boolean isreset) throws IllegalStateException {
		if (this.mPlayer != null) {
			this.mPlayer.stop(isreset);
		}
	}
	
	/**
	 * Interface definition for a callback to be invoked when the song
	 * has reached the end of playback (without error).
	 */
	public interface OnCompletionListener {
		public void onCompletion(MediaPlayer songos);
	};
	/**
	 * Interface definition for a callback to be invoked when the player
	 * encounters an error.
	 */
	public interface OnErrorListener {
		public boolean onError(MediaPlayer songos, int errorcode, int errordetail);
	};
	/**
	 * Interface definition of a callback to be invoked to communicate some
	 * info and/or warning about the stream.
	 */
	public interface OnInfoListener {
		public boolean onInfo(MediaPlayer songos, int infocode, int intervalType);
	};

	/**
	 * Interface definition of a callback to be invoked indicating buffering
	 * status of a song streaming online by the player.
	 */
	public interface OnBufferingUpdateListener {
		public void onBufferingUpdate(MediaPlayer songos, int percent);
	};

	/**
	 * Callback for the end of a seek, receiving the wrapper type.
	 */
	public interface OnSeekCompleteListener {
		public void onSeekComplete(MediaPlayer songos);
	};

	/**
	 * Callback carrying a timed text string.
	 */
	public interface OnTimedTextListener {
		public void onTimedText(MediaPlayer songos, String textString);
	};

	/**
	 * Callback carrying the new visible width and height.
	 */
	public interface OnVideoSizeChangedListener {
		public void onVideoSizeChanged(MediaPlayer songos, int visibleWidth,
				int visibleHeight);
	};

	/**
	 * Callback for a finished prepare.
	 */
	public interface OnPreparedListener {
		public void onPrepared(MediaPlayer songos);
	};
}
