/*
 * Reads and writes app settings from two sources: a private SharedPreferences file for values the
 * app itself saves, and a JSON document kept in an app-private file for values sent by a server.
 * downloadConfig fetches that JSON over HTTP, adjusts its vas_abtest value, writes it to
 * "@globalConfig.txt" and caches the parsed object in the static globalConfig. Each JSON getter
 * first calls loadGlobalConfig, which parses the file only while the cache is empty, then returns
 * a hard-coded default when the key is absent or an exception occurs. reset clears the cache, so
 * the next getter reparses the file.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <strong>SharedPreferences工具封装</strong>
 * 
 */
@SuppressWarnings("unused")
public final class ConfigUtil {

	/**
	 * Play-mode codes are kept as strings because they are stored and compared as
	 * SharedPreferences strings, such as the "p2p_playmode" value read by getP2PPlaymode.
	 */
	public static final String PLAYMODE_CDN = "0";
	public static final String PLAYMODE_OUR = "1";
	public static final String PLAYMODE_RTSP_ES = "2";
	public static final String PLAYMODE_HTTP_M3U8 = "3";
	public static final String PLAYMODE_HTTP_MP4 = "4";
	public static final String PLAYMODE_SOFTDECODE_M3U8 = "5";
	
	/**
	 * Values for the "p2p_level" preference; getP2PLevel falls back to LEVEL_HIGHPROFILE.
	 */
	public static final String LEVEL_HIGHPROFILE ="2";
	public static final String LEVEL_BASELINE ="1";
	
	/**
	 * Allowed vas_abtest values; downloadConfig maps anything else, and also "c", to "a" before
	 * saving.
	 */
	public static final String VAS_ABTEST_A = "a";
	public static final String VAS_ABTEST_B = "b";
	public static final String VAS_ABTEST_C = "c";

	/**
	 * Name of the private SharedPreferences file that every getter and setter here uses, except
	 * getPPI.
	 */
	public static final String PPTV_SDK_CONFIG_DEFAULT_NAME = "_pptv_play_sdk_config";

	public static final String CLD_MODE = "cld_mode";
	public static final String CLDCTRL_WAY = "cldctrl_way";
	public static final String CLDCTRL_PUSH_GETUI = "cldctrl_push_getui";
	public static final String CLDCTRL_UPDATE_360 = "cldctrl_update_360";
	public static final String CLDCTRL_PUSH_DEFAULT = "cldctrl_push_default";
	public static final String CLDCTRL_SOFTSHOW = "cldctrl_softShow";
	public static final String BLACK_CHANNELS = "black_channels";
	
	public static final String VIDEO_QUALITY_PREF = "VIDEO_QUALITY";

	/**
	 * Parsed server config shared by every JSON getter; null until loadGlobalConfig or
	 * downloadConfig fills it, and set back to null by reset.
	 */
	private static JSONObject globalConfig;

	/**
	 * Returns null for a null context, so callers wrapped in try/catch turn the resulting
	 * NullPointerException into their default value.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return context == null ? null : context.getSharedPreferences(
				PPTV_SDK_CONFIG_DEFAULT_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Like getPreferences, yields null for a null context; the setters' catch blocks absorb the
	 * NullPointerException that follows.
	 */
	public static Editor getEditor(Context context) {
		return context == null ? null : getPreferences(context).edit();
	}

	/**
	 * Any failure, including a stored value that is not a String, returns defValue instead of
	 * throwing.
	 */
	public static String getCldMode(Context context, String defValue) {
		String value;
		try {
			value = getPreferences(context).getString(CLD_MODE, defValue);
		} catch (Exception e) {
			value = defValue;
		}
		return value;
	}

	/**
	 * No try/catch here: a null context or a non-int stored value throws to the caller. The
	 * default 12 equals CLOUD_CONTROL_IGNORE.
	 */
	public static int getCloudControl(Context context) {
		return getPreferences(context).getInt(CLDCTRL_WAY, 12);
	}

