/*
 * Reads app settings from two places and returns a hard-coded default whenever a value is missing
 * or unreadable. The first is a JSON file, "@globalConfig.txt", in the app's private files;
 * loadGlobalConfig parses it once into the static cachedConfig, and each JSON-backed getter calls
 * it and then reads its key. The second is SharedPreferences: either the "config" file, opened
 * directly, or the store returned by PreferencesUtils.getPreferences. Accessors for "config" log
 * any failure and then delete the key through removePreference, so the next read falls back to its
 * default. reset clears per-session values and drops the cache, so the next getter reads the file
 * again.
 */
package com.zalnera.download.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, and all JSON-backed getters share the one cachedConfig, so a reset by
 * any caller changes what all of them see next.
 */
public final class ConfigUtil {
    private static JSONObject cachedConfig = null;
    public static final int SDK_MODE_CLOSE = 0;
    public static final int SDK_MODE_OPEN = 1;
    /**
     * Values for the "search_game_position" JSON key; getSearchGamePosition falls back to
     * SEARCH_GAME_DEFAULT when the key is absent or unreadable.
     */
    public static final int SEARCH_GAME_DEFAULT = 0;
    public static final int SEARCH_GAME_TOP = 1;
    /**
     * Used as a top-level key in the global config JSON, not as a preference key.
     */
    public static final String SEARCH_GAME_POSITION = "search_game_position";
    /**
     * Each of these is a sub-key under "discover_reddot" in the JSON and also the preference key
     * that stores the copied time locally.
     */
    public static final String DISCOVER_MUSIC = "music";
    public static final String DISCOVER_ACT = "huodong";
    /**
     * These preference keys match the string literals read by isPushOpen, getPushDefault,
     * getCloudControl and isAppRencommendEnabled; isUpdate360Open reads CLDCTRL_UPDATE_360 by
     * name.
     */
    public static final String CLDCTRL_PUSH_GETUI = "cldctrl_push_getui";
    public static final String CLDCTRL_PUSH_DEFAULT = "cldctrl_push_default";
    public static final String CLDCTRL_WAY = "cldctrl_way";
    public static final String CLDCTRL_SOFTSHOW = "cldctrl_softShow";
    public static final String CLDCTRL_UPDATE_360 = "cldctrl_update_360";
    /**
     * Boolean keys in the PreferencesUtils store; the getters default wifi autoplay to true, and
     * mobile autoplay and mobile download to false.
     */
    public static final String ALLOW_WIFI_AUTO_PLAY = "allow_wifi_auto_play";
    public static final String ALLOW_MOBILE_AUTO_PLAY = "allow_mobile_auto_play";
    public static final String ALLOW_3G_DOWNLOAD = "allow_3g_download";
    public static final String SD_MOBILE_SHOW = "sdmobile_show";
    /**
     * getCldMode reads the literal "cld_mode", which matches this value.
     */
    public static final String CLD_MODE = "cld_mode";
    /**
     * Play-mode codes stored as strings under "p2p_playmode"; the one-argument getP2PPlaymode
     * defaults to PLAYMODE_CDN ("0"). Further codes follow at PLAYMODE_HTTP_M3U8 and later.
     */
    public static final String PLAYMODE_CDN = "0";
    public static final String PLAYMODE_OUR = "1";
    @SuppressWarnings("unused")
    public static final String PLAYMODE_RTSP_ES = "2";
    /**
     * Level codes stored under "p2p_level"; getP2PLevel returns LEVEL_HIGHPROFILE when the key is
     * absent or unreadable.
     */
    public static final String LEVEL_BASELINE = "1";
    public static final String LEVEL_HIGHPROFILE = "2";
    public static final String DLNA_OPERATE_NUM = "dlna_operate_num";
    /**
     * Values of the JSON "close_Feature" key; getExitType returns EXIT_DIRECTLY by default.
     */
    public static final int EXIT_DIRECTLY = 0;
    public static final int EXIT_CHECK_UPDATE = 1;
    public static final int EXIT_AD_UPDATE = 2;
    /**
     * Values of the JSON "localFullPlayer" key; getLocalFullPlayer returns LOCALFULLPLAYER_TRUE by
     * default.
     */
    public static final int LOCALFULLPLAYER_FALSE = 0;
    public static final int LOCALFULLPLAYER_TRUE = 1;
    public static final String PLAYMODE_HTTP_M3U8 = "3";
    public static final String PLAYMODE_HTTP_MP4 = "4";
    public static final String PLAYMODE_SOFTDECODE_M3U8 = "5";
    /**
     * Values of the JSON "dmc_status" key; getDMCStatus returns DMC_STATUS_ENABLE by default.
     */
    public static final int DMC_STATUS_DISABLE = 0;
    public static final int DMC_STATUS_ENABLE = 1;
    public static final int DMC_STATUS_LOGIN = 2;
    public static final int DMC_STATUS_VIP = 3;
    /**
     * Returned by loadGlobalConfig when the file can't be opened, read or parsed; getTVP2pNetMode
     * passes it on to its caller.
     */
    public static final int GLOBALCONFIG_FILE_ERROR = -1;
    /**
     * Values read from "cldctrl_way"; getCloudControl returns CLOUD_CONTROL_IGNORE (12) when the
     * key is absent.
     */
    public static final int CLOUD_CONTROL_NORMAL = 10;
    public static final int CLOUD_CONTROL_REAL = 11;
    public static final int CLOUD_CONTROL_IGNORE = 12;
    /**
     * Possible "vas_abtest" values; getVasABTest defaults to VAS_ABTEST_A.
     */
    public static final String VAS_ABTEST_A = "a";
    public static final String VAS_ABTEST_B = "b";
    public static final String VAS_ABTEST_C = "c";
    /**
     * Both guide flags start out true and become false only through closeTribleGuide and
     * closeTribleGuarde.
     */
    public static final String TRIBLE_GUIDE = "show_trible_guide";
    public static final String TRIBLE_GUARDE = "show_trible_guarde";
    /**
     * getBlackChannels reads the literal "black_channels", which matches this key.
     */
    public static final String BLACK_CHANNELS = "black_channels";
    public final static int CATEGORY_DIMENSION_CMS = 0;
    public final static int CATEGORY_DIMENSION_LOCAL = 1;

