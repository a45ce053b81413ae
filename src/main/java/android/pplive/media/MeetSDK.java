package android.pplive.media;

import android.content.Context;
import android.pplive.media.player.MediaInfo;
import android.pplive.media.player.PPMediaPlayer;
import android.pplive.media.util.LogUtils;
import android.view.SurfaceHolder;

import java.io.File;

/**
 * Set-up and queries of the player SDK. The native player is loaded on the first query; if it
 * cannot be loaded the player status is 1 (failed), else 0.
 */
public class MeetSDK {
	private static String sAppRootDir = "";
	private static String sPPBoxLibName = "";
	private static String sLogDir = "";
	/**
	 * -1 means the native player has not been probed yet. getPlayerStatus sets it once to 0 or 1
	 * and never probes again.
	 */
	private static int sPlayerStatus = -1;

	public static void setAppRootDir(String dir) {
		sAppRootDir = dir == null ? "" : dir;
	}

	public static String getAppRootDir() {
		return sAppRootDir;
	}

	public static void setPPBoxLibName(String name) {
		sPPBoxLibName = name == null ? "" : name;
	}

	public static void setLogPath(String logPath, String logDir) {
		// Only logDir is kept, and a null is stored as given, unlike the two setters above.
		sLogDir = logDir;
	}

	public static String getLogDir() {
		return sLogDir;
	}

	public static boolean initSDK(Context context, String params) {
		LogUtils.info("initSDK root " + sAppRootDir + " ppbox " + sPPBoxLibName);
		// The && stops early, so initPlayer is never called when the native player failed to load.
		return getPlayerStatus() == 0 && PPMediaPlayer.initPlayer(sAppRootDir);
	}

	/**
	 * 0 when the native player loaded, 1 when it did not.
	 */
	public static synchronized int getPlayerStatus() {
		if (sPlayerStatus < 0) {
			// Throwable, not Exception, so that a link error from the native call is also caught
			// and recorded as 1.
			try {
				PPMediaPlayer.native_getVersion();
				sPlayerStatus = 0;
			} catch (Throwable e) {
				LogUtils.error("player library", e);
				sPlayerStatus = 1;
			}
		}
		return sPlayerStatus;
	}

	public static String getVersion() {
		// Gives an empty string rather than calling into a library that failed to load.
		return getPlayerStatus() == 0 ? PPMediaPlayer.native_getVersion() : "";
	}

	public static MediaInfo getMediaDetailInfo(File file) {
		return PPMediaPlayer.getMediaDetailInfo(file.getAbsolutePath());
	}

	/**
	 * Hardware decoding renders through buffers the decoder pushes; software decoding draws into a
	 * normal surface.
	 */
	@SuppressWarnings("deprecation")
	public static void setSurfaceType(SurfaceHolder holder, boolean hardwareDecode) {
		holder.setType(hardwareDecode ? SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS : SurfaceHolder.SURFACE_TYPE_NORMAL);
	}
}