	public static String getBlackChannels(Context context, String def) {
		String value;
		try {
			value = getPreferences(context).getString(BLACK_CHANNELS, def);
		} catch (Exception e) {
			value = def;
		}
		return value;
	}

	/**
	 * These boolean and int flags are read without a try/catch, so a wrong stored type raises
	 * ClassCastException in the caller.
	 */
	public static boolean isPushOpen(Context context) {
		return getPreferences(context).getBoolean(CLDCTRL_PUSH_GETUI, true);
	}

	public static boolean isUpdate360Open(Context context) {
		return getPreferences(context).getBoolean(CLDCTRL_UPDATE_360, false);
	}

	public static boolean getPushDefault(Context context) {
		// The flag is stored as an int; only the value 1 (also the default) counts as true, so 0
		// or 2 both give false.
		return getPreferences(context).getInt(CLDCTRL_PUSH_DEFAULT, 1) == 1;
	}

	public static boolean isAppRencommendEnabled(Context context) {
		return getPreferences(context).getBoolean(CLDCTRL_SOFTSHOW, true);
	}

	/**
	 * Returns -1 when the key is missing. If reading fails, for example because the key holds a
	 * non-long type, the bad entry is removed so the next call sees the default.
	 */
	public static long getStartTime(Context context) {
		try {
			return getPreferences(context).getLong("start_time", -1l);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "start_time");
		}