    /**
     * Follows the JSON getter pattern: load or reuse the cache, return the key when present, and
     * otherwise return the default. For example, {"dmc_status":2} gives 2 (DMC_STATUS_LOGIN),
     * while a missing key or a non-numeric value gives DMC_STATUS_ENABLE, because the thrown
     * JSONException is caught.
     */
    public static int getDMCStatus(final Context context) {
        try {
            loadGlobalConfig(context);

            if (cachedConfig != null && cachedConfig.has("dmc_status"))
                return cachedConfig.getInt("dmc_status");
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return DMC_STATUS_ENABLE;
    }

    /**
     * Returns "" when the file or the "startlogo" key is missing, or when the value is not a
     * string.
     */
    public static String getAppStartLogo(final Context context) {
        try {
            loadGlobalConfig(context);

            if (cachedConfig != null && cachedConfig.has("startlogo"))
                return cachedConfig.getString("startlogo");
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return "";
    }

    /**
     * optString converts a non-string value instead of throwing; a missing key or a failed load
     * gives "".
     */
    public static String getAppStartManualUrl(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("start_manual_h5"))
                return cachedConfig.optString("start_manual_h5");
        } catch (Exception e) {
            LogUtils.error(String.valueOf(e));
        }
        return "";
    }

    /**
     * Writes with commit, which finishes synchronously before returning. If writing throws, the
     * key is removed so that is3GNoImage falls back to false.
     */
    public static void set3GNoImage(final Context context, final boolean value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            editor.putBoolean("SETTINGS_3G_NO_IMAGE", value);

            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "SETTINGS_3G_NO_IMAGE");
        }
    }

    /**
     * A value of another type under this key makes getBoolean throw ClassCastException. Removing
     * the key means the next read returns false without error.
     */
    public static boolean is3GNoImage(final Context context) {
        try {
            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("SETTINGS_3G_NO_IMAGE", false);
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "SETTINGS_3G_NO_IMAGE");
        }

        return false;
    }

    /**
     * Reads the PreferencesUtils store, not the "config" file, and has no catch; it is true until
     * the key is written as false.
     */
    public static boolean isPushOpen(final Context context) {
        return PreferencesUtils.getPreferences(context).getBoolean("cldctrl_push_getui", true);
    }

    /**
     * Stored as an int, where 1 means true; an absent key counts as 1, so the result is true.
     */
    public static boolean getPushDefault(final Context context) {
        return PreferencesUtils.getPreferences(context).getInt("cldctrl_push_default", 1) == 1;
    }

    public static int getCloudControl(final Context context) {
        return PreferencesUtils.getPreferences(context).getInt("cldctrl_way", CLOUD_CONTROL_IGNORE);
    }

    /**
     * Reads the "cldctrl_softShow" boolean from the PreferencesUtils store and defaults to false.
     */
    public static boolean isAppRencommendEnabled(final Context context) {
        return PreferencesUtils.getPreferences(context).getBoolean("cldctrl_softShow", false);
    }

    /**
     * Reads live.backEnable. If "live" is not an object or has no "backEnable", the getter throws,
     * the exception is caught, and the result is true, the same as when "live" is absent.
     */
    public static boolean isLiveSeekbackEnable(final Context context) {
        try {
            loadGlobalConfig(context);

            if (cachedConfig != null && cachedConfig.has("live"))
                return cachedConfig.getJSONObject("live").getBoolean("backEnable");
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return true;
    }

    /**
     * Stored as an int where 1 means true. Both an absent key and a failed read give true; any
     * other stored int gives false.
     */
    public static boolean isExpassport(final Context context) {
        try {
            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("expassport", 1) == 1;
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "expassport");
        }

        return true;
    }

    public static void setExpassport(final Context context, final int value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            editor.putInt("expassport", value);

            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "expassport");
        }
    }

    /**
     * Returns null when no geoid is stored or the read fails.
     */
    public static String getGeoid(final Context context) {
        try {
            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("geoid", null);
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "geoid");
        }

        return null;
    }

    public static void setGeoid(final Context context, final String value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            editor.putString("geoid", value);

            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "geoid");
        }
    }

    /**
     * -1 means never set. reset stores SystemClock.elapsedRealtime(), which counts milliseconds
     * since boot, so the value is not a wall-clock time.
     */
    public static long getStartTime(final Context context) {
        try {
            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("start_time", -1);
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "start_time");
        }

        return -1;
    }

    public static void setStartTime(final Context context, final long value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            editor.putLong("start_time", value);

            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "start_time");
        }
    }

    /**
     * -1 until something is written; reset sets it to 0.
     */
    public static long getPlayTime(final Context context) {
        try {
            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("play_time", -1);
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "play_time");
        }

        return -1;
    }

    public static void setPlayTime(final Context context, final long value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            editor.putLong("play_time", value);

            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "play_time");
        }
    }

    /**
     * null when absent. reset writes null, and putString with a null value is treated like remove,
     * so the key is deleted.
     */
    public static String getPlayFirst(final Context context) {
        try {
            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("play_first", null);
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "play_first");
        }

        return null;
    }

    public static void setPlayFirst(final Context context, final String value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            editor.putString("play_first", value);

            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "play_first");
        }
    }

    /**
     * Same as getPlayFirst but for "epg_first", which reset also deletes.
     */
    public static String getEPGFirst(final Context context) {
        try {
            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("epg_first", null);
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "epg_first");
        }

        return null;
    }

    public static void setEPGFirst(final Context context, final String value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            editor.putString("epg_first", value);

            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "epg_first");
        }
    }

    /**
     * The default passed is Context.MODE_PRIVATE, which is 0, so an absent key reads as 0 and
     * gives false. Only a stored 1 gives true.
     */
    public static boolean getPPPlayer(final Context context) {
        try {
            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("player", Context.MODE_PRIVATE) == 1;
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "player");
        }

        return false;
    }

    public static void setPPPlayer(final Context context, final int value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            editor.putInt("player", value);

            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "player");
        }
    }

    /**
     * The caller's def is returned both when the key is absent and when the read fails.
     */
    public static String getPlayerSoftwareDecode(final Context context, final String def) {
        try {
            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("player_software_decode", def);
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "player_software_decode");
        }

        return def;
    }

    public static void setPlayerSoftwareDecode(final Context context, final String value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            editor.putString("player_software_decode", value);

            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "player_software_decode");
        }
    }

    /**
     * Defaults to PLAYMODE_CDN ("0").
     */
    public static String getP2PPlaymode(final Context context) {
        return getP2PPlaymode(context, PLAYMODE_CDN);
    }

    public static String getP2PPlaymode(final Context context, final String def) {
        try {
            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("p2p_playmode", def);
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "p2p_playmode");
        }

        return def;
    }

    public static void setP2PPlaymode(final Context context, final String value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            editor.putString("p2p_playmode", value);

            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "p2p_playmode");
        }
    }

    /**
     * Defaults to LEVEL_HIGHPROFILE ("2") both when the key is absent and when the read fails.
     */
    public static String getP2PLevel(final Context context) {
        try {
            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("p2p_level", LEVEL_HIGHPROFILE);
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "p2p_level");
        }

        return LEVEL_HIGHPROFILE;
    }

    public static void setP2PLevel(final Context context, final String value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            editor.putString("p2p_level", value);

            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "p2p_level");
        }
    }

    /**
     * Reads the PreferencesUtils store. Exceptions are swallowed without logging or removing the
     * key, so every failure returns def.
     */
    public static String getCldMode(final Context context, final String def) {
        try {
            return PreferencesUtils.getPreferences(context).getString("cld_mode", def);
        } catch (final Exception ignored) {
        }

        return def;
    }

    public static void setExitDownload(final Context context, boolean bool) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            editor.putBoolean("exit_download", bool);
            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "exit_download");
        }
    }

    /**
     * An absent key gives true, but a failed read gives false and removes the key, so the next
     * read gives true.
     */
    public static boolean isExitDownload(final Context context) {
        try {
            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("exit_download", true);
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "exit_download");
        }

        return false;
    }

    public static void setLastSelectedDownloadTab(final Context context, int tab) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            editor.putInt("last_selected_download_tab", tab);

            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "start_time");
        }
    }

    /**
     * -1 means no tab has been saved yet.
     */
    public static int getLastSelectedDownloadTab(final Context context) {
        try {
            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("last_selected_download_tab", -1);
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "last_selected_download_tab");
        }

        return -1;
    }

    /**
     * Same handling as getCldMode: the PreferencesUtils store is used, and any exception returns
     * def silently.
     */
    public static String getBlackChannels(final Context context, final String def) {
        try {
            return PreferencesUtils.getPreferences(context).getString("black_channels", def);
        } catch (final Exception ignored) {
        }

        return def;
    }

    /**
     * Writes to the PreferencesUtils store with no try/catch, so failures reach the caller.
     */
    public static void setMobileAutoplayEnabled(final Context context, final boolean enable) {
        final SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
        editor.putBoolean(ALLOW_MOBILE_AUTO_PLAY, enable);
        editor.commit();
    }

    public static boolean isMobileAutoplayEnabled(final Context context) {
        return PreferencesUtils.getPreferences(context).getBoolean(ALLOW_MOBILE_AUTO_PLAY, false);
    }

    public static void setWifiAutoplayEnabled(final Context context, final boolean enable) {
        final SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
        editor.putBoolean(ALLOW_WIFI_AUTO_PLAY, enable);
        editor.commit();
    }

    public static boolean isWifiAutoplayEnabled(final Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(ALLOW_WIFI_AUTO_PLAY, true);
	}

	public static void setMobileDownloadEnabled(final Context context, final boolean enable) {
		final SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putBoolean(ALLOW_3G_DOWNLOAD, enable);
		editor.commit();
	}

	public static boolean isMobileDownloadEnabled(final Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(ALLOW_3G_DOWNLOAD, false);
	}

	/**
	 * Returns the hard-coded fallback string when the key is missing or the config can't be
	 * loaded.
	 */
	public static String getMoblieSms(final Context context) {
		try {
			loadGlobalConfig(context);

			if (cachedConfig != null && cachedConfig.has("mobile_sms"))
				return cachedConfig.getString("mobile_sms");
		} catch (final Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return "mediabd";
	}

	/**
	 * The fallback number is a fixed literal and is returned on any load or read failure.
	 */
	public static String getMobliePhone(final Context context) {
		try {
			loadGlobalConfig(context);

			if (cachedConfig != null && cachedConfig.has("mobile_phone"))
				return cachedConfig.getString("mobile_phone");
		} catch (final Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return "10690000000";
	}

    /**
     * Returns null for every context.
     */
    public static String getUnicomIP(final Context context) {
        return null;
    }

    /**
     * Stored as an int where 1 means show; absent reads as 0, so the result is false.
     */
    public static boolean isShowMobile(final Context context) {
        return PreferencesUtils.getPreferences(context).getInt(ConfigUtil.SD_MOBILE_SHOW, 0) == 1;
    }

    public static int getDlnaOperate(final Context context) {
        return PreferencesUtils.getPreferences(context).getInt(DLNA_OPERATE_NUM, 0);
    }

    /**
     * Stores the given value as-is rather than adding to the stored count, so incrementing means
     * passing getDlnaOperate(context) + 1.
     */
    public static void increaseDlnaOprate(final Context context, final int dlna_oprate_num) {
        try {
            final SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
            editor.putInt(DLNA_OPERATE_NUM, dlna_oprate_num);
            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    // Reads the global config file once and caches it; returns GLOBALCONFIG_FILE_ERROR if reading fails.
    private static int loadGlobalConfig(final Context context) {
        // Once the cache is set, the file is not read again, so later changes to it are invisible
        // until reset clears the cache. After a failure the cache stays null, and each later
        // getter call retries the read.
        if (cachedConfig == null) {
            try {
                // openFileInput looks in the app's private files directory; a missing file throws
                // FileNotFoundException, and the method returns GLOBALCONFIG_FILE_ERROR.
                final FileInputStream inStream = context.openFileInput("@globalConfig.txt");
                final ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
                // Copies the stream one byte at a time until read() returns -1 at end of file.
                while (true) {
                    final int letter = inStream.read();
                    if (letter == -1)
                        break;
                    outSteam.write(letter);
                }

                // ByteArrayOutputStream.toString decodes the bytes with the platform default
                // charset.
                final String result = outSteam.toString();

                inStream.close();
                outSteam.close();

                // The cache is assigned only after parsing succeeds; text that is not a JSON
                // object throws JSONException and leaves the cache null.
                cachedConfig = new JSONObject(result);
            } catch (final Exception e) {
                LogUtils.error(e.toString());
                return GLOBALCONFIG_FILE_ERROR;
            }
        }

        // Also reached when the cache was already filled, so 0 means the config is available, not
        // that the file was read just now.
        return 0;
    }

    /**
     * Reads and parses the file again on every call, independent of the cache, so it reflects the
     * file's current contents; any failure returns null.
     */
    public static JSONObject getLocalGlobalConfig(final Context context) {
        try {
            final FileInputStream inStream = context.openFileInput("@globalConfig.txt");
            final ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            while (true) {
                final int letter = inStream.read();
                if (letter == -1)
                    break;
                outSteam.write(letter);
            }

            final String result = outSteam.toString();

            inStream.close();
            outSteam.close();

            return new JSONObject(result);
        } catch (final Exception e) {
            LogUtils.error(e.toString());
            return null;
        }
    }

    /**
     * Always targets the "config" file, never the PreferencesUtils store; a failure here is only
     * logged.
     */
    private static void removePreference(final Context context, final String key) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            editor.remove(key);

            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Starts a new session: the start time is measured from boot, the play time is zeroed, and the
     * first-play and EPG markers are deleted. Clearing the cache makes the next JSON getter read
     * the file again.
     */
    public static void reset(final Context context) {
        setStartTime(context, SystemClock.elapsedRealtime());
        setPlayTime(context, 0);
        setPlayFirst(context, null);
        setEPGFirst(context, null);

        cachedConfig = null;
    }

    /**
     * optBoolean gives false for a value it can't read as a boolean instead of throwing.
     */
    public static boolean isIResearchOpen(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("iresearch"))
                return cachedConfig.optBoolean("iresearch");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return false;
    }

    /**
     * Returns true for every context.
     */
    public static boolean isNewPlayKey(Context context) {
        return true;
    }

    /**
     * Defaults to LOCALFULLPLAYER_TRUE (1) when the key is absent or not an integer.
     */
    public static int getLocalFullPlayer(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("localFullPlayer"))
                return cachedConfig.getInt("localFullPlayer");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return LOCALFULLPLAYER_TRUE;
    }

    public static int getExitType(Context context) {
        try {
            loadGlobalConfig(context);

            if (cachedConfig != null && cachedConfig.has("close_Feature"))
                return cachedConfig.getInt("close_Feature");
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return EXIT_DIRECTLY;
    }

    /**
     * Reads CLDCTRL_UPDATE_360 from the PreferencesUtils store; defaults to false.
     */
    public static boolean isUpdate360Open(Context context) {
        return PreferencesUtils.getPreferences(context).getBoolean(CLDCTRL_UPDATE_360, false);
    }

	public static String getRewardShareUrl(final Context context) {
		try {
			loadGlobalConfig(context);
			if(cachedConfig != null && cachedConfig.has("reward_share_url"))
				return cachedConfig.getString("reward_share_url");

		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return "";
	}

    /**
     * getBoolean throws for a value that is not a boolean, so such a value gives false, the same
     * as an absent key.
     */
    public static boolean isShowSamsungS6(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("samsung_s6"))
                return cachedConfig.getBoolean("samsung_s6");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return false;
    }

    public static void closeTribleGuide(Context context) {
        final SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
        editor.putBoolean(TRIBLE_GUIDE, false);
        editor.commit();
    }

    /**
     * True until closeTribleGuide has run once; nothing shown writes it back to true.
     */
    public static boolean showTribleGuide(Context context) {
        return PreferencesUtils.getPreferences(context).getBoolean(TRIBLE_GUIDE, true);
    }

    public static void closeTribleGuarde(Context context) {
        final SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
        editor.putBoolean(TRIBLE_GUARDE, false);
        editor.commit();
    }

    public static boolean showTribleGuarde(Context context) {
        return PreferencesUtils.getPreferences(context).getBoolean(TRIBLE_GUARDE, true);
    }

	/**
	 * "interval" may be any JSON number, such as 30 or 30.0; a missing or non-numeric value gives
	 * 0.
	 */
	public static double getWifiManagerInterval(Context context) {
		try {
			loadGlobalConfig(context);
			if (cachedConfig != null && cachedConfig.has("wifi_manager")) {
				JSONObject jsonObject = cachedConfig.getJSONObject("wifi_manager");
				// getDouble runs once for the log line and again for the result; if "interval" is
				// missing the first call already throws and the result is 0.
				LogUtils.info("testuser WIFI_MANAGER_INTERVAL " + jsonObject.getDouble("interval"));
				return jsonObject.getDouble("interval");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		// The float literal 0f widens to the double 0.0.
		return 0f;
	}

	/**
	 * Only an integer "enable" of exactly 1 gives true; 0, 2, a missing "enable" or a non-object
	 * "wifi_manager" all give false.
	 */
	public static boolean isWifiManagerEnabled(Context context) {
		try {
			loadGlobalConfig(context);
			if (cachedConfig != null && cachedConfig.has("wifi_manager")) {
				JSONObject jsonObject = cachedConfig.getJSONObject("wifi_manager");
				LogUtils.info("testuser WIFI_MANAGER_ENABLED " + jsonObject.getInt("enable"));
				return jsonObject.getInt("enable") == 1;
			}
		} catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return false;
    }

    /**
     * For vas experiment, range: a,b,c
     *
     * @param context Context
     * @return String
     */
    public static String getVasABTest(final Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("vas_abtest"))
                return cachedConfig.getString("vas_abtest");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

        // The configured string is returned without being checked against a, b or c.
        return VAS_ABTEST_A;
    }

    /**
     * There is no has() check: if "virtual_Channel" is absent, optJSONObject returns null, the
     * chained call throws NullPointerException, and the result is null. When the key is present
     * but has no "loadingbackgroud", optString gives "".
     */
    public static String getVirtualADUrl(final Context context) {
        try {
            loadGlobalConfig(context);

            if (cachedConfig != null)
                return cachedConfig.optJSONObject("virtual_Channel").optString("loadingbackgroud");
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return null;
    }

    /**
     * Splits the "sites" string on commas, so "1,2,3" gives {"1","2","3"}. A missing "sites" gives
     * "", which splits into one empty element, and trailing empty items are dropped ("1,2," gives
     * {"1","2"}).
     */
    public static String[] getAvailableSiteId(final Context context) {
        try {
            loadGlobalConfig(context);

            if (cachedConfig != null)
                return cachedConfig.optJSONObject("virtual_Channel").optString("sites").split(",");
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return null;
    }

    /**
     * Returns null unless both "failover" and its "play" entry exist.
     */
    public static String getPlayFailover(final Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("failover")) {
                JSONObject jsonObject = cachedConfig.getJSONObject("failover");
                if (jsonObject.has("play"))
                    return jsonObject.getString("play");
            }
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return null;
    }

    /**
     * Returns null unless both "failover" and its "epg" entry exist.
     */
    public static String getEPGFailover(final Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("failover")) {
                JSONObject jsonObject = cachedConfig.getJSONObject("failover");
                if (jsonObject.has("epg"))
                    return jsonObject.getString("epg");
            }
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return null;
    }

    /**
     * Scans the "app_recommend" array in order and returns the url of the first entry whose "id"
     * equals id. For [{"id":1,"url":"u1"},{"id":2,"url":"u2"}] and id 2 the result is "u2".
     * Entries without "id" are skipped, but an element that is not an object, or a match without
     * "url", throws, and the result is null.
     */
    public static String getAppRecommendUrl(final Context context, final int id) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("app_recommend")) {
                JSONArray array = cachedConfig.getJSONArray("app_recommend");
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject.has("id")) {
                        if (id == jsonObject.getInt("id")) {
                            return jsonObject.getString("url");
                        }
                    }
                }
            }
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return null;
    }

    public static boolean showWorldCup(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("version")) {
                String str = cachedConfig.optString("version");
                String ver = getVersion(context);
                // This is a substring test: a config version of "2.1.0,2.2.0" matches an app at
                // "2.1.0", and it would also match "2.1". An empty app version (getVersion failed)
                // never matches.
                if (str != null && !"".equals(ver) && str.contains(ver)) {
                    return true;
                }
            }
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return false;
    }

    /**
     * Copies the server time into the "sn818" preference. When the server value is null, putString
     * with null removes the key, so get818ActTimeLocal then returns "".
     */
    public static void set818ActTimeLocal(final Context context) {
        String str = get818ActTime(context);
        final SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
        editor.putString("sn818", str);
        editor.commit();
    }

    /**
     * Returns the time only when discover_reddot.sn818.isShow is true; a missing isShow reads as
     * false and gives null.
     */
    public static String get818ActTime(Context context) {
        try {
            loadGlobalConfig(context);

            if (cachedConfig != null && cachedConfig.has("discover_reddot")) {
                JSONObject jsonObject = cachedConfig.optJSONObject("discover_reddot");
                if (jsonObject != null) {
                    JSONObject sn818 = jsonObject.optJSONObject("sn818");
                    if (sn818 != null && sn818.optBoolean("isShow")) {
                        return sn818.optString("time");
                    }
                }
            }
        } catch (final Exception e) {
            LogUtils.error(String.valueOf(e));
        }

        return null;
    }

    public static String get818ActTimeLocal(final Context context) {
        return PreferencesUtils.getPreferences(context).getString("sn818", "");
    }

    /**
     * Returns false only when "umeng" is present and is an integer other than 1; for example 0
     * gives false. A missing key, a failed load or a non-integer value gives true.
     */
    public static boolean isUmengOpen(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("umeng") && cachedConfig.getInt("umeng") != 1)
                return false;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return true;
    }

    /**
     * Reads "settings_dlna_log" from the PreferencesUtils store; defaults to false.
     */
    public static boolean dlnaLogEnable(Context context) {
        return PreferencesUtils.getPreferences(context).getBoolean("settings_dlna_log", false);
    }

    public static void setDlnaLog(Context context, boolean enable) {
        try {
            final SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
            editor.putBoolean("settings_dlna_log", enable);
            editor.commit();
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    public static boolean isBlockTipEnable(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("block_tip")) {
                int value = cachedConfig.getInt("block_tip");
                // Any nonzero integer turns the tip on; for example 2 gives true, and 0 gives
                // false.
                return value == 0 ? false : true;
            }
        } catch (Exception e) {
            LogUtils.error(String.valueOf(e));
        }
        return false;
    }

    /**
     * optBoolean avoids throwing, so an unreadable "webp" value gives false.
     */
    public static boolean isWebpOpen(Context context) {
        try {
			loadGlobalConfig(context);
			if (cachedConfig != null && cachedConfig.has("webp")) {
				return cachedConfig.optBoolean("webp");
			}
		} catch (Exception e) {
			LogUtils.error(String.valueOf(e));
		}
		return false;
	}

    /**
     * Returns false for every context.
     */
    public static boolean isShowLaunchGame(Context context) {
        return false;
    }

    /**
     * Defaults to 5 when the key is absent or not an integer.
     */
    public static int getOnlinePeriodMinutes(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("online_period"))
                return cachedConfig.getInt("online_period");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return 5;
    }

    /**
     * Defaults to 0 when the key is absent or not an integer.
     */
    public static int getOnlineDelaySeconds(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("online_delay_seconds"))
                return cachedConfig.getInt("online_delay_seconds");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return 0;
    }

    /**
     * A present key returns its string form, with "" as the optString fallback, while an absent
     * key or a failed load returns null.
     */
    public static String getVipBuyPayWay(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("vip_buy_pay_way"))
                return cachedConfig.optString("vip_buy_pay_way", "");
        } catch (Exception e) {
            LogUtils.error(String.valueOf(e), e);
        }
        return null;
    }

    /**
     * Defaults to true unless network.allow_chinaunicom_3g is present; a non-boolean value there
     * throws, and the result is also true.
     */
    public static boolean isAllowMobileNetwork(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("network")) {
                JSONObject cuInfo = cachedConfig.getJSONObject("network");
                if (cuInfo.has("allow_chinaunicom_3g"))
                    return cuInfo.getBoolean("allow_chinaunicom_3g");
            }
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return true;
    }

    public static int getLiveRecommendInterface(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("live_recommend_interface"))
                return cachedConfig.getInt("live_recommend_interface");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return 1;
    }

    /**
     * Same lookup as get818ActTime, but under discover_reddot.huodong.
     */
    public static String getDiscoverActTime(Context context) {
        try {
            loadGlobalConfig(context);

            if (cachedConfig != null && cachedConfig.has("discover_reddot")) {
                JSONObject jsonObject = cachedConfig.optJSONObject("discover_reddot");
                if (jsonObject != null) {
                    JSONObject discover_act = jsonObject.optJSONObject("huodong");
                    if (discover_act != null && discover_act.optBoolean("isShow")) {
                        return discover_act.optString("time");
                    }
                }
            }
        } catch (final Exception e) {
            LogUtils.error(String.valueOf(e));
        }

        return null;
    }

    public static String getDiscoverActTimeLocal(final Context context) {
        return PreferencesUtils.getPreferences(context).getString("huodong", "");
    }

    /**
     * Copies the server time into the "huodong" preference; a null time deletes the key, and
     * getDiscoverActTimeLocal then gives "".
     */
    public static void setDiscoverActTimeLocal(final Context context) {
        String xx = getDiscoverActTime(context);
        final SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
        editor.putString(DISCOVER_ACT, xx);
        editor.commit();
    }

    /**
     * Same lookup under discover_reddot.music; returns null unless isShow is true.
     */
    public static String getDiscoverMusicTime(Context context) {
        try {
            loadGlobalConfig(context);

            if (cachedConfig != null && cachedConfig.has("discover_reddot")) {
                JSONObject jsonObject = cachedConfig.optJSONObject("discover_reddot");
                if (jsonObject != null) {
                    JSONObject discover_music = jsonObject.optJSONObject("music");
                    if (discover_music != null && discover_music.optBoolean("isShow")) {
                        return discover_music.optString("time");
                    }
                }
            }
        } catch (final Exception e) {
            LogUtils.error(String.valueOf(e));
        }

        return null;
    }

    public static String getDiscoverMusicTimeLocal(Context context) {
        return PreferencesUtils.getPreferences(context).getString("music", "");
    }

    /**
     * A null server time deletes the "music" preference, which then reads back as "".
     */
    public static void setDiscoverMusicTimeLocal(final Context context) {
        String xx = getDiscoverMusicTime(context);
        final SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
        editor.putString(DISCOVER_MUSIC, xx);
        editor.commit();
    }

    /**
     * Returns the versionName from the package's own PackageInfo, or "" when the lookup throws;
     * the failure is printed with printStackTrace rather than through LogUtils.
     */
    public static String getVersion(Context context) {
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Reads default_ft.tv; returns 2 when either level is missing or a value is not an integer.
     */
    public static int getTVDefaultFt(Context context){
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("default_ft")) {
                JSONObject jsonObject = cachedConfig.getJSONObject("default_ft");
                if(jsonObject.has("tv")){
                    return jsonObject.getInt("tv");
                }
            }
		} catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return 2;
    }

    public static int getTVControlMode(Context context) {
        try {
            loadGlobalConfig(context);
            // optInt yields 0 for a non-numeric value, the same as the default.
            if (cachedConfig != null && cachedConfig.has("controlMode"))
                return cachedConfig.optInt("controlMode");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return 0;
    }

    /**
     * Reads p2p.netmode and returns 0 when it is missing or unreadable.
     */
    public static int getP2pNetMode(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("p2p")) {
                JSONObject jsonObject = cachedConfig.getJSONObject("p2p");
                if(jsonObject.has("netmode")){
                    return jsonObject.getInt("netmode");
                }
            }
		} catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return 0;
    }

    public static int getTVP2pNetMode(Context context) {
        try {
            // Unlike getP2pNetMode, this passes a load failure out as -1 so callers can tell it
            // from a missing key (0). -1 appears only when the cache was empty and the load
            // failed.
            if (GLOBALCONFIG_FILE_ERROR == loadGlobalConfig(context))
                return GLOBALCONFIG_FILE_ERROR;
            if (cachedConfig != null && cachedConfig.has("p2p")) {
                JSONObject jsonObject = cachedConfig.getJSONObject("p2p");
                if(jsonObject.has("netmode")){
                    return jsonObject.getInt("netmode");
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return 0;
    }

    /**
     * Reads p2p.3gnetmode, a separate key from netmode; defaults to 0.
     */
    public static int get3GP2pNetMode(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("p2p")) {
                JSONObject jsonObject = cachedConfig.getJSONObject("p2p");
                if(jsonObject.has("3gnetmode")){
                    return jsonObject.getInt("3gnetmode");
                }
            }
		} catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
		return 0;
	}

	public static int getSearchGamePosition(Context context) {
		try {
			loadGlobalConfig(context);
			if (cachedConfig != null && cachedConfig.has(SEARCH_GAME_POSITION)) {
				return cachedConfig.getInt(SEARCH_GAME_POSITION);
			}
		} catch (Exception e) {
			LogUtils.error(String.valueOf(e));

		}
		return SEARCH_GAME_DEFAULT;
	}

    /**
     * Defaults to 0 when "download_p2p" is absent or not an integer.
     */
    public static int getP2PDownload(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("download_p2p"))
                return cachedConfig.getInt("download_p2p");
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return 0;
    }

    /**
     * Defaults to 15 when "http_timeout" is absent or not an integer.
     */
    public static int getHttpTimeout(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("http_timeout"))
                return cachedConfig.getInt("http_timeout");
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return 15;
    }

    /**
     * Defaults to 60 when "push_period" is absent or not an integer.
     */
    public static int getPushPeriod(Context context) {
        try {
            loadGlobalConfig(context);
            if (cachedConfig != null && cachedConfig.has("push_period"))
                return cachedConfig.getInt("push_period");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return 60;
    }

    /**
     * getBoolean throws for a non-boolean value, so such a value gives false, the same as an
     * absent key.
     */
    public static boolean isUpdate91Open(final Context context) {
        try {
            loadGlobalConfig(context);

            if (cachedConfig != null && cachedConfig.has("update_91"))
                return cachedConfig.getBoolean("update_91");
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return false;
    }

    /**
     * Reads p2p.Tomp4 and returns "" when either level is missing.
     */
    public static String getTomp4(final Context context) {
        try {
            loadGlobalConfig(context);

            if (cachedConfig != null && cachedConfig.has("p2p")) {
                JSONObject jsonObject = cachedConfig.getJSONObject("p2p");
                if (jsonObject.has("Tomp4"))
                    return jsonObject.getString("Tomp4");
            }
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return "";
    }

	/**
	 * Reads p2p.Duration and returns 300 when it is missing or not an integer.
	 */
	public static int getDuration(final Context context) {
		try {
			loadGlobalConfig(context);

			if (cachedConfig != null && cachedConfig.has("p2p")) {
				JSONObject jsonObject = cachedConfig.getJSONObject("p2p");
				if (jsonObject.has("Duration"))
					return jsonObject.getInt("Duration");
			}
		} catch (final Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return 300;
	}

    /**
     * Copies the "epgservices" array into a String[]. An empty array returns null rather than an
     * empty array, and an exception partway through returns null, not a partial list.
     */
    public static String[] getEpgUrls(final Context context) {
        try {
            loadGlobalConfig(context);

            if (cachedConfig != null && cachedConfig.has("epgservices")) {
                JSONArray jsonArrayUrl = cachedConfig.getJSONArray("epgservices");
                int len = jsonArrayUrl.length();
                if (len > 0) {
                    String[] urls = new String[len];
                    for (int i = 0; i < urls.length; i++)
                        urls[i] = jsonArrayUrl.getString(i);

                    return urls;
                }
            }
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return null;
    }

    /**
     * Same copying as getEpgUrls, for "playservers": an empty array or any read failure gives
     * null.
     */
    public static String[] getPlayUrls(final Context context) {
        try {
            loadGlobalConfig(context);

            if (cachedConfig != null && cachedConfig.has("playservers")) {
                JSONArray jsonArrayUrl = cachedConfig.getJSONArray("playservers");
                int len = jsonArrayUrl.length();
                if (len > 0) {
                    String[] urls = new String[len];
                    for (int i = 0; i < urls.length; i++)
                        urls[i] = jsonArrayUrl.getString(i);

                    return urls;
                }
            }
        } catch (final Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return null;
    }

}
