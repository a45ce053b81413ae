/*
 * Plays media through a native engine behind the BaseMediaPlayer interface. Each instance holds a
 * native player handle, created in the constructor and destroyed in release, and most calls pass
 * that handle to a native method. Video output uses a second handle, win_ptr. setSurface,
 * setDisplay and the SurfaceHolder callbacks replace it by passing the old handle to
 * nativeSetSurface, then releasing the old one. Size and duration queries ask the native side for
 * fresh media info on each call. Native events reach the base class event handler through
 * postEventFromNative, and static helpers probe files and the CPU without a player instance.
 */
package android.pplive.media.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.pplive.media.subtitle.SimpleSubTitleParser;
import android.pplive.media.util.LogUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public class PPMediaPlayer extends BaseMediaPlayer implements
		SurfaceHolder.Callback {

	private static String libPath = "";
	private static boolean libLoaded = false;

	/**
	 * Handle to the native player; zero once release has run, which makes the private setSurface
	 * helper return 0 instead of calling native code.
	 */
	private long player_ptr = 0;
	/**
	 * Handle to the native window currently attached to the player; zero when no window is
	 * attached.
	 */
	private long win_ptr = 0;

	/**
	 * Passed with every window set and release call so both use the same rendering path; the shown
	 * code never changes it.
	 */
	private boolean opengl = true;

	private SurfaceHolder mHolder = null;
	private MediaInfo mInfo = null;

	/**
	 * Start position handed to nativePrepare, set by setAssignedPos and 0 by default.
	 */
	private int mStartPos = 0;

	public PPMediaPlayer(MediaPlayer owner) {
		super(owner);
		// The handle must exist before any other method runs, since they all forward player_ptr.
		this.player_ptr = this.nativeCreate();

		LogUtils.info("create player: " + this.player_ptr);
	}

	@Override
	public void setSubtitleParser(SimpleSubTitleParser subParser) {
	}

	@Override
	public void setOption(String option) {
	}

	@Override
	public void setOptionEx(Bundle option) {
		// only string values are forwarded to the native player
		for (String key : option.keySet()) {
			// Values of any other type are skipped without error; get is checked first so
			// getString is only called on real strings.
			if (option.get(key) instanceof String) {
				this.nativeSetOption(this.player_ptr, key,
						option.getString(key));
			}
		}
	}

	@Override
	public void setAudioStreamType(int streamtype) {
	}

	@Override
	public void setSurface(Surface surface) {
		LogUtils.info("setSurface. player: " + this.player_ptr + " surface: "
				+ surface);
		// Kept so the old window can be released after the player has moved off it.
		long win = this.win_ptr;

		// Passing -1 for both sizes leaves the dimensions for the native side to choose, as
		// surfaceCreated does.
		this.win_ptr = this.setSurface(surface, -1, -1);

		this.updateSurfaceScreenOn();

		// A null surface also releases the previous window here and drops the holder through
		// setDisplay.
		if (surface == null) {
			if (win != 0) {
				this.nativeReleaseWindow(win, this.opengl);
			}
			// If no holder is set, setDisplay returns at once because null equals mHolder.
			setDisplay(null);
		}
	}

	@Override
	public void setDisplay(SurfaceHolder sh) {
		// Re-setting the same holder, or null when none is set, does nothing, so callbacks are
		// never registered twice.
		if (sh == this.mHolder) {
			return;
		}

		// Shares the lock with surfaceDestroyed so a holder swap and a surface teardown cannot
		// interleave on win_ptr.
		synchronized (this) {
			if (sh == null) {
				if (this.mHolder != null) {
					this.mHolder.removeCallback(this);
				}

				long win = this.win_ptr;

				// Detaches with 0x0 sizes, unlike the -1 used when attaching.
				this.win_ptr = this.setSurface(null, 0, 0);
				if (win != 0) {
					this.nativeReleaseWindow(win, this.opengl);
				}

				this.mHolder = sh;

				return;
			}

			super.setDisplay(sh);

			if (this.mHolder != null) {
				this.mHolder.removeCallback(this);
			}

			long win = this.win_ptr;

			// Cleared before the call so the native side receives 0 as the previous window and
			// sets up a new one, rather than reusing the old handle that is released just below.
			this.win_ptr = 0;

			this.win_ptr = this.setSurface(sh.getSurface(), -1, -1);
			if (win != 0) {
				this.nativeReleaseWindow(win, this.opengl);
			}

			this.mHolder = sh;
			// Registered last, so surface callbacks only arrive once win_ptr already belongs to
			// this holder.
			sh.addCallback(this);
		}
	}

	@Override
	public void setMute(boolean mute) {
		this.nativeSetMute(this.player_ptr, mute);
	}

	@Override
	public void setDataSource(Context context, Uri uri)
			throws IllegalStateException, IOException,
			IllegalArgumentException, SecurityException {
		this.setDataSource(context, uri, null);
	}

	@Override
	public void setDataSource(Context context, Uri uri, Map<String, String> headers)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {
		String scheme = uri.getScheme();

		// A missing scheme or "file" passes only the path part to native code; any other scheme
		// passes the full URI text unchanged.
		if ((scheme == null) || scheme.equals("file")) {
			this.setDataSource(uri.getPath());
			return;
		}

		this.setDataSource(uri.toString());
	}

	@Override
	public void setDataSource(String path) throws IllegalStateException, IOException,
			IllegalArgumentException, SecurityException {
		// Cached info describes the old media, so it is dropped before switching sources.
		this.mInfo = null;
		this.nativeSetMedia(this.player_ptr, path);
	}

	@Override
	public void setDataSource(FileDescriptor fd, long offset, long length)
			throws IOException, IllegalArgumentException, IllegalStateException {
		// Only clears cached info; the descriptor itself is not handed to the native player.
		this.mInfo = null;
	}

	@Override
	public void setDataSource(FileDescriptor fd) throws IOException,
			IllegalArgumentException, IllegalStateException {
		this.mInfo = null;
	}

	@Override
	public void prepare() throws IOException, IllegalStateException {

		// The log directory is set before preparing so the native side has it for the prepare
		// step.
		this.nativeSetLogDir(this.player_ptr, this.getLogDir());
		this.nativePrepare(this.player_ptr, this.mStartPos);
	}

	@Override
	public void prepareAsync() throws IllegalStateException {

		this.nativeSetLogDir(this.player_ptr, this.getLogDir());
		// Does the same as prepare; the native call is the same in both.
		this.nativePrepare(this.player_ptr, this.mStartPos);
	}

	@Override
	public void setAssignedPos(int mStartPos) {
		this.mStartPos = mStartPos;
	}

	@Override
	public MediaInfo getMediaInfo() throws IllegalStateException {
		// A new object is filled on each call; null is returned when the native side has no info
		// yet.
		MediaInfo info = new MediaInfo();

		if (!this.nativegetCurrentMediaInfo(this.player_ptr, info)) {
			return null;
		}

		return info;
	}

	@Override
	public MediaPlayer.DecodeMode getDecodeMode() {
		return MediaPlayer.DecodeMode.SW;
	}

	@Override
	public int getVideoWidth() {
		// Refreshes the cached info on every call; 0 means no media info is available, as in
		// getVideoHeight and getDuration.
		this.mInfo = this.getMediaInfo();
		if (this.mInfo == null) {
			return 0;
		}

		return this.mInfo.getWidth();
	}

	@Override
	public int getVideoHeight() {
		this.mInfo = this.getMediaInfo();
		if (this.mInfo == null) {
			return 0;
		}

		return this.mInfo.getHeight();
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	@Override
	public void start() throws IllegalStateException {

		LogUtils.info("start()");

		this.stayAwake(true);
		// State codes used here: 1 plays, 2 pauses, 0 stops (also used by reset).
		this.nativeSetState(this.player_ptr, 1);
	}

	@Override
	public void stop() throws IllegalStateException {
		this.stayAwake(false);
		this.nativeSetState(this.player_ptr, 0);
	}

	@Override
	public void pause() throws IllegalStateException {
		this.stayAwake(false);
		this.nativeSetState(this.player_ptr, 2);
	}

	@Override
	public int getBufferingTime() {
		return this.nativeGetBufferedTime(this.player_ptr);
	}

	@SuppressLint("NewApi")
	@Override
	public android.media.MediaPlayer.TrackInfo[] getTrackInfo() throws IllegalStateException {
		return null;
	}

	@Override
	public int flags() throws IllegalStateException {
		return 7;
	}

	@Override
	public void setWakeMode(Context context, int mode) {
		super.setWakeMode(context, mode);
	}

	@Override
	public Bitmap getSnapShot(int dst_width, int dst_height, int flags,int outFormat) {

		// Bitmap.createBitmap throws IllegalArgumentException for a zero or negative size, so
		// callers must pass positive dimensions.
		Bitmap bitmap = Bitmap.createBitmap(dst_width, dst_height,
				Bitmap.Config.ARGB_8888);

		if (this.nativegetSnapShot(this.player_ptr, bitmap)) {
			return bitmap;
		}
		return null;
	}

	@Override
	public boolean isPlaying() throws IllegalStateException {
		return this.nativeIsPlaying(this.player_ptr);
	}

	@Override
	public int getCurrentPosition() {
		// a pending seek position takes precedence over the native position
		int pos = getSeekingPosition();
		// A negative value means no seek is pending.
		if (pos < 0) {
			pos = this.nativeGetPosition(this.player_ptr);
		}

		return pos;
	}

	@Override
	public int getDuration() {
		this.mInfo = this.getMediaInfo();
		return this.mInfo != null ? (int) this.mInfo.getDuration() : 0;
	}

	@Override
	public void seekTo(int msec) throws IllegalStateException {
		// Recorded before the native seek so getCurrentPosition reports the target while the seek
		// runs.
		setSeekingPosition(msec);
		this.nativeSeek(this.player_ptr, msec);
	}

	@Override
	public void reset() {
		this.stayAwake(false);
		this.nativeSetState(this.player_ptr, 0);
		// The native player stays alive; only its state and the queued events are cleared.
		mEventHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void release() {
		// Base cleanup runs first, then the native player is destroyed once and its handle zeroed
		// so later calls do not reuse it.
		super.release();

		LogUtils.info("release player: " + this.player_ptr + " win: "
				+ this.win_ptr);

		if (this.player_ptr != 0) {
			this.nativeDestroy(this.player_ptr);
		}

		this.player_ptr = 0;

		this.mEventHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean isLooping() {
		return false;
	}

	@Override
	public void setLooping(boolean looping) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Stores the returned handle, which replaces win_ptr.
		this.win_ptr = this.setSurface(holder.getSurface(), -1, -1);

		LogUtils.info(Thread.currentThread() + " surfaceCreated. win_ptr: "
				+ this.win_ptr + " player: " + this.player_ptr);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// Unlike surfaceCreated, passes the real width and height reported by the holder.
		this.win_ptr = this.setSurface(holder.getSurface(), w, h);
		LogUtils.info("surfaceChanged. win_ptr: " + this.win_ptr + " player: "
				+ this.player_ptr);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (this) {
			LogUtils.info("surfaceDestroyed. win_ptr: " + this.win_ptr
					+ " player: " + this.player_ptr);

			// Only tears down when a window exists. It detaches first, then releases the saved
			// handle and stops listening to this holder.
			if (this.win_ptr != 0) {
				long win = this.win_ptr;

				this.win_ptr = this.setSurface(null, 0, 0);
				this.nativeReleaseWindow(win, this.opengl);

				holder.removeCallback(this);
			}

			return;
		}
	}

	private static MediaInfo getThumbnail(String filepath) {
		// Returns null when native decoding fails; otherwise returns the info object filled for
		// the path.
		MediaInfo info = new MediaInfo(filepath);

		if (!nativegetThumbnail(filepath, info)) {
			return null;
		}

		return info;
	}

	static Bitmap createVideoThumbnail(String filePath, int kind) {
		return null;
	}

	public static int getCpuArchNumber() {
		return native_getCpuArchNumber();
	}

	public static int checkSoftwareDecodeLevel() {
		return native_checkSoftwareDecodeLevel();
	}

	/**
	 * Works without a player instance; a fresh MediaInfo is filled for the path, or null is
	 * returned on failure.
	 */
	public static MediaInfo getMediaInfo(String filepath) {

		MediaInfo info = new MediaInfo(filepath);

		if (!nativegetMediaInfo(filepath, info)) {
			return null;
		}

		return info;
	}

	/**
	 * Same pattern as getMediaInfo(String), but filled by the detail query.
	 */
	public static MediaInfo getMediaDetailInfo(String filepath) {

		MediaInfo info = new MediaInfo(filepath);

		if (!nativegetMediaDetailInfo(filepath, info)) {
			return null;
		}
		return info;
	}

	private static native boolean nativegetThumbnail(String path, MediaInfo info);

	private static native boolean nativegetMediaInfo(String path, MediaInfo info);

	private static native boolean nativegetMediaDetailInfo(String path,
			MediaInfo info);

	private static native int native_getCpuArchNumber();

	private static native int native_checkSoftwareDecodeLevel();

	private native boolean nativegetSnapShot(long player,
			Bitmap destBitmap);

	private native long nativeCreate();

	private native void nativeDestroy(long player);

	private native int nativeGetPosition(long player);

	/**
	 * Callers pass the current window handle and keep the returned one as the new win_ptr.
	 */
	private native long nativeSetSurface(long player,
            Surface surface, long window, int width, int height, boolean opengl);

	private native void nativeReleaseWindow(long window, boolean opengl);

	private native void nativeSetMedia(long player, String uri);

	private native boolean nativegetCurrentMediaInfo(long player,
			MediaInfo infoOut);

	private native void nativeSeek(long player, int pos);

	private native void nativePrepare(long player, int pos);

	/**
	 * Takes the state codes 0, 1 and 2 used by stop, start and pause.
	 */
	private native void nativeSetState(long player, int state);

	private native boolean nativeIsPlaying(long player);

	private native void nativeSetLogDir(long player, String logDir);

	private native void nativeSetMute(long player, boolean mute);

	private native void nativeSetOption(long player,
			String name, String value);

	private native int nativeGetBufferedTime(long player);

	private native boolean nativeSetNextMedia(long player, String url,
			int nDecodeMode);

	private native boolean nativeSwitchBitRate(long player, String url);

	private native void nativeRenderVideo(long player);

	private native void nativeResizeVideoSurface(long player, int width,
			int height);

	private native void nativeEnableDolby(long player, boolean enable);

	private native void nativeDolbySetMixerLevel(long player, int level);

	private native void nativeDolbySetHeadphoneMode(long player, boolean enable);

	private native void nativeDolbySetDialogEnhancement(long nID, int level);

	private native void nativeDolbySetAssociatedStream(long player, int with);

	private native void nativeDolbyEnablePostProcessing(long player,
			boolean enable);

	private native boolean nativeSetVideoDecoders(long player, String decoders);

	public native static String native_getVersion();

	@Override
	public void addTimedTextSource(Context context, Uri uri, String mimeType)
			throws IOException, IllegalArgumentException, IllegalStateException {

	}

	@Override
	public void addTimedTextSource(String path, String mimeType)
			throws IOException, IllegalArgumentException, IllegalStateException {

	}

	@Override
	public void selectTrack(int index) throws IllegalStateException {
		LogUtils.info("selectTrack #" + index);
	}

	@Override
	public void deselectTrack(int index) throws IllegalStateException {
		LogUtils.info("deselectTrack #" + index);
	}

	/**
	 * Casts the object to BaseMediaPlayer, so any other type throws ClassCastException. A null
	 * player or null handler drops the event, and otherwise it is queued as a Message with the
	 * same what, arg1, arg2 and obj fields.
	 */
	private static void postEventFromNative(Object objPlayer, int msg,
			int param, int param1, Object obj) {

		LogUtils.info("postEventFromNative " + msg);

		BaseMediaPlayer player = (BaseMediaPlayer) objPlayer;
		if ((null != player) && (player.mEventHandler != null)) {

			Message m = player.mEventHandler
					.obtainMessage(msg, param, param1, obj);
			LogUtils.info("postEventFromNative obtainMessage " + m);

			m.sendToTarget();
		}
	}

	/**
	 * Logs the request, then asks native code for the window handle to use. It returns 0 when the
	 * player has been released.
	 */
	private long setSurface(Surface surface, int width, int height) {
		LogUtils.info(Thread.currentThread() + "  setSurface. " + " win_ptr: "
				+ this.win_ptr + "  player: " + this.player_ptr + " surface: "
				+ surface + " " + width + "x" + height);

		if (this.player_ptr != 0)
			return this.nativeSetSurface(this.player_ptr, surface,
					this.win_ptr, width, height, this.opengl);

		return 0;
	}

	@Override
	public boolean setNextMedia(String path, int bitrate) {
		// The second argument is passed as the native decode mode parameter.
		return nativeSetNextMedia(player_ptr, path, bitrate);
	}

	@Override
	public boolean switchBitRate(String path) {
		return nativeSwitchBitRate(this.player_ptr, path);
	}

	@Override
	public void dolbyEnablePostProcessing(boolean enable) {
		nativeDolbyEnablePostProcessing(this.player_ptr, enable);

	}

	@Override
	public void dolbySetAssociatedStream(int with) {
		nativeDolbySetAssociatedStream(this.player_ptr, with);

	}

	@Override
	public void dolbySetDialogEnhancement(int level) {
		nativeDolbySetDialogEnhancement(this.player_ptr, level);

	}

	@Override
	public void dolbySetHeadphoneMode(boolean enable) {

		nativeDolbySetHeadphoneMode(this.player_ptr, enable);
	}

	@Override
	public void dolbySetMixerLevel(int level) {
		nativeDolbySetMixerLevel(this.player_ptr, level);

	}

	@Override
	public void enableDolby(boolean enable) {
		nativeEnableDolby(this.player_ptr, enable);

	}

	/**
	 * Only logs and returns true; appPath is not used.
	 */
	public static boolean initPlayer(String appPath) {
		LogUtils.info("initPlayer()");
		return true;
	}

	@Override
	public boolean setVideoDecoder(int decoderMode) {

		// 1: software only, 2: hardware only, otherwise hardware with software fallback
		return decoderMode == 1 ? nativeSetVideoDecoders(player_ptr, "FFmpeg")
				: decoderMode == 2 ? nativeSetVideoDecoders(
						player_ptr, "MediaCodecHW")
						: nativeSetVideoDecoders(player_ptr,
								"MediaCodecHW,FFmpeg");

	}

	static {
		// Loaded in this order when the class initializes; if any load fails, System.loadLibrary
		// throws UnsatisfiedLinkError and the class cannot be used.
		System.loadLibrary("c++_shared");
		System.loadLibrary("ppmedia");
		System.loadLibrary("meet");
	}
}
