/*
 * Static accessors for app settings kept in SharedPreferences obtained through PreferencesUtils:
 * video quality, playback and danmu options, VR flags and a few run-state markers. Each getter
 * passes its own default for an absent key, and a few defaults or fallbacks come from ConfigUtil
 * at read time. Each setter puts one key and calls commit(), which writes synchronously on the
 * calling thread; its boolean result is ignored. Most keys are constants, but several are inline
 * literals that a getter and its setter must spell identically.
 */
package com.zalnera.android.data.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;

public class AppPreferences {
	private static final String PLAY_BLOCK_TIPTIME = "play_block_tiptime";
	private static final String VIDEO_QUALITY = "VIDEO_QUALITY";
	private static final String PLAY_SCREEN = "play_screen";
	private static final String PLAY_CODEC = "play_codec";

	public static int getVideoQuality(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		// Returns 1 when the key was never written, the same value as VIDEO_QUALITY_INT below.
		return sharedPreferences.getInt(VIDEO_QUALITY, 1);// 默认标清
	}

	public static void setVideoQuality(Context context, int value) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		Editor editor = sharedPreferences.edit();
		editor.putInt(VIDEO_QUALITY, value);
		// commit writes to storage before returning, so this call blocks the calling thread for
		// the disk write.
		editor.commit();
	}

	public static final String SKIP_PREF = "SKIP_PREF";

	public static boolean isSkip(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		// Skipping counts as on until the user turns it off.
		return sharedPreferences.getBoolean(SKIP_PREF, true);
	}

	public static void setSkip(Context context, boolean isSkip) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(SKIP_PREF, isSkip);
		editor.commit();
	}

	public static final String AUTO_ROTATE_PREF = "AUTO_ROTATE_PREF";

	public static boolean isAutoRotate(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		return sharedPreferences.getBoolean(AUTO_ROTATE_PREF, true);
	}

	public static void setAutoRotate(Context context, boolean isAutoRotate) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(AUTO_ROTATE_PREF, isAutoRotate);
		editor.commit();
	}

	public static final String PUSH_RECEIVED_PREF = "PUSH_RECEIVED_PREF";

	public static boolean isPushReceived(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		// The default is computed again from ConfigUtil on every read until a value is stored. A
		// changed config default therefore reaches users who never toggled the flag.
		return sharedPreferences.getBoolean(PUSH_RECEIVED_PREF,
				ConfigUtil.getPushDefault(context));
	}

	/**
	 * The parameter named isAutoRotate is the push flag value stored under PUSH_RECEIVED_PREF.
	 */
	public static void setPushReceived(Context context, boolean isAutoRotate) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(PUSH_RECEIVED_PREF, isAutoRotate);
		editor.commit();
	}

	public static final String DOWNLOAD_FINISHED_RECEIVED_PREF = "DOWNLOAD_FINISHED_RECEIVED_PREF";

	public static boolean isDownloadFinishedReceived(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		// Uses the same ConfigUtil default as the push flag, so both start equal until one is set.
		return sharedPreferences.getBoolean(DOWNLOAD_FINISHED_RECEIVED_PREF,
				ConfigUtil.getPushDefault(context));
	}

	public static void setDownloadFinishedReceived(Context context,
			boolean isAutoRotate) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(DOWNLOAD_FINISHED_RECEIVED_PREF, isAutoRotate);
		editor.commit();
	}

	// 普清
	public static final int VIDEO_QUALITY_INT = 1;

	// 视频下载清晰度
	public static final String VIDEO_DOWNLOAD_QUALITY_PREF = "VIDEO_DOWNLOAD_QUALITY_PREF";

	public static int getVideoDownloadQuality(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		// Falls back to VIDEO_QUALITY_INT, so download quality and playback quality both default
		// to 1.
		return sharedPreferences.getInt(VIDEO_DOWNLOAD_QUALITY_PREF,
				VIDEO_QUALITY_INT);
	}

	public static void setVideoDownloadQuality(Context context, int quality) {
		SharedPreferences preferences = PreferencesUtils
				.getPreferences(context);
		Editor editor = preferences.edit();
		editor.putInt(VIDEO_DOWNLOAD_QUALITY_PREF, quality);
		editor.commit();
	}

	public static boolean isBindGetVip(Context context, String account) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		// One key per account. For example, account "a1" uses "bind_get_vip_a1", and a null
		// account becomes "bind_get_vip_null" through string concatenation.
		return sharedPreferences.getBoolean("bind_get_vip_" + account, false);
	}

	/**
	 * Only ever stores true; nothing in this class clears the flag.
	 */
	public static void setBindGetVip(Context context, String account) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean("bind_get_vip_" + account, true);
		editor.commit();
	}

	private static final String DANMU_ON = "danmu_on";

	public static String getDanmuOn(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		// Returns null when unset, letting callers tell "never chosen" apart from any stored
		// string.
		return sharedPreferences.getString(DANMU_ON, null);
	}

	public static void setDanmuOn(Context context, String danmuOn) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putString(DANMU_ON, danmuOn);
		editor.commit();
	}

	private static final String DANMU_SIZE = "danmu_size";

	public static int getDanmuSize(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		// Default size 18 when nothing was stored; the value is not range-checked on write.
		return sharedPreferences.getInt(DANMU_SIZE, 18);
	}

	public static void setDanmuSize(Context context, int danmuSize) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putInt(DANMU_SIZE, danmuSize);
		editor.commit();
	}

	private static final String DANMU_SINGLE = "danmu_single";

	public static boolean isDanmuSingle(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		// Single-line mode is off by default.
		return sharedPreferences.getBoolean(DANMU_SINGLE, false);
	}

	public static void setDanmuSingle(Context context, boolean danmuSingle) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(DANMU_SINGLE, danmuSingle);
		editor.commit();
	}

	private static final String DANMU_POS = "danmu_pos";

	public static int getDanmuPos(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		// Default position 1 when unset.
		return sharedPreferences.getInt(DANMU_POS, 1);
	}

	public static void setDanmuPos(Context context, int danmuPos) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putInt(DANMU_POS, danmuPos);
		editor.commit();
	}

	private static final String DANMU_OPACITY = "danmu_opacity";

	public static int getDanmuOpacity(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		// Default opacity 230 when unset; setDanmuOpacity stores any int without checking a range.
		return sharedPreferences.getInt(DANMU_OPACITY, 230);
	}

	public static void setDanmuOpacity(Context context, int danmuOpacity) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putInt(DANMU_OPACITY, danmuOpacity);
		editor.commit();
	}

    /**
     * The keys in this group are inline literals, so each setter and its getter must keep the same
     * spelling.
     */
    public static void setPlayDelayPptvPlayer(Context context, boolean delay) {    // 延迟调用pptv播放器开关
        Editor editor = PreferencesUtils.getEditor(context);
        editor.putBoolean("play_delay_pptv_player", delay);
        editor.commit();
    }

    public static void setPlayCrashPptvPlayer(Context context, boolean crash) {    // 调用pptv播放器崩溃开关
        Editor editor = PreferencesUtils.getEditor(context);
        editor.putBoolean("play_crash_pptv_player", crash);
        editor.commit();
    }

    public static boolean isPlayDelayPptvPlayer(Context context) {    // 延迟调用pptv播放器开关
        SharedPreferences sharedPreferences = PreferencesUtils
                .getPreferences(context);
        return sharedPreferences.getBoolean("play_delay_pptv_player", false);
    }

    public static boolean isPlayCrashPptvPlayer(Context context) {    //  调用pptv播放器崩溃开关
        SharedPreferences sharedPreferences = PreferencesUtils
                .getPreferences(context);
        return sharedPreferences.getBoolean("play_crash_pptv_player", false);
    }

	/**
	 * The parameters come codec first, then context, the reverse of most setters in this class.
	 */
	public static void setPlayCodec(int codec, Context context) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putInt(PLAY_CODEC, codec);
		editor.commit();
	}

    public static void setPlayDelayPptvPlayerTime(Context context, long delayTime) {    // 延迟调用pptv播放器时间
        Editor editor = PreferencesUtils.getEditor(context);
        editor.putLong("play_delay_pptv_player_time", delayTime);
        editor.commit();
    }

	public static int getPlayCodec(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		// A stored 0 is treated as unset and replaced by ConfigUtil.aphonePlayerDecodingSw, so 0
		// cannot be kept as an explicit choice. For example, setPlayCodec(0, ctx) followed by
		// getPlayCodec returns the config value.
		int playCodecType = sharedPreferences.getInt(PLAY_CODEC, 0);
		if (playCodecType == 0)
			playCodecType = ConfigUtil.aphonePlayerDecodingSw(context);
		return playCodecType;
	}

	public static void setPlayBlockTipTime(long blocktime, Context context) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putLong(PLAY_BLOCK_TIPTIME, blocktime);
		editor.commit();
	}

	public static long getPlayBlockTipTime(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		// 0 when no tip time was stored.
		return sharedPreferences.getLong(PLAY_BLOCK_TIPTIME, 0);
	}

	public static long getPlayDelayPptvPlayerTime(Context context) {    // 延迟调用pptv播放器时间
		SharedPreferences sharedPreferences = PreferencesUtils
                .getPreferences(context);
		// Defaults to 1000 when no delay time was stored.
		return sharedPreferences.getLong("play_delay_pptv_player_time", 1000);
	}

	public static void setPlayScreen(Context context, int screen) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putInt(PLAY_SCREEN, screen);
		editor.commit();
	}

	public static int getPlayScreen(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		// 0 when no screen mode was stored.
		return sharedPreferences.getInt(PLAY_SCREEN, 0);
	}

	/**
	 * Any exception while reading is logged, and the method then returns false.
	 */
	public static boolean isAppRun(Context context) {
		boolean isRun = false;
		try {
			SharedPreferences sharedPreferences = PreferencesUtils
					.getPreferences(context);
			isRun = sharedPreferences.getBoolean("app_run", false);
		} catch (Exception e) {
			LogUtils.error("isAppRun error " + e.getMessage());
		}
		return isRun;
	}

	public static boolean isVrFullscreenOnly(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils.getPreferences(context);
		// Fullscreen-only VR is on by default.
		return sharedPreferences.getBoolean("vr_fullscreen_only", true);
	}

	public static void setVrFullscreenOnly(Context context, boolean vr_fullscreen_only) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean("vr_fullscreen_only", vr_fullscreen_only);
		editor.commit();
	}

	public static boolean isVrUsePptvPlayer(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils.getPreferences(context);
		return sharedPreferences.getBoolean("vr_use_pptv_player", false);
	}

	public static void setVrUsePptvPlayer(Context context, boolean vr_use_pptv_player) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean("vr_use_pptv_player", vr_use_pptv_player);
		editor.commit();
	}

	/**
	 * Exceptions are caught and dropped, so a failed write leaves the old value in place without
	 * any log.
	 */
	public static void setAppRun(Context context, boolean isAppRun) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean("app_run", isAppRun);
			editor.commit();
		} catch (Exception e) {
		}
	}

	public static boolean isVideoChangeAudio(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils
				.getPreferences(context);
		return sharedPreferences.getBoolean("video_change_audio", false);
	}

	public static void setVideoChangeAudio(Context context,
			boolean video_change_audio) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean("video_change_audio", video_change_audio);
		editor.commit();
	}

	private final static String ACTIVITY_ONPAUSE = "activity_onpause";

	public static long getActivityOnPause(Context context) {
		SharedPreferences preferences = PreferencesUtils.getPreferences(context);
		// Returns 0 if no pause was ever recorded.
		return preferences.getLong(ACTIVITY_ONPAUSE, 0);
	}

	public static void recordActivityOnPause(Context context) {
		Editor editor = PreferencesUtils.getEditor(context);
		// elapsedRealtime counts milliseconds since boot, including sleep. A stored value can only
		// be compared with readings taken before the next reboot.
		editor.putLong(ACTIVITY_ONPAUSE, SystemClock.elapsedRealtime());
		editor.commit();
	}

	private final static String _4K = "_4k";

	public static String get4k(Context context) {
		SharedPreferences preferences = PreferencesUtils
				.getPreferences(context);
		// null when no value is stored, including after set4k was given an empty result.
		String result = preferences.getString(_4K, null);
		return result;
	}

	public static void set4k(String result, Context context) {
		SharedPreferences prefernces = PreferencesUtils
				.getPreferences(context);
		// A null or empty result removes the key instead of storing it.
		if (!TextUtils.isEmpty(result)) {
			Editor edit = prefernces.edit();
			edit.putString(_4K, result);
			edit.commit();
		} else {
			// Checking contains first means an absent key causes no write at all.
			if (prefernces.contains(_4K)) {
				Editor edit = prefernces.edit();
				edit.remove(_4K);
				edit.commit();
			}
		}
	}

	private static final String DEBUG_NETWORK_HOOK = "DEBUG_NETWORK_HOOK";

    /**
     * 调试开关
     */
    public static boolean isDebugNetworkHook(Context context) {
        // Stays false if reading throws, so a failing store reads as hook off.
        boolean isHook = false;
        try {
            SharedPreferences sharedPreferences = PreferencesUtils
                    .getPreferences(context);
            isHook = sharedPreferences.getBoolean(DEBUG_NETWORK_HOOK, false);
        } catch (Exception e) {
        }
        return isHook;
    }

	public static void setDebugNetworkHook(Context context, boolean isHook) {
		// As in setAppRun, write errors are swallowed without logging.
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(DEBUG_NETWORK_HOOK, isHook);
			editor.commit();
		} catch (Exception e) {
		}
	}

	private static final String VR_DOUBLE_SCREEN = "vr_double_screen";

	public static boolean isVrDoubleScreen(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils.getPreferences(context);
		// Double-screen VR is off by default.
		return sharedPreferences.getBoolean(VR_DOUBLE_SCREEN, false);
	}

	public static void setVrDoubleScreen(Context context, boolean value) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(VR_DOUBLE_SCREEN, value);
		editor.commit();
	}


	private static final String VR_OPEN_GYRO = "vr_open_gyro";

	public static boolean isVrOpenGyro(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils.getPreferences(context);
		// Gyro is on by default, unlike the other VR flags below, which default to false.
		return sharedPreferences.getBoolean(VR_OPEN_GYRO, true);
	}

	public static void setVrOpenGyro(Context context, boolean value) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(VR_OPEN_GYRO, value);
		editor.commit();
	}


	private static final String VR_SHOW_USER_EDUCATION = "vr_show_user_education";

	public static boolean isVrShowUserEducation(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils.getPreferences(context);
		// false until set, so a fresh install reads the user-education flag as not yet shown.
		return sharedPreferences.getBoolean(VR_SHOW_USER_EDUCATION, false);
	}

	public static void setVrShowUserEducation(Context context, boolean value) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(VR_SHOW_USER_EDUCATION, value);
		editor.commit();
	}


	private static final String VR_SHOW_DOUBLE_SCREEN = "vr_show_double_screen";

	public static boolean isVrShowDoubleScreen(Context context) {
		SharedPreferences sharedPreferences = PreferencesUtils.getPreferences(context);
		// false until set; only setVrShowDoubleScreen changes it.
		return sharedPreferences.getBoolean(VR_SHOW_DOUBLE_SCREEN, false);
	}

	public static void setVrShowDoubleScreen(Context context, boolean value) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(VR_SHOW_DOUBLE_SCREEN, value);
		editor.commit();
	}
}
