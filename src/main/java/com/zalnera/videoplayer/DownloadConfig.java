/*
 * Stores player and download settings in Android SharedPreferences and passes several
 * remote-config queries on to ConfigUtil. Instance methods read and write a private "download"
 * preferences file and hand the held application context to ConfigUtil. The static helpers take a
 * Context on each call and share a second private preferences file. Each setter commits
 * synchronously, so the next getter sees the new value as soon as the call returns. The two
 * compatibility flags are stamped with the app version name and OS release, and the matching check
 * methods report when either has changed since the flag was stored.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.zalnera.videoplayer.utils.ConfigUtil;
import com.zalnera.videoplayer.utils.LogUtils;

public final class DownloadConfig {

	private final int defaultRunCount = 1;// 默认同时下载数目
	private final int defaultTaskCount = 99;// 默认下载任务数目
	
	/**
	 * Always an application context (see getInstance), so holding it does not keep an Activity
	 * alive; every ConfigUtil call receives it.
	 */
	private Context context;
	/**
	 * The "download" file; only instance methods use it, while the static methods all use a
	 * different file.
	 */
	private SharedPreferences preferences;

	private DownloadConfig(Context context) {
		
		this.context = context;
		this.preferences = context.getSharedPreferences("download", Context.MODE_PRIVATE);
	}
	/**
	 * 获取下载配置核心数据
	 * @return
	 */
	public static DownloadConfig getInstance(Context context) {
		// Builds a new wrapper on every call instead of caching one. This is cheap because all
		// state lives in SharedPreferences, and switching to the application context avoids
		// retaining the caller's Activity.
		return new DownloadConfig(context.getApplicationContext());
	}
	
	/**
	 * 获取上次的清晰度选择
	 * @param context
	 * @return
	 */
	public static int getLastQualitySelect(Context context) {
		// Returns index 0 until setQualitySelect has stored a value.
		return context
				.getSharedPreferences("pptv", Context.MODE_PRIVATE)
				.getInt("player_quality", 0);
	}
	
	/**
	 * 记住清晰度选择
	 * @param context
	 */
	public static void setQualitySelect(Context context, int index) {
		
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"pptv", Context.MODE_PRIVATE).edit();
		editor.putInt("player_quality", index);
		editor.commit();
	}
	
	/**
	 * 获取新游戏通知上次提示日期
	 * @param context
	 * @return
	 */
	public static long getLastTipTime(Context context) {
		return context.getSharedPreferences("pptv",Context.MODE_PRIVATE)
				.getLong("game_tip", 0);
	}
	
	
	/**
	 * 设置新游戏通知上次提示日期
	 * @param context
	 */
	public static void setTipTime(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pptv", Context.MODE_PRIVATE).edit();
		editor.putLong("game_tip", System.currentTimeMillis());
		editor.commit();
	}
	
	/**
	 * 判断各个提示语是否已经弹出过
	 * @param context
	 * @param key 提示语类型
	 * @return
	 */
	public static boolean hasPrompt(Context context, String key){
		SharedPreferences preferences = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		// Reads the flag and then sets it. The first call for a key returns false and marks the
		// prompt as shown, and later calls return true, so callers show the prompt only on a false
		// result. Use one of the PROMPT constants below as the key.
		boolean hasPrompt = preferences.getBoolean(key, false);
		if(!hasPrompt){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(key, true);
			editor.commit();
		}
		return hasPrompt;
	}
	
	public static final String FIRST_PROMPT = "first_prompt";
	public static final String PROMPT_1 = "prompt_1";
	public static final String PROMPT_2 = "prompt_2";
	public static final String PROMPT_3 = "prompt_3";
	public static final String PROMPT_4 = "prompt_4";
	public static final String PROMPT_5 = "prompt_5";

	public final boolean is3GPrompt() {
		return true;
	}

	public final int getMaxRunCount() {
		return preferences.getInt("maxRunCount", defaultRunCount);
	}

	public final int getMaxTaskCount() {
		return preferences.getInt("maxTaskCount", defaultTaskCount);
	}

	public final void setStorageDirectory(String path) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("STORAGE_DIRECTORY", path);
		editor.commit();
	}

	public final boolean isDMCEnable() {
		// Defaults to enabled; isStartDMC also requires this local switch.
		return preferences.getBoolean("dmc_enable", true);
	}
	
	public final void setDMCEnable(boolean enable) {
		SharedPreferences.Editor edit = preferences.edit();
	    edit.putBoolean("dmc_enable", enable);
	    edit.commit();
	}
	
	public final boolean isUserManual() {
		// Writes the current id 18 back on every call, so this returns true only on the first call
		// after the stored id differs from 18. For example, a stored 0 on a fresh install gives
		// true, and the next call reads 18 and gives false.
		int lastUserMannulId = preferences.getInt("user_manual", 0);
		int userMannulId = 18;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("user_manual", userMannulId);
		editor.commit();
		return (lastUserMannulId != userMannulId);
	}

	/**
	 * 是否允许在2G/3G网络开启下载缓存功能
	 */
	public final boolean isAllowMobileNetwork() {
		
		return ConfigUtil.isAllowMobileNetwork(context);
	}
	
	public static int getDMCVolume(Context context) {
		// The volume defaults to 30 when it has never been set.
		return context.getSharedPreferences("pptv", Context.MODE_PRIVATE).getInt("KEY_DMC_VOLUME", 30);
	}
	
	public static void setDMCVolume(Context context,int volume) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pptv", Context.MODE_PRIVATE).edit();
		editor.putInt("KEY_DMC_VOLUME", volume);
		editor.commit();
	}
	
	public static long getPushTime(Context context) {
		return context.getSharedPreferences("pptv", Context.MODE_PRIVATE).getLong("push_time", Context.MODE_PRIVATE);
	}
	
	public static void setPushTime(Context context,long time) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pptv", Context.MODE_PRIVATE).edit();
		editor.putLong("push_time", time);
		editor.commit();
	}
	
	public static final int SDK_MODE_CLOSE = 0;
	public static final int SDK_MODE_OPEN = 1;
	
	public static final boolean getCompatibility(Context context) {
		return false;
	}
	
	public static final void setCompatibility(Context context,
			boolean enabled) {
		String versionName = "";
		// If the package lookup throws, the error is only logged and the initial value is stored
		// in its place, so the release and the flag are still written.
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		String release = Build.VERSION.RELEASE;
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"pptv", Context.MODE_PRIVATE).edit();
		// All three values go into one commit, so the flag is always stamped with the version and
		// release it was decided for. needCheck compares against the first two.
		editor.putString("version_name", versionName);
		editor.putString("release", release);
		editor.putBoolean("player_compatibility", enabled);
		editor.commit();
	}
	
	public static final boolean needCheck(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		String release = Build.VERSION.RELEASE;
		SharedPreferences preferences = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		String lastVersionName = preferences.getString("version_name", "");
		String lastRelease = preferences.getString("release", "");
		// True when either stored stamp differs from the current app version name or OS release.
		// For example, after an update from 1.0 to 1.1 the stored "1.0" no longer equals the
		// current name, so a new check is needed.
		boolean need = (!lastVersionName.equals(versionName) || !lastRelease.equals(release));
		return need;
	}
	
	
	public static final boolean getSoftwareDecodeCompatibility(Context context) {
		// While a recheck is pending, the stored flag is ignored and false is returned. A value
		// stored under an older app version or OS release therefore never applies to the new one.
		if(needCheckSoftwareDecode(context)){
			return false;
		}else{
			return context.getSharedPreferences("pptv", Context.MODE_PRIVATE).getBoolean("software_decode_compatibility", false);
		}
	}
	
	public static final void setSoftwareDecodeCompatibility(Context context,
			boolean enabled) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		String release = Build.VERSION.RELEASE;
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"pptv", Context.MODE_PRIVATE).edit();
		// Uses its own stamp keys, separate from setCompatibility's, so the two compatibility
		// decisions are rechecked independently.
		editor.putString("software_decode_version_name", versionName);
		editor.putString("software_decode_release", release);
		editor.putBoolean("software_decode_compatibility", enabled);
		editor.commit();
	}
	
	public static final boolean needCheckSoftwareDecode(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		String release = Build.VERSION.RELEASE;
		SharedPreferences preferences = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		String lastVersionName = preferences.getString("software_decode_version_name", "");
		String lastRelease = preferences.getString("software_decode_release", "");
		// Same comparison as needCheck, but against the software-decode stamps.
		boolean need = (!lastVersionName.equals(versionName) || !lastRelease.equals(release));
		return need;
	}
	
	public static final int DMC_STATUS_DISABLE = 0;
	public static final int DMC_STATUS_ENABLE = 1;
	public static final int DMC_STATUS_LOGIN = 2;
	public static final int DMC_STATUS_VIP = 3;
	
	public final int getDMCStatus() {
		return ConfigUtil.getDMCStatus(context);
	}
	
	/**
	 * 获取直播推荐接口
	 */
	public final int getLiveRecommendInterface() {
		return ConfigUtil.getLiveRecommendInterface(context);
	}
	
	public static final int CATEGORY_DIMENSION_CMS = 0;
	public static final int CATEGORY_DIMENSION_LOCAL = 1;
	
	public final int getCategoryDimension() {
		return CATEGORY_DIMENSION_CMS;
	}
	
	/**
	 * 获取下载推送开关
	 */
	public final boolean isPushOpen() {
		return ConfigUtil.isPushOpen(context);
	}
	
	public final void setStartTime(long time) {
		ConfigUtil.setStartTime(context, time);
	}

	public final long getStartTime() {
		return ConfigUtil.getStartTime(context);
	}

	public final void setPlayTime(long time) {
		ConfigUtil.setPlayTime(context, time);
	}

	public final long getPlayTime() {
		return ConfigUtil.getPlayTime(context);
	}
	
	public final int getPushPeriod(){
		return ConfigUtil.getPushPeriod(context);
	}
	
	public final void reset() {
		ConfigUtil.reset(context);
	}

	public final String getGeoid() {
		return ConfigUtil.getGeoid(context);
	}

	public final int getP2PDownload() {
		return ConfigUtil.getP2PDownload(context);
	}
	
	public final boolean isStartDMC() {
		// DMC starts only when ConfigUtil reports a status other than DMC_STATUS_DISABLE and the
		// local dmc_enable switch, which defaults to true, is on.
		return (ConfigUtil.getDMCStatus(context) != DMC_STATUS_DISABLE) 
				&& isDMCEnable();
	}
	
	public static boolean isRemoteBind(Context context) {
		// Defaults to unbound.
		return context.getSharedPreferences("pptv", Context.MODE_PRIVATE).getBoolean("KEY_REMOTE_BIND", false);
	}
	
	public static void setRemoteBind(Context context,boolean bind) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pptv", Context.MODE_PRIVATE).edit();
		editor.putBoolean("KEY_REMOTE_BIND", bind);
		editor.commit();
	}
}