		return -1l;
	}

	public static long getPlayTime(Context context) {
		try {
			return getPreferences(context).getLong("play_time", -1l);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "play_time");
		}

		return -1l;
	}

	/**
	 * Most setters below use this pattern: write with commit() so the value is on disk before
	 * returning, and on any exception delete the key so a half-written or wrong-typed value cannot
	 * break later reads.
	 */
	public static void setStartTime(Context context, long startTime) {
		try {
			Editor editor = getEditor(context);
			editor.putLong("start_time", startTime);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "start_time");
		}
	}

	public static void setPlayTime(Context context, long playTime) {
		try {
			Editor editor = getEditor(context);
			editor.putLong("play_time", playTime);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "play_time");
		}
	}

	/**
	 * Stored as an int where 1 means true; a missing key also gives true, as does a read error
	 * after the key is removed.
	 */
	public static boolean isExpassport(Context context) {
		try {
			return getPreferences(context).getInt("expassport", 1) == 1;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "expassport");
		}

		return true;
	}

	public static void setExpassport(Context context, int expassport) {
		try {
			Editor editor = getEditor(context);
			editor.putInt("expassport", expassport);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "expassport");
		}
	}

	/**
	 * Null means no geoid has been saved yet or the stored value could not be read.
	 */
	public static String getGeoid(Context context) {
		try {
			return getPreferences(context).getString("geoid", null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "geoid");
		}

		return null;
	}

	public static void setGeoid(Context context, String geoid) {
		try {
			Editor editor = getEditor(context);
			editor.putString("geoid", geoid);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "geoid");
		}
	}

	public static String getPlayFirst(Context context) {
		try {
			return getPreferences(context).getString("play_first", null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "play_first");
		}

		return null;
	}

	/**
	 * Passing null removes the key in SharedPreferences, which reset relies on to clear this
	 * value.
	 */
	public static void setPlayFirst(Context context, String playFirst) {
		try {
			Editor editor = getEditor(context);
			editor.putString("play_first", playFirst);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "play_first");
		}
	}

	/**
	 * Two levels of lookup: the "p2p" object must exist and contain "3gnetmode"; otherwise, or if
	 * the file cannot be loaded or parsed, the result is 1.
	 */
	public static int get3GP2pNetMode(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("p2p")) {
				JSONObject json = globalConfig.getJSONObject("p2p");
				if (json.has("3gnetmode"))
					return json.getInt("3gnetmode");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return 1;
	}

	public static int getP2pNetMode(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("p2p")) {
				JSONObject json = globalConfig.getJSONObject("p2p");
				if (json.has("netmode"))
					return json.getInt("netmode");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return 1;
	}

	/**
	 * Unlike getP2pNetMode, this reports -1 when loadGlobalConfig fails to read or parse the file,
	 * and 0 rather than 1 when the file loaded but has no p2p.netmode. A config already cached
	 * counts as loaded.
	 */
	public static int getTVP2pNetMode(Context context) {
		try {
			if (-1 == loadGlobalConfig(context)) {
				return -1;
			}
			if (globalConfig != null && globalConfig.has("p2p")) {
				JSONObject json = globalConfig.getJSONObject("p2p");
				if (json.has("netmode"))
					return json.getInt("netmode");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return 0;
	}

	/**
	 * If "live" exists but has no "backEnable" key, or it is not a boolean, getBoolean throws and
	 * the catch leads to the default true.
	 */
	public static boolean isLiveSeekbackEnable(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("live")) {
				JSONObject json = globalConfig.getJSONObject("live");
				return json.getBoolean("backEnable");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return true;
	}

	/**
	 * Default of 5 applies when "online_period" is missing; a non-integer value also falls back to
	 * 5 through the catch.
	 */
	public static int getOnlinePeriodMinutes(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("online_period")) {
				return globalConfig.getInt("online_period");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return 5;
	}

	public static int getOnlineDelaySeconds(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("online_delay_seconds")) {
				return globalConfig.getInt("online_delay_seconds");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return 10;
	}

	/**
	 * Only SharedPreferences is consulted here, not the server config; errors give 0 without
	 * logging or removing the key.
	 */
	public static int getEpgOpenStatus(Context context) {
		try {
			return getPreferences(context).getInt("EPG_OPEN_STATUS_PREF", 0);
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static int getLocalFullPlayer(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("localFullPlayer")) {
				return globalConfig.getInt("localFullPlayer");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return 1;
	}
	
	/**
	 * optBoolean returns false instead of throwing when the value is not a boolean, and also
	 * accepts the string "true".
	 */
	public static boolean isIResearchOpen(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("iresearch")) {
				return globalConfig.optBoolean("iresearch");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return false;
	}

	
	/**
	 * Lazy loader for globalConfig. It reads the file only while the cache is null, so after one
	 * successful parse later changes to the file are seen only after reset or downloadConfig.
	 * Returns 0 when the cache is already set or loading succeeds, and -1 (the value of
	 * GLOBALCONFIG_FILE_ERROR) when the file is missing or not valid JSON. In that case the cache
	 * stays null and the next call tries again.
	 */
	private static int loadGlobalConfig(Context context) {
		int ret = 0;
		if (globalConfig == null) {
			try {
				FileInputStream fin = context.openFileInput("@globalConfig.txt");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Copies the file one byte at a time into memory; toString then decodes the bytes
				// with the platform default charset before JSON parsing.
				while (true) {
					int data = fin.read();
					if (data == -1) {
						break;
					}
					baos.write(data);
				}
				String string = baos.toString();
				fin.close();
				baos.close();

				globalConfig = new JSONObject(string);
			} catch (Exception e) {
				LogUtils.error(e.toString());
				ret = -1;
			}
		}
		return ret;
	}

	/**
	 * Reads and parses the same file each time it is called without touching the cached
	 * globalConfig, so it reflects the file on disk even when the cache is stale. Returns null on
	 * any read or parse error.
	 */
	public static JSONObject getLocalGlobalConfig(Context context) {
		JSONObject jsonObj = null;
		try {
			FileInputStream fin = context.openFileInput("@globalConfig.txt");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while (true) {
				int data = fin.read();
				if (data == -1) {
					break;
				}
				baos.write(data);
			}
			String string = baos.toString();
			fin.close();
			baos.close();
			jsonObj = new JSONObject(string);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		return jsonObj;
	}
	
	/**
	 * Returns "a" when the key is absent, which matches how downloadConfig can leave the key out.
	 */
	public static String getVasABTest(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("vas_abtest")) {
				return globalConfig.getString("vas_abtest");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return "a";
	}
	
	/**
	 * Default 2 equals DMC_STATUS_LOGIN.
	 */
	public static int getDMCStatus(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("dmc_status")) {
				return globalConfig.getInt("dmc_status");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return 2;
	}
	
	public static String getTomp4(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("p2p")) {
				JSONObject json = globalConfig.getJSONObject("p2p");
				if (json.has("Tomp4"))
					return json.getString("Tomp4");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return "";
	}
	
	/**
	 * p2p.Duration falls back to 300 when missing or not an int.
	 */
	public static int getDuration(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("p2p")) {
				JSONObject json = globalConfig.getJSONObject("p2p");
				if (json.has("Duration"))
					return json.getInt("Duration");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return 300;
	}

	/**
	 * Sends device type as "manufacturer|model|device", the OS release, platform and channel as
	 * query parameters. Only a non-empty response is parsed, saved and cached; an empty response
	 * or any exception leaves both the file and the cache as they were, apart from what
	 * getVasABTest may have loaded.
	 */
	public static void downloadConfig(Context context, String url, String platform, String ppversion) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("devicetype", Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE);
			bundle.putString("osv", Build.VERSION.RELEASE);
			bundle.putString("platform", platform);
			bundle.putString("channel", ppversion);
			String res = HttpUtils.httpGet(url, HttpUtils.generateQuery(bundle), 10000, false);
			if (!TextUtils.isEmpty(res)) {
				// The current value is read before the cache is replaced, loading the old file if
				// needed, so the adjustments below can compare old and new values.
				String vasAbtest = getVasABTest(context);
				JSONObject jobj = new JSONObject(res);
				// res is reused to hold the server's vas_abtest, treated as "a" when the key is
				// absent; in that case the key stays absent unless the sticky "b" rule below adds
				// it.
				res = "a";
				if(jobj.has("vas_abtest")){
					res = jobj.getString("vas_abtest");
				}
				// Normalization traced: server "x" becomes "a"; server "a" with a cached "b" stays
				// "b"; server "c" becomes "a"; server "b" is kept. The stored value is therefore
				// "a", "b" or absent.
				if(!("a".equals(res) || "b".equals(res) || "c".equals(res))){
					jobj.put("vas_abtest", "a");
				}
				if(VAS_ABTEST_B.equals(vasAbtest) && VAS_ABTEST_A.equals(res)){
					jobj.put("vas_abtest", "b");
				}
				if(VAS_ABTEST_C.equals(res)){
					jobj.put("vas_abtest", "a");
				}
				// The adjusted JSON is written to the private file first and then reparsed into
				// the cache, so the file and the cache hold the same content.
				String config = jobj.toString();
				FileOutputStream fout = context.openFileOutput("@globalConfig.txt", Context.MODE_PRIVATE);
				fout.write(config.getBytes());
				fout.close();
				globalConfig = new JSONObject(config);
			}
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}
	
	/**
	 * Stored as an int; only 1 gives true, and a missing key or read error gives false.
	 */
	public static boolean getPPPlayer(Context context) {
		try {
			return getPreferences(context).getInt("player", 0) == 1 ? true : false;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "player");
		}
		return false;
	}
	
	public static void setPPPlayer(Context context, int player) {
		try {
			Editor editor = getEditor(context);
			editor.putInt("player", player);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "player");
		}
	}
	
	public static int getQualitySelect(Context context) {
		try {
			return getPreferences(context).getInt("player_quality", 0);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "player_quality");
		}
		return 0;
	}
	
	
	public static void setQualitySelect(Context context, int quality) {
		try {
			Editor editor = getEditor(context);
			editor.putInt("player_quality", quality);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "player_quality");
		}
	}
	
	public static String getPlayerSoftwareDecode(Context context, String def) {
		String value;
		try {
			value = getPreferences(context).getString("player_software_decode", def);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "player_software_decode");
			value = def;
		}
		return value;
	}
	
	public static void setPlayerSoftwareDecode(Context context, String decode) {
		try {
			Editor editor = getEditor(context);
			editor.putString("player_software_decode", decode);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "player_software_decode");
		}
	}
	
	/**
	 * Starts from LEVEL_HIGHPROFILE so a read failure still returns that level after the bad key
	 * is removed.
	 */
	public static String getP2PLevel(Context context) {
		String p2p_level = LEVEL_HIGHPROFILE;
		try {
			p2p_level = getPreferences(context).getString("p2p_level", LEVEL_HIGHPROFILE);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "p2p_level");
		}
		return p2p_level;
	}
	
	/**
	 * Ignores stored preferences and returns PLAYMODE_HTTP_MP4 each time; the two-argument
	 * overload reads the "p2p_playmode" preference.
	 */
	public static String getP2PPlaymode(Context context) {
	    return PLAYMODE_HTTP_MP4;
	    
	}
	
	public static String getP2PPlaymode(Context context, String defaultVal) {
	    try {
                return getPreferences(context).getString("p2p_playmode", defaultVal);
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
                removePreference(context, "p2p_playmode");
            }
	    return defaultVal;
	}
	
	public static void setP2PLevel(Context context, String level) {
		try {
			Editor editor = getEditor(context);
			editor.putString("p2p_level", level);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "p2p_level");
		}
	}
	
	public static void putSDKLibsDir(Context context, String sdk_libs_path) {
		try {
			Editor editor = getEditor(context);
			editor.putString(PPTV_SDK_SO_LIBS_DIR, sdk_libs_path);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, PPTV_SDK_SO_LIBS_DIR);
		}
		
	}
	/**
	 * Returns an empty string both when no directory was saved and when reading fails.
	 */
	public static String getSDKLibsDir(Context context) {
		String sdk_libs_path = "";
		try {
			SharedPreferences sharedPreferences = getPreferences(context);
			sdk_libs_path = sharedPreferences.getString(PPTV_SDK_SO_LIBS_DIR, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, PPTV_SDK_SO_LIBS_DIR);
		}
		
		return sdk_libs_path;
	}
	
	/**
	 * Null unless "failover" is an object containing a "play" value.
	 */
	public static String getPlayFailover(Context context) {
		String playFailover = null;
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("failover")) {
				JSONObject json = globalConfig.getJSONObject("failover");
				if (json.has("play")){
					playFailover = json.getString("play");
				}
					
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return playFailover;
	}
	
	
	
	/**
	 * Falls back to 5 when "http_timeout" is missing or not an int.
	 */
	public static int getHttpTimeout(Context context) {
		int timeout = 5;
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("http_timeout")) {
				timeout = globalConfig.getInt("http_timeout");
					
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return timeout;
	}
	
	
	/**
	 * The hard-coded phone number and the SMS text below are used only when the config lacks
	 * "mobile_phone" or "mobile_sms".
	 */
	public static String getMobliePhone(Context context) {
		String phone = "106900000000";
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("mobile_phone")) {
				phone = globalConfig.getString("mobile_phone");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return phone;
	}
	
	public static String getMoblieSms(Context context) {
		String sms = "pptvbd";
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("mobile_sms")) {
				sms = globalConfig.getString("mobile_sms");
					
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return sms;
	}
	
	/**
	 * Returns null, not an empty array, when "playservers" is missing, empty or unreadable. A
	 * partly converted array is also dropped: an exception inside the loop leaves urls assigned
	 * but the method still returns it, with later slots null.
	 */
	public static String[] getPlayUrls(Context context) {
		String[] urls = null;
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("playservers")) {
				JSONArray urllist = globalConfig.getJSONArray("playservers");
				if (urllist.length() > 0) {
					urls = new String[urllist.length()];
					for (int i = 0; i < urls.length; i++) {
						urls[i] = urllist.getString(i);
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return urls;
	}
	
	public static String[] getEpgUrls(Context context) {
		String[] urls = null;
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("epgservices")) {
				JSONArray urllist = globalConfig.getJSONArray("epgservices");
				if (urllist.length() > 0) {
					urls = new String[urllist.length()];
					for (int i = 0; i < urls.length; i++) {
						urls[i] = urllist.getString(i);
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return urls;
	}

	/**
	 * Returns one of the EXIT_ codes taken from "close_Feature", or EXIT_DIRECTLY when the key is
	 * absent or unreadable.
	 */
	public static int getExitType(Context context){
	    int back = EXIT_DIRECTLY;
	    try {
                loadGlobalConfig(context);
                if (globalConfig != null && globalConfig.has("close_Feature")) {
                    back = globalConfig.getInt("close_Feature");
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
	    return back;
	}
	
	/**
	 * Always returns null, whatever the config holds.
	 */
	public static String getUnicomIP(Context context) {
		return null;
	}
	
	/**
	 * optInt returns 0 for a value that is not a number, which matches the default used when the
	 * key is missing.
	 */
	public static int getTVControlMode(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("controlMode")) {
				return globalConfig.optInt("controlMode");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		
		return 0;
	}
	
	/**
	 * Splits the comma-separated "sites" string of "virtual_Channel": "1,2,3" gives {"1","2","3"}.
	 * Spaces are not trimmed, and a missing object or empty string gives null.
	 */
	public static String[] getAvailableSiteId(Context context){
		try {
			loadGlobalConfig(context);
			if (globalConfig != null) {
				JSONObject obj = globalConfig.optJSONObject("virtual_Channel");
				if(obj != null) {
					String tmpString = obj.optString("sites");
					if(!TextUtils.isEmpty(tmpString)) {
						return tmpString.split(",");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}
	
	/**
	 * When "virtual_Channel" is absent, obj is null and the call on it throws; the catch then
	 * returns null. A present object without the key gives optString's empty string.
	 */
	public static String getVirtualADUrl(Context context) {
		String url = null;
		try {
			loadGlobalConfig(context);
			if (globalConfig != null) {
				JSONObject obj = globalConfig.optJSONObject("virtual_Channel");
				url = obj.optString("loadingbackgroud");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return url;
	}
	
	/**
	 * Reads from the app's default SharedPreferences rather than PPTV_SDK_CONFIG_DEFAULT_NAME, yet
	 * on error removePreference deletes "ppi" from the SDK file, not from the file that was read.
	 */
	public static String getPPI(Context context) {
		String str = null;
		try {
			SharedPreferences globalPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			str = globalPreferences.getString("ppi", null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "ppi");
		}
		return str;
	}
	
	public static boolean isUpdate91Open(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("update_91")) {
				return globalConfig.getBoolean("update_91");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return false;
	}
	
	/**
	 * Stored as an int; only 1 gives true. A missing key gives true, but a present non-int value
	 * throws into the catch and also gives true.
	 */
	public static boolean isUmengOpen(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("umeng")) {
				return globalConfig.getInt("umeng") == 1;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return true;
	}
	
	
	/**
	 * Scans "app_recommend" in order and returns the "url" of the first entry whose "id" equals
	 * the argument; entries without "id" are skipped, and null is returned when none match.
	 */
	public static String getAppRecommendUrl(Context context, int id) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("app_recommend")) {
				JSONArray array = globalConfig.getJSONArray("app_recommend");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					if (obj.has("id") && id == obj.getInt("id")) {
						return obj.getString("url");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	/**
	 * Always returns true and ignores the context.
	 */
	public static boolean isNewPlayKey(Context context){//URL 鉴权
	    return true;
	}
	
	/**
	 * Records SystemClock.elapsedRealtime() as the new start time, zeroes the play time and
	 * removes play_first, then drops the cached config so the next JSON getter rereads the file
	 * from disk.
	 */
	public static void reset(Context context){
		setStartTime(context, SystemClock.elapsedRealtime());
		setPlayTime(context, 0);
		setPlayFirst(context, null);
		globalConfig = null;
	}
	
	/**
	 * True when "network" or its "allow_chinaunicom_3g" key is missing; false only when the config
	 * sets it to false.
	 */
	public static boolean isAllowMobileNetwork(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("network")) {
				JSONObject obj = globalConfig.getJSONObject("network");
				if (obj.has("allow_chinaunicom_3g")) {
					return obj.getBoolean("allow_chinaunicom_3g");
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		
		return true;
	}
	
	public static int getP2PDownload(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("download_p2p")) {
				return globalConfig.getInt("download_p2p");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		
		return 0;
	}
	
	/**
	 * The caller supplies the key, such as PAUSE_LAST_AD_WATCHTIME or PLAYER_LAST_AD_WATCHTIME; a
	 * failed write removes that key.
	 */
	public static void putLastAdWatchTime(Context context, String key, long value) {
		try {
			Editor editor = getEditor(context);
			editor.putLong(key, value);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, key);
		}
	}
	
	//返回上次广告观看时间（秒）
	public static Long getLastAdWatchTime(Context context, String key) {
	    long time = 0;
	    try {
	        final SharedPreferences sp = getPreferences(context);
	    	if (sp == null)
	    		return 0L;
	        // A missing key returns the current time in seconds, so an ad never watched appears to
	        // have been watched just now. A null SharedPreferences gives 0 instead.
	        time = sp.getLong(key, System.currentTimeMillis() / 1000);
	    } catch (Exception e) {
	        LogUtils.error(e.toString(), e);
	        removePreference(context, key);
	    }
	    return time;
	}
	
	/**
	 * Default of 60 is used when "push_period" is absent or not an int.
	 */
	public static int getPushPeriod(Context context){
		int pushPeriod = 60;
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("push_period")) {
				pushPeriod = globalConfig.getInt("push_period");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return pushPeriod;
	}
	
	public static void setLastSelectedDownloadTab(Context context,
			int position) {
		try {
			Editor editor = getEditor(context);
			editor.putInt("last_selected_download_tab", position);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "start_time");
		}
		
	}
	
	/**
	 * -1 means no tab has been saved or the stored value could not be read.
	 */
	public static int getLastSelectedDownloadTab(Context context) {
		try {

			return getPreferences(context).getInt("last_selected_download_tab",
					-1);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "last_selected_download_tab");
		}
		return -1;
	}
	
	public static void set3GNoImage(Context context,boolean isnoImage) {
		try {
			Editor editor = getEditor(context);
			editor.putBoolean("SETTINGS_3G_NO_IMAGE", isnoImage);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "SETTINGS_3G_NO_IMAGE");
		}
	}

	public static boolean is3GNoImage(Context context) {
		try {

			// A missing key or a read error both give false.
			return getPreferences(context).getBoolean("SETTINGS_3G_NO_IMAGE",
					false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePreference(context, "SETTINGS_3G_NO_IMAGE");
		}
		return false;
	}
	/**直播推荐接口选择 */
	public static int getLiveRecommendInterface(Context context) {
		try {
			loadGlobalConfig(context);
			// Returns 1 unless the config sets "live_recommend_interface" to an int.
			if (globalConfig != null && globalConfig.has("live_recommend_interface")) {
				return globalConfig.getInt("live_recommend_interface");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 1;
	}
	
	/**
	 * The interval may be any JSON number, such as 30 or 30.0; a missing or non-numeric value
	 * gives 0.0.
	 */
	public static double getWifiManagerInterval(Context context) {
		double result = 0.0;
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("wifi_manager")) {
				JSONObject obj = globalConfig.getJSONObject("wifi_manager");
				// getDouble is called once for logging and again for the result; if the log call
				// throws, result keeps 0.0.
				LogUtils.info("tester WIFI_MANAGER_INTERVAL "  + obj.getDouble("interval"));
				result =  obj.getDouble("interval");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}
	
	/**
	 * Enabled only when "wifi_manager.enable" is the int 1; a missing object, a missing key or any
	 * other value gives false.
	 */
	public static boolean isWifiManagerEnabled(Context context) {
		boolean b = false;
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("wifi_manager")) {
				JSONObject obj = globalConfig.getJSONObject("wifi_manager");
				LogUtils.info("tester WIFI_MANAGER_ENABLED "  + obj.getInt("enable"));
				if(obj.getInt("enable") == 1)
				b = true;
				else
				b	= false;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return b;
	}
	
	/**
	 * Read without a try/catch; the default 1 equals VIDEO_HIGH_DENSITY.
	 */
	public static int getVideoQualityPref(Context context) {
		return getPreferences(context).getInt(VIDEO_QUALITY_PREF, 1);
	}
	
	/**
	 * Shared cleanup for the catch blocks above. It swallows its own exceptions, so calling it
	 * with a null context only logs.
	 */
	private static void removePreference(Context context, String key) {
		try {
			Editor editor = getEditor(context);
			editor.remove(key);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	public static final int VIDEO_HIGH_DENSITY = 1;
	public static final int VIDEO_LOW_DENSITY = 2;
	public static final int SDK_MODE_CLOSE = 0;
	public static final int SDK_MODE_OPEN = 1;

	/**
	 * Values for CLDCTRL_WAY; getCloudControl defaults to CLOUD_CONTROL_IGNORE (12).
	 */
	public static final int CLOUD_CONTROL_NORMAL = 10;
	public static final int CLOUD_CONTROL_REAL = 11;
	public static final int CLOUD_CONTROL_IGNORE = 12;

	public static final int CATEGORY_DIMENSION_CMS = 0;
	public static final int CATEGORY_DIMENSION_LOCAL = 1;

	public static final String PAUSE_LAST_AD_WATCHTIME = "PAUSE_LAST_AD_WATCHTIME";
	public static final String PLAYER_LAST_AD_WATCHTIME = "PLAYER_LAST_AD_WATCHTIME";

	/**
	 * Same value that loadGlobalConfig returns when the config file cannot be read or parsed, and
	 * that getTVP2pNetMode passes on.
	 */
	public static final int GLOBALCONFIG_FILE_ERROR = -1;
	public static final int EXIT_DIRECTLY = 0;//直接退出
	public static final int EXIT_CHECK_UPDATE = 1;//检查是否需要升级
	public static final int EXIT_AD_UPDATE = 2;//点播退出插一个广告
	public static final int LOCALFULLPLAYER_FALSE = 0;//本地关闭其他播放器
	public static final int LOCALFULLPLAYER_TRUE = 1;//本地打开其他播放器

	/**
	 * Codes for the "dmc_status" config value; getDMCStatus defaults to DMC_STATUS_LOGIN.
	 */
	public static final int DMC_STATUS_DISABLE = 0;//全屏禁用
	public static final int DMC_STATUS_ENABLE = 1;//全屏启用
	public static final int DMC_STATUS_LOGIN = 2;//全屏登录弹出
	public static final int DMC_STATUS_VIP = 3;//全屏VIP弹出
	
	/**
	 * Preference key written by putSDKLibsDir and read by getSDKLibsDir.
	 */
	public static final String PPTV_SDK_SO_LIBS_DIR = "pptv_sdk_so_libs_dir";

}
