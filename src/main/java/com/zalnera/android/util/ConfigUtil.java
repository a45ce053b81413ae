/*
 * Reads and writes the app's settings from two stores: a JSON document kept in the private file
 * "@globalConfig.txt", and SharedPreferences (the "config" file opened by name, or the preferences
 * returned by PreferencesUtils). downloadConfig fetches the JSON over HTTP with device and app
 * parameters, normalizes its "vas_abtest" group, writes the file and replaces the static
 * globalConfig cache. The JSON getters call loadGlobalConfig first, which parses the file once and
 * reuses the cached object until reset sets it back to null. They then look up one field and fall
 * back to a fixed default when the file, the field or its type is missing, catching exceptions
 * instead of throwing. Many "config" accessors also remove their key when a read or write throws,
 * so later reads return the default.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.PluginInfo;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.imageloader.WebpConfig;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于保存配置文件信息,配置文件采用JSON格式
 */
public final class ConfigUtil {

    private static JSONObject globalConfig;

    // 播放模式
    public final static String PLAYMODE_OUR = "1";
    /**
     * getP2PPlaymode(Context) uses PLAYMODE_SOFTDECODE_M3U8 ("5") as its fallback when
     * "p2p_playmode" is absent from the "config" preferences.
     */
    public final static String PLAYMODE_CDN = "0";
    public final static String PLAYMODE_RTSP_ES = "2";
    public final static String PLAYMODE_HTTP_M3U8 = "3";
    public final static String PLAYMODE_HTTP_MP4 = "4";
    public final static String PLAYMODE_SOFTDECODE_M3U8 = "5";

    /**
     * Returned by loadGlobalConfig when the file cannot be opened, read or parsed as JSON. Callers
     * that compare against it return their default at once; getTVP2pNetMode compares against the
     * literal -1 with the same effect.
     */
    public static final int GLOBALCONFIG_FILE_ERROR = -1;

    /* 下载中不显示3G提示头指示行 */
    public static final String DONOT_SHOW_DOWNLOADING_TMS = "donot_show_downloading_tms";

    @Deprecated
    public static final String DETAIL_PLAY_MODE = "detailplaymode"; // 是否直接播放模式
    public static final String DETAIL_PLAY_MODE_NEW = "detailplaymodenew"; // 是否直接播放模式-新
    /**
     * These keys live in two places: LIVE_SPORT_TIPS, VIP_TIPS, SKIP_AD, DETAIL_PLAY_MODE_NEW, PPI
     * and SEARCH_GAME_POSITION name fields of the global JSON. SD_MOBILE_SHOW, DLNA_OPERATE_NUM,
     * the CLDCTRL_ keys, BLACK_CHANNELS, CLD_MODE and the TRIBLE_ keys are read from the
     * PreferencesUtils preferences.
     */
    public static final String LIVE_SPORT_TIPS = "sport_tips"; // 是否显示体育直播 tips
    public static final String VIP_TIPS = "vip_tips"; // 是否显示付费 tips
    public static final String SKIP_AD = "skip_ad"; // 是否跳过广告播放
    public static final String SD_MOBILE_SHOW = "sdmobile_show";
    public static final String DLNA_OPERATE_NUM = "dlna_operate_num"; // dlna操作次数
    public static final String CLDCTRL_WAY = "cldctrl_way"; // 云控方式
    public static final String CLDCTRL_PUSH_GETUI = "cldctrl_push_getui"; // 是否开启个推
    public static final String CLDCTRL_UPDATE_360 = "cldctrl_update_360"; // 是否开启360更新
    public static final String CLDCTRL_PUSH_DEFAULT = "cldctrl_push_default";// 是否开启推送
    public static final String CLDCTRL_SOFTSHOW = "cldctrl_softShow"; // 应用推荐
    public static final String BLACK_CHANNELS = "black_channels"; // 一码通黑名单
    public static final String CLD_MODE = "cld_mode"; // 一码通云控
    public static final String TRIBLE_GUIDE = "show_trible_guide"; // 三频道滑动引导显示
    public static final String TRIBLE_GUARDE = "show_trible_guarde"; // 三频道是否显示滑动教程
    /**
     * The allowed values of the "vas_abtest" field. downloadConfig rewrites any other server value
     * to "a" and turns "c" into "a". It also keeps a previously stored "b" when the server sends
     * "a" or nothing. getVasABTest falls back to "a".
     */
    public static final String VAS_ABTEST_A = "a";
    public static final String VAS_ABTEST_B = "b";
    public static final String VAS_ABTEST_C = "c";
    public static final String P2P_UPDOWN = "P2Pupdown"; // 本地／cid缓存进行P2P加速
    public static final String PPI = "ppi";

    public static final String DISCOVER_ACT = "huodong"; // 发现页活动红点
    public static final String DISCOVER_MUSIC = "music"; // 发现页音乐红点

    /**
     * isP2pUpDownOpen treats only the value 1 of the "P2Pupdown" field as open. Any other number,
     * a non-number (optInt gives 0) or a missing field reads as closed.
     */
    public static final int P2P_UPDOWN_OPEN = 1; // P2P cdn开关打开
    public static final int P2P_UPDOWN_CLOSE = 0; // P2P cdn开关关闭

    /**
     * getPushDefault compares the stored CLDCTRL_PUSH_DEFAULT int with SDK_MODE_OPEN and uses 1
     * when the key is missing, so an unset preference reads as open.
     */
    public static final int SDK_MODE_CLOSE = 0;
    public static final int SDK_MODE_OPEN = 1;

    /**
     * getCloudControl returns the int stored under CLDCTRL_WAY and falls back to
     * CLOUD_CONTROL_IGNORE (12) when nothing is stored.
     */
    public static final int CLOUD_CONTROL_NORMAL = 10;
    public static final int CLOUD_CONTROL_REAL = 11;
    public static final int CLOUD_CONTROL_IGNORE = 12;

    /**
     * getPPiConfig returns this when the "ppi" field is absent or cannot be read as an int.
     */
    public static final int PPI_DEFAULT = 0;

    public static final int DMC_STATUS_DISABLE = 0; // 功能关闭
    public static final int DMC_STATUS_ENABLE = 1; // 功能开启，未登陆
    public static final int DMC_STATUS_LOGIN = 2; // 功能开启,已登陆，未开通VIP
    public static final int DMC_STATUS_VIP = 3;// 功能开启,已登陆，开通VIP

    public static final int CATEGORY_DIMENSION_CMS = 0;
    public static final int CATEGORY_DIMENSION_LOCAL = 1;

    /**
     * getLocalFullPlayer falls back to this value when "localFullPlayer" is missing or not an int.
     */
    public static final int LOCALFULLPLAYER_TRUE = 1;

    public static final int EXIT_DIRECTLY = 0; // 直接退出
    public static final int EXIT_CHECK_UPDATE = 1; // 检测更新
    public static final int EXIT_AD_UPDATE = 2; // 退出屏投放广告

    // P2P级别
    public static final String LEVEL_BASELINE = "1";
    public static final String LEVEL_HIGHPROFILE = "2";

    // 搜索游戏位置号 0 --默认,1 --第一个(云控)
    public static final String SEARCH_GAME_POSITION = "search_game_position";
    /**
     * getSearchGamePosition returns the raw int of the "search_game_position" field, or
     * SEARCH_GAME_DEFAULT when it is missing or unreadable. Other values pass through unchecked.
     */
    public static final int SEARCH_GAME_DEFAULT = 0;
    public static final int SEARCH_GAME_TOP = 1;

    /**
     * These three booleans live in the PreferencesUtils preferences. When unset, mobile autoplay
     * and mobile download read as false and WiFi autoplay reads as true.
     */
    public static final String ALLOW_MOBILE_AUTO_PLAY = "allow_mobile_auto_play"; // 移动网络自动播放
    public static final String ALLOW_WIFI_AUTO_PLAY = "allow_wifi_auto_play"; // WiFi 网络自动播放
    public static final String ALLOW_3G_DOWNLOAD = "allow_3g_download"; // 3G 网络下载

    private static int loadGlobalConfig(Context context) {
        if (globalConfig == null) {
            try {
                FileInputStream is = null;
                is = context.openFileInput("@globalConfig.txt");
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int i = 0;
                // Copies one byte at a time until read returns -1 at end of file. The bytes are
                // decoded in one go afterwards by ByteArrayOutputStream.toString, which uses the
                // platform default charset.
                while ((i = is.read()) != -1) {
                    bos.write(i);
                }
                String s = bos.toString();
                is.close();
                bos.close();
                // Assigned only after the whole text has parsed, so a malformed file never leaves
                // a partial object in the cache.
                globalConfig = new JSONObject(s);
                return 0;
            } catch (Exception e) {
                LogUtils.error(e.toString());
                return ConfigUtil.GLOBALCONFIG_FILE_ERROR;
            }
        }
        return 0;
    }

    /**
     * Deletes one key from the private "config" preferences. The getters and setters call it from
     * their catch blocks. A key holding a value of another type makes typed getters such as
     * getBoolean throw ClassCastException; removing it lets the next read return the default.
     * Failures here are only logged.
     */
    private static void removeSharedPreference(Context context, String name) {
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.remove(name);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
    }

    /*
     * 3g不显示图片设置
     */
    public static void set3GNoImage(Context context, boolean noImage) {
        // Stores the flag under "SETTINGS_3G_NO_IMAGE" with a synchronous commit. If that throws,
        // the key is removed, so is3GNoImage falls back to false.
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.putBoolean("SETTINGS_3G_NO_IMAGE", noImage);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "SETTINGS_3G_NO_IMAGE");
        }
    }

    public static boolean is3GNoImage(Context context) {
        // Returns false when the key is unset, or when the read throws; in the second case the key
        // is also removed.
        boolean nImage = false;
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            nImage = sp.getBoolean("SETTINGS_3G_NO_IMAGE", false);
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "SETTINGS_3G_NO_IMAGE");
        }
        return nImage;
    }

    /*
     * 是否需要在右下角显示浮层
     */
    public static boolean hasOverlayAd(Context context) {
        // True only when the "corner_ad" field is the int 1. A config load failure returns false
        // at once; a missing field or a value getInt cannot convert also leaves false.
        boolean overlayAd = false;
        try {
            if (loadGlobalConfig(context) == GLOBALCONFIG_FILE_ERROR) {
                return false;
            }
            if (globalConfig != null && globalConfig.has("corner_ad")) {
                overlayAd = (globalConfig.getInt("corner_ad") == 1) ? true
                        : false;
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }
        return overlayAd;
    }

    /*
     * 是否可以弹出下载框
     */
    public static boolean canAdDownPopup(Context context) {
        // Starts from true, so popups are allowed when the file is unreadable or "ad_downpopup" is
        // absent. Only a present value other than 1 turns them off. The load result is ignored
        // here; the null check on globalConfig covers a failed load.
        boolean adDonPopup = true;
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("ad_downpopup")) {
                LogUtils.debug("AD_DOWNPOPUP: "
                        + globalConfig.getInt("ad_downpopup"));
                adDonPopup = (globalConfig.getInt("ad_downpopup") == 1) ? true
                        : false;
            }

        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }
        return adDonPopup;
    }

    /*
     * 是否需要增加内贴广告
     */
    public static int getAdPlayMode(Context context) {
        // Returns the raw int of "admode" without range checks. It returns 0 when the file failed
        // to load, the field is missing, or the field is not an int.
        int admode = 0; // 默认 0 为不显示
        try {
            if (loadGlobalConfig(context) == GLOBALCONFIG_FILE_ERROR) {
                return 0;
            }
            if (globalConfig != null && globalConfig.has("admode")) {
                admode = globalConfig.getInt("admode");
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return admode;
    }

    /*
     * epg第一级地址设置
     */
    public static void setEPGFirst(Context context, String epgFirst) {
        // Saves the first-level EPG address in "config". reset passes null here to clear it.
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.putString("epg_first", epgFirst);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "epg_first");
        }
    }

    /*
     * 获取epg第一级地址
     */
    public static String getEPGFirst(Context context) {
        // Null when nothing is stored, after reset, or when the read fails.
        String epgFirst = null;
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            epgFirst = sp.getString("epg_first", null);
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "epg_first");
        }
        return epgFirst;
    }

    /*
     * 设置geoid
     */
    public static void setGeoid(Context context, String geoid) {
        // A failed commit removes "geoid" entirely, so getGeoid then returns null rather than an
        // older value.
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.putString("geoid", geoid);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "geoid");
        }
    }

    /*
     * 获取geoid
     */
    public static String getGeoid(Context context) {
        String geoid = null;
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            geoid = sp.getString("geoid", null);
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "geoid");
        }
        return geoid;
    }

    /*
     * epg备断地址
     */
	public static String getEPGFailover(Context context) {
		// Looks up "epg" inside the "failover" object of the global JSON. Returns null when the
		// config is missing, "failover" is absent or is not an object, or it has no "epg". The
		// load result is not checked; the null test on globalConfig covers a failed load.
		try {
			loadGlobalConfig(context);
			
			if (globalConfig != null && globalConfig.has("failover")) {
				JSONObject failoverObject = globalConfig
						.getJSONObject("failover");
				if (failoverObject.has("epg")) {
					return failoverObject.getString("epg");
				}
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		return null;
	}

    /*
     * 播放第一级地址设置
     */
    public static void setPlayFirst(Context context, String playFirst) {
        // reset passes null here, so getPlayFirst returns null afterwards.
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.putString("play_first", playFirst);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "play_first");
        }
    }

    /*
     * 获取播放第一级地址
     */
    public static String getPlayFirst(Context context) {
        String playFirst = null;
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            playFirst = sp.getString("play_first", null);
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "play_first");
        }
        return playFirst;
    }

    /*
     * 播放地址备断地址
     */
	public static String getPlayFailover(Context context) {
		// Mirror of getEPGFailover for the "play" entry of "failover". Returns null in every
		// missing or failing case.
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("failover")) {
				JSONObject failoverObject = globalConfig
						.getJSONObject("failover");
				if (failoverObject.has("play")) {
					return failoverObject.getString("play");
				}
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		return null;
	}

    /*
     * 设置P2P级别
     */
    public static void setP2PLevel(Context context, String p2pLevel) {
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.putString("p2p_level", p2pLevel);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "p2p_level");
        }
    }

    /*
     * 获取P2P级别
     */
    public static String getP2PLevel(Context context) {
        // Falls back to LEVEL_HIGHPROFILE ("2") both when the key is unset and when reading
        // throws, because the local starts with the same value.
        String p2pLevel = LEVEL_HIGHPROFILE;
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            p2pLevel = sp.getString("p2p_level", LEVEL_HIGHPROFILE);
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "p2p_level");
        }
        return p2pLevel;
    }

    /*
     * 设置P2P播放方式
     */
    public static void setP2PPlaymode(Context context, String playmode) {
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.putString("p2p_playmode", playmode);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "p2p_playmode");
        }
    }

    /*
     * 获取P2P播放方式
     */
    public static String getP2PPlaymode(Context context) {
        // Delegates with PLAYMODE_SOFTDECODE_M3U8 as the fallback mode.
        return getP2PPlaymode(context, PLAYMODE_SOFTDECODE_M3U8);
    }
    
    /**
     * Returns the stored "p2p_playmode" string, or defaultMode when the key is absent or the read
     * throws. On a throw the key is removed, so later calls also return defaultMode until a new
     * value is saved.
     */
    public static String getP2PPlaymode(Context context, String defaultMode) {
        String p2pMode = defaultMode;
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            p2pMode = sp.getString("p2p_playmode", defaultMode);
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "p2p_playmode");
        }
        return p2pMode;
    }

    /*
     * 获取播放列表Failover地址
     */
    public static String[] getPlayUrls(Context context) {
        // Copies the "playservers" JSON array into a String array in order, e.g. ["h1","h2"]
        // becomes {"h1","h2"}. Returns null, not an empty array, when the file failed to load, the
        // field is missing or the array is empty. Any JSONException during the copy also yields
        // null.
        try {

            if (loadGlobalConfig(context) == GLOBALCONFIG_FILE_ERROR) {
                return null;
            }
            if (globalConfig != null && globalConfig.has("playservers")) {
                JSONArray jsons = globalConfig.getJSONArray("playservers");
                if (jsons.length() > 0) {
                    String[] urls = new String[jsons.length()];
                    for (int i = 0; i < urls.length; ++i) {
                        urls[i] = jsons.getString(i);
                    }
                    return urls;
                }
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return null;
    }

    /*
     * 获取Epg列表Failover地址
     */
    public static String[] getEpgUrls(Context context) {
        // Same conversion as getPlayUrls, for the "epgservices" array. It gives the same null
        // results for a failed load, a missing field or an empty array.
        try {
            if (loadGlobalConfig(context) == GLOBALCONFIG_FILE_ERROR) {
                return null;
            }
            if (globalConfig != null && globalConfig.has("epgservices")) {
                JSONArray jsons = globalConfig.getJSONArray("epgservices");
                if (jsons.length() > 0) {
                    String[] urls = new String[jsons.length()];
                    for (int i = 0; i < urls.length; ++i) {
                        urls[i] = jsons.getString(i);
                    }
                    return urls;
                }
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return null;
    }

    /*
     * 获取促销活动地址
     */
    public static String getSendqCoinsActivity(Context context) {
        // Returns the "send_q_coins" string, or null when the load failed or the field is missing.
        try {
            if (loadGlobalConfig(context) == GLOBALCONFIG_FILE_ERROR) {
                return null;
            }
            if (globalConfig != null && globalConfig.has("send_q_coins")) {
                return globalConfig.getString("send_q_coins");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return null;
    }

    /*
     * 获取引导下载的应用信息
     */
    public static DownloadInfo getGuideDownloadInfo(Context context) {
        // Builds a DownloadInfo for an APK from the "app_download" object. Logo, package, link,
        // title and id are copied with optString, so missing fields become empty strings. The file
        // name is the id plus ".apk": id "1024" gives "1024.apk", and a missing id gives ".apk".
        // Returns null when the load failed, or the field is absent or not an object.
        try {
            if (loadGlobalConfig(context) == GLOBALCONFIG_FILE_ERROR) {
                return null;
            }
            if (globalConfig != null && globalConfig.has("app_download")) {
                JSONObject appSoft = globalConfig.getJSONObject("app_download");
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.appIcon = appSoft.optString("logo");
                downloadInfo.appPackage = appSoft.optString("package");
                downloadInfo.appLink = appSoft.optString("link");
                downloadInfo.mTitle = appSoft.optString("title");
                downloadInfo.appSid = appSoft.optString("id");
                downloadInfo.mMimeType = "application/vnd.android.package-archive";
                downloadInfo.channelType = "app";
                downloadInfo.mFileName = downloadInfo.appSid + ".apk";
                return downloadInfo;
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return null;
    }

    /*
     * 设置播放是手机流量的设置
     */
    public static void setExpassport(Context context, int expassport) {
        // Stores an int rather than a boolean. isExpassport reads only the value 1 as allowed, so
        // 0 or any other number forbids playback over mobile data.
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.putInt("expassport", expassport);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "expassport");
        }
    }

    /*
     * 获取下载页上次选择的tab
     */
    public static int getLastSelectedDownloadTab(Context context) {
        // -1 means no tab has been saved yet, or the read failed.
        int s = -1;
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            s = sp.getInt("last_selected_download_tab", -1);
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "last_selected_download_tab");
        }
        return s;
    }

    /*
     * 设置下载页上次选择的tab
     */
    public static void setLastSelectedDownloadTab(Context context, int tab) {
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.putInt("last_selected_download_tab", tab);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "start_time");
        }
    }

    /*
     * 设置退出时处理下载
     */
    public static void setExitDownload(Context context, boolean isContinue) {
        // Stored as the boolean "exit_download". isExitDownload defaults to true when it is unset.
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.putBoolean("exit_download", isContinue);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "exit_download");
        }
    }

    /*
     * 退出时是否继续下载
     */
    public static boolean isExitDownload(Context context) {
        // An unset key reads as true. A read that throws leaves false and removes the key, after
        // which the next call returns true.
        boolean s = false;
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            s = sp.getBoolean("exit_download", true);
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "exit_download");
        }
        return s;
    }

    /**
     * Ignores context and always returns true.
     */
    public static boolean isNewPlayKey(Context context) {
        return true;
    }

    /*
     * 播放时是否允许使用手机流量
     */
    public static boolean isExpassport(Context context) {
        // An unset preference defaults to 1, meaning mobile data is allowed; a stored 0 gives
        // false. A failing read keeps true and drops the key.
        boolean expassport = true;
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            expassport = (sp.getInt("expassport", 1) == 1) ? true : false;
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "expassport");
        }
        return expassport;
    }

    /*
     * 获取播放时间
     */
    public static long getPlayTime(Context context) {
        // -1 means no play time is stored; reset stores 0.
        long t = -1;
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            t = sp.getLong("play_time", -1);
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "play_time");
        }
        return t;
    }

    /**
     * Holds the SystemClock.elapsedRealtime value written by reset, in milliseconds since boot.
     * Returns -1 when it was never set or cannot be read.
     */
    public static long getStartTime(Context context) {
        long t = -1;
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            t = sp.getLong("start_time", -1);
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "start_time");
        }
        return t;
    }

    /*
     * 是否使用PP播放器
     */
    public static boolean getPPPlayer(Context context) {
        // Reads the int "player" and maps 1 to true; any other value or an unset key gives false.
        // setPPPlayer writes the int as given.
        boolean ppPlayer = false;
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            ppPlayer = sp.getInt("player", 0) == 1 ? true : false;
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "player");
        }
        return ppPlayer;
    }

    /*
     * 设置播放时间
     */
    public static void setPlayTime(Context context, long t) {
        // Reset to 0 by reset, which distinguishes it from the -1 that getPlayTime returns when
        // the key was never written.
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.putLong("play_time", t);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "play_time");
        }
    }

    /**
     * reset passes SystemClock.elapsedRealtime() here, so the stored value is relative to device
     * boot, not wall-clock time.
     */
    public static void setStartTime(Context context, long t) {
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.putLong("start_time", t);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "start_time");
        }
    }

    /*
     * 设置是否使用PP播放器
     */
    public static void setPPPlayer(Context context, int ppPlayer) {
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.putInt("player", ppPlayer);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "player");
        }
    }

    public static String getPlayerSoftwareDecode(Context context,
            String playerSoftware) {
        // The caller's argument doubles as the fallback. It is returned when
        // "player_software_decode" is unset or the read throws.
        String swDecode = playerSoftware;
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            swDecode = sp.getString("player_software_decode", playerSoftware);
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "player_software_decode");
        }
        return swDecode;
    }

    public static void setPlayerSoftwareDecode(Context context,
            String playerSoftware) {
        try {
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.putString("player_software_decode", playerSoftware);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            removeSharedPreference(context, "player_software_decode");
        }
    }

    public static JSONObject getLocalGlobalConfig(Context context) {
        try {
            FileInputStream is = null;
            is = context.openFileInput("@globalConfig.txt");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int i = 0;
            while ((i = is.read()) != -1) {
                bos.write(i);
            }
            String s = bos.toString();
            is.close();
            bos.close();
            return new JSONObject(s);
        } catch (Exception e) {
            LogUtils.error(e.toString());
            return null;
        }
    }

    /**
     * Restarts timing and address state. The start time becomes SystemClock.elapsedRealtime() and
     * the play time 0. The first-level play and EPG addresses are cleared by storing null, which
     * the SharedPreferences editor treats as removal. Clearing globalConfig last makes the next
     * JSON getter reload from the file.
     */
    public static void reset(Context context) {
        setStartTime(context, SystemClock.elapsedRealtime());
        setPlayTime(context, 0);
        setPlayFirst(context, null);
        setEPGFirst(context, null);
        globalConfig = null;
    }

    /*
     * 是否允许中国联通3G网络
     */
    public static boolean isAllowMobileNetwork(Context context) {
        // Reads a boolean flag inside the "network" object. Defaults to true when the file failed
        // to load, either key is missing, or the value is not a boolean.
        boolean allowMobile = true;
        try {
            if (loadGlobalConfig(context) == GLOBALCONFIG_FILE_ERROR) {
                return allowMobile;
            }
            if (globalConfig != null && globalConfig.has("network")) {
                JSONObject networkObj = globalConfig.getJSONObject("network");
                if (networkObj.has("allow_chinaunicom_3g")) {
                    allowMobile = networkObj.getBoolean("allow_chinaunicom_3g");
                }
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return allowMobile;
    }

    /*** 是否开启网络类型检测SDK **/
	public static boolean enableMeasureSpeedSdk(Context context) {
		// Enabled by default. When "measure_speed" is present, only the value 1 keeps it on;
		// optInt turns a non-numeric value into 0, which means off.
		try {
			loadGlobalConfig(context);
			
			if (globalConfig != null && globalConfig.has("measure_speed")) {
				return (globalConfig.optInt("measure_speed") == 1);
			}
		} catch (Exception ex) {
			LogUtils.error("enableMeasureSpeedSdk: " + ex);
		}
		return true;
	}

    /**
     * @return 获取秒赚任务开关设置
     */
    public static boolean allowShowTask(Context context) {
        // Gradual rollout by device: "mission_gray_control" is a percentage threshold. A value
        // below 0 disables the task for all devices and one above 99 enables it for all. Otherwise
        // the device id's hash is reduced to a bucket from 0 to 99 and compared with the
        // threshold. A missing field, an unloadable file or any exception leaves true.
        boolean ret = true;
        try {
            loadGlobalConfig(context);
            if (globalConfig != null
                    && globalConfig.has("mission_gray_control")) {
                int percent = globalConfig.getInt("mission_gray_control");
                if (percent < 0) {
                    ret = false;
                } else if (percent > 99) {
                    ret = true;
                } else {
                    // An empty or missing device id falls into bucket 0, so that device is enabled
                    // whenever percent is at least 1.
                    String deviceId = DataCommon.getDeviceId(context);
                    int hashCode = TextUtils.isEmpty(deviceId) ? 0 : deviceId
                            .hashCode();
                    // hashCode % 100 lies in -99..99, and abs maps it into 0..99. For example,
                    // hash -1234 gives -34, then 34: with percent 50 that device is shown the
                    // task, with percent 30 it is not. Percent 0 enables no device, because no
                    // bucket is below 0.
                    int yu = Math.abs(hashCode % 100);
                    LogUtils.debug("task_log:deviceid = " + deviceId + ",余数 = "
                            + yu + ",maxPercent = " + percent);
                    ret = yu < percent;
                }
            }
        } catch (Exception ex) {
            LogUtils.error(ex + "");
            ret = true;
        }
        return ret;
    }

    /**
     * @return 是否允许加载H5浮层广告
     */
    public static boolean canLoadH5Ad(Context context) {
        // Allowed unless "ad_supernatant" is present and not 1. Only JSONException is caught,
        // which covers a non-int value; the null test on globalConfig keeps a failed load from
        // throwing.
        boolean canLoadAd = true;
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("ad_supernatant")) {
                if (1 != globalConfig.getInt("ad_supernatant")) {
                    canLoadAd = false;
                }
            }
        } catch (JSONException e) {
            LogUtils.debug("get ad ad_supernatant: " + e.getMessage());
        }
        return canLoadAd;
    }

    /**
     * @return 是否开启dlna日志
     */
    public static boolean dlnaLogEnable(Context context) {
        // Reads through PreferencesUtils.getPreferences instead of opening "config" by name.
        // Returns false when unset.
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        return sp.getBoolean("settings_dlna_log", false);
    }

    /**
     * Writes the flag that dlnaLogEnable reads, through the same PreferencesUtils preferences.
     */
    public static void setDlnaLog(Context context, boolean enable) {
        try {
            SharedPreferences sp = PreferencesUtils.getPreferences(context);
            Editor edit = sp.edit();
            edit.putBoolean("settings_dlna_log", enable);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
    }

	/**
	 * Returns the "live_carouseltime" int as is. Returns 20 when the field is missing, the load
	 * failed, or the value is not an int.
	 */
	public static int getLiveCarouselTime(Context context) {
		try {
			loadGlobalConfig(context);
			
			if (globalConfig != null && globalConfig.has("live_carouseltime")) {
				return globalConfig.getInt("live_carouseltime");
			}
		} catch (Exception ex) {
			LogUtils.error("" + ex, ex);
		}
		return 20;
	}
    
    /**
     * Returns a two-element array {block_pre, block_after} from the "cloudytrace" object, each
     * defaulting to 30 on its own: {"block_pre":10} gives {10, 30}. A missing or non-object
     * "cloudytrace" gives {30, 30}.
     */
    public static int[] getLiveBlockLogTime(Context context) {
		try {
			loadGlobalConfig(context);
			
			if (globalConfig != null && globalConfig.has("cloudytrace")) {
				JSONObject cloudytrace = globalConfig
						.getJSONObject("cloudytrace");
				return new int[] { cloudytrace.optInt("block_pre", 30),
						cloudytrace.optInt("block_after", 30) };
			}
		} catch (Exception ex) {
			LogUtils.error("" + ex, ex);
		}
		return new int[] { 30, 30 };
	}

    /**
     * Clamps "block_span" to at least 120: 300 stays 300, 60 becomes 120, and a missing span
     * (optInt gives 0) becomes 120. Without "cloudytrace" the result is also 120.
     */
    public static int getLiveBlockLogTimeSpan(Context context) {
		try {
			loadGlobalConfig(context);
			
			if (globalConfig != null && globalConfig.has("cloudytrace")) {
				JSONObject cloudytrace = globalConfig
						.getJSONObject("cloudytrace");
				return Math.max(120, cloudytrace.optInt("block_span"));
			}
		} catch (Exception ex) {
			LogUtils.error("" + ex, ex);
		}
		return 120;
	}

    /**
     * Defaults to true. When "live" exists, "backEnable" must be a boolean; if it is absent,
     * getBoolean throws and the catch turns the result back into true.
     */
    public static boolean isLiveSeekbackEnable(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("live")) {
                JSONObject live = globalConfig.getJSONObject("live");
                return live.getBoolean("backEnable");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return true;
    }

    /**
     * Returns "mobile_sms" when it is configured, otherwise the fixed fallback string in the last
     * return.
     */
    public static String getMoblieSms(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("mobile_sms")) {
                return globalConfig.getString("mobile_sms");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return "pptvbd";
    }

	/**
	 * Returns "mobile_phone" when it is configured, otherwise the fixed fallback string in the
	 * last return.
	 */
	public static String getMobliePhone(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("mobile_phone")) {
				return globalConfig.getString("mobile_phone");
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		return "106900608888";
	}

    /**
     * @return 配置文件读取失败时返回 -1
     */
	public static int getTVP2pNetMode(Context context) {
		// Unlike getP2pNetMode, this separates an unreadable config file (-1) from a readable file
		// that lacks "p2p" or its "netmode" (0).
		try {

			if (-1 == loadGlobalConfig(context)) {
				return -1;
			}
			if (globalConfig != null && globalConfig.has("p2p")) {
				JSONObject p2pObj = globalConfig.getJSONObject("p2p");
				if (p2pObj.has("netmode")) {
					return p2pObj.getInt("netmode");
				}
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		return 0;
	}

	/**
	 * Reads "3gnetmode" from the "p2p" object and returns 0 otherwise. A failed load is not
	 * reported separately.
	 */
	public static int get3GP2pNetMode(Context context) {
		int netmode = 0;
		try {
			loadGlobalConfig(context);
			
			if (globalConfig != null && globalConfig.has("p2p")) {
				JSONObject p2pObj = globalConfig.getJSONObject("p2p");
				if (p2pObj.has("3gnetmode")) {
					return p2pObj.getInt("3gnetmode");
				}
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		return netmode;
	}

	/**
	 * The "Duration" key is case-sensitive. An absent or non-int value gives 0.
	 */
	public static int getDuration(Context context) {
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("p2p")) {
				JSONObject p2pObj = globalConfig.getJSONObject("p2p");
				if (p2pObj.has("Duration")) {
					return p2pObj.getInt("Duration");
				}
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		return 0;
	}

	/**
	 * Returns an empty string, not null, when "p2p" or "Tomp4" is absent.
	 */
	public static String getTomp4(Context context) {
		try {
			loadGlobalConfig(context);
			
			if (globalConfig != null && globalConfig.has("p2p")) {
				JSONObject p2pObj = globalConfig.getJSONObject("p2p");
				if (p2pObj.has("Tomp4")) {
					return p2pObj.getString("Tomp4");
				}
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		return "";
	}

    /**
     * @return 获取接口P2P_download
     */
    public static int getP2PDownload(Context context) {
        // Returns the "download_p2p" int, or 1 when it is absent or unreadable.
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("download_p2p")) {
                return globalConfig.getInt("download_p2p");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return 1;
    }

    /**
     * @return 直播P2P日志开关
     */
	public static boolean isLiveP2PLogOpen(Context context) {
		// Defaults differ by level. With no "cloudytrace" object the log is off, but when the
		// object exists without "p2p", optInt supplies 1 and the log is on. Only the value 1
		// counts as open.
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("cloudytrace")) {
				JSONObject jsonObj = globalConfig.getJSONObject("cloudytrace");
				return jsonObj.optInt("p2p", 1) == 1;
			}
		} catch (Exception ex) {
			LogUtils.error("" + ex, ex);
		}
		return false;
	}

    /**
     * @return 直播流畅度日志开关
     */
	public static boolean isLiveFluencyLogOpen(Context context) {
		// On by default at both levels: a missing "cloudytrace" and a missing "record" inside it
		// both give true. Only a present value other than 1 turns it off.
		try {
			loadGlobalConfig(context);
			
			if (globalConfig != null && globalConfig.has("cloudytrace")) {
				JSONObject cloudytrace = globalConfig
						.getJSONObject("cloudytrace");
				return cloudytrace.optInt("record", 1) == 1;
			}
		} catch (Exception ex) {
			LogUtils.error("" + ex, ex);
		}
		return true;
	}

    /**
     * @return 直播卡顿日志开关
     */
	public static boolean isLiveBlockLogOpen(Context context) {
		// Same defaults as isLiveFluencyLogOpen, applied to the "block" entry of "cloudytrace".
		try {
			loadGlobalConfig(context);
			
			if (globalConfig != null && globalConfig.has("cloudytrace")) {
				JSONObject cloudytrace = globalConfig
						.getJSONObject("cloudytrace");
				return cloudytrace.optInt("block", 1) == 1;
			}
		} catch (Exception ex) {
			LogUtils.error("" + ex, ex);
		}
		return true;
	}

    /**
     * @return 获取接口getversion打开p2p开关
     */
	public static boolean getP2pStartWhenVersionIn(Context context) {
		// getBoolean is called twice, once for the debug log and once for the result. A value that
		// cannot be read as a boolean throws on the first call, so the method returns false.
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("getversion_p2pstart")) {
				LogUtils.debug("p2p start when has get version: "
						+ globalConfig.getBoolean("getversion_p2pstart"));
				return globalConfig.getBoolean("getversion_p2pstart");
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString());
		}
		return false;
	}

    /**
     * @return 获取接口p2p网络模式
     */
	public static int getP2pNetMode(Context context) {
		// Same lookup as getTVP2pNetMode, except that a failed load returns 0 rather than -1.
		try {
			loadGlobalConfig(context);
			
			if (globalConfig != null && globalConfig.has("p2p")) {
				JSONObject p2pObj = globalConfig.getJSONObject("p2p");
				if (p2pObj.has("netmode")) {
					return p2pObj.getInt("netmode");
				}
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		return 0;
	}

    /**
     * @return 详情页是否直接播放
     */
    public static boolean isPlayDirectly(Context context) {
        // Reads the DETAIL_PLAY_MODE_NEW field, not the deprecated DETAIL_PLAY_MODE. Returns true
        // only for the int 1.
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has(DETAIL_PLAY_MODE_NEW)) {
                return globalConfig.getInt(DETAIL_PLAY_MODE_NEW) == 1;
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return false;
    }

    /**
     * @return 是否使用原生播放器
     */
    public static boolean useNativePlayer(Context context) {
        // Defaults to true. A present "nativeplayerview" other than 1 switches it off.
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("nativeplayerview")) {
                return globalConfig.getInt("nativeplayerview") == 1;
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return true;
    }

    /**
     * Reads "switch" in the "addelayjump" object with no presence checks. A null globalConfig, a
     * missing object or a missing key each raise an exception that the catch logs, leaving false.
     */
    public static boolean isADBlockEnabled(Context context) {
        boolean enable = false;
        try {
            loadGlobalConfig(context);
            JSONObject jsonObj = globalConfig.getJSONObject("addelayjump");
            int i = jsonObj.getInt("switch");
            enable = i == 1;
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return enable;
    }

    /**
     * Returns the "delay" value of "addelayjump" as stored, or 0 when any part of the lookup
     * throws.
     */
    public static int getADBlockedTimeSec(Context context) {
        int time = 0;
        try {
            loadGlobalConfig(context);
            JSONObject jsonObj = globalConfig.getJSONObject("addelayjump");
            time = jsonObj.getInt("delay");
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return time;

    }

    /**
     * Returns the "long" value of "addelayjump" as stored, or 0 when any part of the lookup
     * throws.
     */
    public static int getADMaxBlockedTimeSec(Context context) {
        int time = 0;
        try {
            loadGlobalConfig(context);
            JSONObject jsonObj = globalConfig.getJSONObject("addelayjump");
            time = jsonObj.getInt("long");
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return time;
    }
    
    /**
     * Returns null regardless of context.
     */
    public static String getUnicomIP(Context context) {
        return null;
    }
    
    /**
     * @return 获取虚拟频道加载背景地址
     */
    public static String getVirtualADUrl(Context context) {
        // optJSONObject yields null when "virtual_Channel" is missing, and the call on it then
        // throws into the catch, so the result is null. With the object present, a missing
        // "loadingbackgroud" gives an empty string.
        try {
            loadGlobalConfig(context);
            if (globalConfig != null) {
                JSONObject virtual_Channel = globalConfig
                        .optJSONObject("virtual_Channel");
                return virtual_Channel.optString("loadingbackgroud");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return null;
    }

    public static boolean isWifiManagerEnabled(Context context) {
        // True only when "wifi_manager"."enable" is the int 1. The value is read once for logging
        // and once for the result, so a non-int value throws before isEnabled changes.
        boolean isEnabled = false;
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("wifi_manager")) {
                JSONObject jsonObj = globalConfig.getJSONObject("wifi_manager");
                LogUtils.info("testuser WIFI_MANAGER_ENABLED "
                        + jsonObj.getInt("enable"));
                isEnabled = jsonObj.getInt("enable") == 1;

            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return isEnabled;
    }

    public static double getWifiManagerInterval(Context context) {
        // The value of "interval" may be any JSON number, such as 5 or 5.0. A missing or
        // non-numeric value leaves the result at 0.
        double interval = 0f;
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("wifi_manager")) {
                JSONObject jsonObj = globalConfig.getJSONObject("wifi_manager");
                // The log line reads the value first, so a failure surfaces here and the
                // assignment below is skipped.
                LogUtils.info("testuser WIFI_MANAGER_INTERVAL "
                        + jsonObj.getDouble("interval"));
                // getDouble accepts whole and decimal numbers alike.
                interval = jsonObj.getDouble("interval");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return interval;
    }

    /**
     * Returns a one-entry map from the configured "actid" to the channel ids in "Channelid" when
     * the installed version code falls inside [minVersionCode, maxVersionCode]. A maxVersionCode
     * that is 0 or missing means no upper bound. Returns null when the field is absent, the
     * version is outside the window, or "Channelid" is empty.
     */
    @Nullable
    public static ArrayMap<String, List<String>> getChannelForFreeVip(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("aphone_msite_download")) {
                JSONObject freeVip = globalConfig.getJSONObject("aphone_msite_download");
                String actid = freeVip.optString("actid");
                int minVersionCode = freeVip.optInt("minVersionCode");
                int maxVersionCode = freeVip.optInt("maxVersionCode");
                String channels = freeVip.optString("Channelid");
                int curVersionCode = PackageUtils.getVersionCode(context);
                ArrayMap<String, List<String>> map = new ArrayMap<>(1);
                // Example: min 100 with max 0 accepts any version code from 100 up; min 100 with
                // max 120 accepts 100 to 120 inclusive. A missing min reads as 0, so only the
                // upper bound applies.
                if ((maxVersionCode != 0 && curVersionCode >= minVersionCode && curVersionCode <= maxVersionCode)
                        || (maxVersionCode == 0 && curVersionCode >= minVersionCode)) {
                    if (!TextUtils.isEmpty(channels)) {
                        // Channels are separated by "|" and trimmed, so "a | b" becomes ["a",
                        // "b"]. The list from Arrays.asList is fixed-size.
                        String[] channelArr = channels.split("\\|");
                        for (int i = 0; i < channelArr.length; i++) {
                            channelArr[i] = channelArr[i].trim();
                        }
                        map.put(actid, Arrays.asList(channelArr));
                        return map;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return null;
    }

    /**
     * @return 云控播放器解码方式
     */
	public static int aphonePlayerDecodingSw(Context context) {
		// Returns the raw "decoding" int, or 0 when it is absent or unreadable.
		try {
			loadGlobalConfig(context);
			if (globalConfig != null && globalConfig.has("decoding")) {
				return globalConfig.getInt("decoding");
			}
		} catch (Exception ex) {
			LogUtils.error("aphone Player Decoding error " + ex.getMessage());
		}
		return 0;
	}

    /**
     * @return 本地／cid缓存是否开启P2P加速
     */
    public static boolean isP2pUpDownOpen(Context context) {
        // Reads the same key as P2P_UPDOWN; only the value 1 is open.
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("P2Pupdown")) {
                return globalConfig.optInt("P2Pupdown") == 1;
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return false;
    }


    /***
     * 获取启动logo
     */
    public static String getAppStartLogo(Context context) {
        // Returns an empty string when no "startlogo" is configured.
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("startlogo")) {
                return globalConfig.getString("startlogo");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return "";
    }

    /**
     * @return EDU频道EDUID
     */
    public static int getEduId(Context context) {
        // optInt returns 0 when "eduid" is missing or not numeric. That is the same value as a
        // missing "android_edu_channel" object.
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("android_edu_channel")) {
                JSONObject channelObj = globalConfig
                        .getJSONObject("android_edu_channel");
                return channelObj.optInt("eduid");
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return 0;
    }

    /**
     * @return EDU频道的渠道列表
     */
    public static ArrayList<String> getEduChannelList(Context context) {
        // Splits "channelid" on "|" without trimming and copies the parts into a modifiable
        // ArrayList. Returns null when the object is missing or the string is missing or empty.
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("android_edu_channel")) {
                String channels = globalConfig.getJSONObject("android_edu_channel")
                        .optString("channelid");
                if (!TextUtils.isEmpty(channels)) {
                    return new ArrayList<>(Arrays.asList(channels.split("\\|")));
                }
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return null;
    }

    /*
     * 获取增值业务AB测试分组
     */
    public static String getVasABTest(Context context) {
        // Returns the stored group string as is, and "a" for a missing field or an unreadable
        // file. downloadConfig calls this before overwriting globalConfig, so it sees the previous
        // group.
        String abtest = VAS_ABTEST_A;
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("vas_abtest")) {
                return globalConfig.getString("vas_abtest");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return abtest;
    }

    public static void downloadConfig(Context context, String url,
                                      String platform, String appplt) {
        try {
            Bundle b = new Bundle();
            b.putString("deviceid", UUIDDatabaseHelper.getInstance(context).getUUID());
            b.putString("devicetype", Build.MANUFACTURER + "|" + Build.MODEL
                    + "|" + Build.DEVICE);
            b.putString("osv", android.os.Build.VERSION.RELEASE);
            b.putString("sv", DataService.getLocalVersionName(context));
            b.putString("platform", platform);
            b.putString("appplt", "aph");
            b.putString("appver", ConfigUtil.getVersion(context));
            b.putString("appid", context.getPackageName());
            b.putString("channel", appplt);
            // 10000 is passed as the timeout argument. The call returns the response body
            // directly, so the calling thread waits for the request.
            String content = HttpUtils.httpGet(url,
                    HttpUtils.generateQuery(b), 10000, false).getData();
            if (!TextUtils.isEmpty(content)) {
                // Captures the group from the current config before it is replaced. If
                // globalConfig is null, this reads the old file.
                String s = ConfigUtil.getVasABTest(context);
                JSONObject jsonObject = new JSONObject(content);
                String jsonABTest = null;
                // A missing "vas_abtest" in the response is treated as "a" for the checks below.
                if (jsonObject.has("vas_abtest")) {
                    jsonABTest = jsonObject.getString("vas_abtest");
                } else {
                	jsonABTest = ConfigUtil.VAS_ABTEST_A;
                }
                
                // Normalization trace: server "x" is rewritten to "a"; a previous "b" with server
                // "a" or no field keeps "b"; server "c" becomes "a" whatever the previous group
                // was. A previous "b" with server "x" ends as "a", because jsonABTest still holds
                // "x" when the "b" check runs.
                if (!ConfigUtil.VAS_ABTEST_A.equals(jsonABTest)
                        && !ConfigUtil.VAS_ABTEST_B.equals(jsonABTest)
                        && !ConfigUtil.VAS_ABTEST_C.equals(jsonABTest)) {
                    jsonObject.put("vas_abtest", ConfigUtil.VAS_ABTEST_A);
                }
				if (ConfigUtil.VAS_ABTEST_B.equals(s)
						&& ConfigUtil.VAS_ABTEST_A.equals(jsonABTest)) {
					jsonObject.put("vas_abtest", ConfigUtil.VAS_ABTEST_B);
				}

                /*服务端返回c时改为a*/
                if (ConfigUtil.VAS_ABTEST_C.equals(jsonABTest)) {
                    jsonObject.put("vas_abtest", ConfigUtil.VAS_ABTEST_A);
                }

                content = jsonObject.toString();

                // MODE_PRIVATE replaces the file contents. The cache is then built from the same
                // text, so the file and memory agree.
                FileOutputStream fos = context.openFileOutput(
                        "@globalConfig.txt", Context.MODE_PRIVATE);
                fos.write(content.getBytes());
                fos.close();
                globalConfig = new JSONObject(content);

                // Runs after globalConfig is replaced, so isWebpOpen reads the new "webp" value
                // without reloading the file.
                WebpConfig.setWebpEnabled(context, isWebpOpen(context));
            }
        } catch (Exception ex) {
            LogUtils.error("downloadConfig error " + ex.getMessage());
        }
    }

    /**
     * @return 应用版本名
     */
    public static String getVersion(Context context) {
        // Returns the versionName of this package, or an empty string if the lookup fails.
        try {
            String pn = context.getPackageName();
            return context.getPackageManager().getPackageInfo(pn, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * Builds a DlistItem from "vip_control", copying title, link and target with optString (empty
     * when missing). Returns null when the field is absent or not an object.
     */
    public static com.zalnera.android.data.model.category.Module.DlistItem getVipControl(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("vip_control")) {
                JSONObject vipControl = globalConfig.getJSONObject("vip_control");
                com.zalnera.android.data.model.category.Module.DlistItem item = new com.zalnera.android.data.model.category.Module.DlistItem();
                item.title = vipControl.optString("title");
                item.link = vipControl.optString("link");
                item.target = vipControl.optString("target");
                return item;
            }
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
        return null;
    }

    /**
     * 应用推荐广告 URL
     */
    public static String getAppRecommendUrl(Context mContext, int id) {
        // Scans "app_recommend" in order and returns the "url" of the first element whose "id"
        // equals the argument; elements without "id" are skipped. A non-object element or a
        // matching element without "url" throws and ends the search with null. No match or a
        // missing array also gives null.
        try {
            loadGlobalConfig(mContext);
            if (globalConfig != null && globalConfig.has("app_recommend")) {
                JSONArray array = globalConfig.getJSONArray("app_recommend");
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object.has("id") && (id == object.getInt("id"))) {
                        return object.getString("url");
                    }

                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    /**
     * Passes "app_bundle" to PluginInfo.fromJson; optJSONObject gives null when that field is
     * missing or not an object. The method itself returns null only when no config is cached or an
     * exception is caught.
     */
    public static PluginInfo getAppBundle(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null) {
                return PluginInfo.fromJson(globalConfig
                        .optJSONObject("app_bundle"));
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return null;
    }

    /**
     * @return 是否在版本号后加后缀
     */
    public static boolean getVersionSuffix(Context context) {
        // True only when "version_suffix" equals 1.
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("version_suffix")) {
                return globalConfig.getInt("version_suffix") == 1;
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return false;
    }

    /**
     * @return 是否开启VIP
     */
    public static boolean getPhoneGetVip(Context context) {
        // True only when "phone_getvip" equals 1. Returns false when the field is absent or not an
        // int.
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("phone_getvip")) {
                return globalConfig.getInt("phone_getvip") == 1;
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return false;
    }

    /**
     * 获取虚拟频道可用的站点ID
     */
    public static String[] getAvailableSiteId(Context context) {
        // Splits "sites" of "virtual_Channel" on commas. A missing "sites" gives optString's empty
        // string, and "".split(",") yields one empty element, not an empty array. A missing
        // "virtual_Channel" makes the call throw, so the result is null.
        try {
            loadGlobalConfig(context);
            if (globalConfig != null) {
                JSONObject virtual_Channel = globalConfig
                        .optJSONObject("virtual_Channel");
                return virtual_Channel.optString("sites").split(",");
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    /**
     * Inverted flag: "appwebview" equal to 0 means use the external browser, and any other int
     * means the in-app view. A missing field defaults to the external browser.
     */
    public static boolean useOutBrowserInSports(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("appwebview")) {
                return globalConfig.getInt("appwebview") == 0;
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return true;
    }

    /**
     * optBoolean returns false for a value it cannot read as a boolean, so only a true value
     * enables WebP.
     */
    public static boolean isWebpOpen(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("webp")) {
                return globalConfig.optBoolean("webp");
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return false;
    }

    /**
     * Reads CLDCTRL_SOFTSHOW as a boolean from the PreferencesUtils preferences, false when unset.
     * There is no catch, so a value of another type under that key propagates ClassCastException.
     */
    public static boolean isAppRencommendEnabled(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        return sp.getBoolean(ConfigUtil.CLDCTRL_SOFTSHOW, false);
    }

    /**
     * Returns the time last copied by setDiscoverActTimeLocal, or "" when none is stored.
     */
    public static String getDiscoverActTimeLocal(Context context) {
        SharedPreferences preferences = PreferencesUtils
                .getPreferences(context);
        return preferences.getString("huodong", "");
    }

    /**
     * Returns "discover_reddot"."huodong"."time" only while that entry's "isShow" is true;
     * otherwise null. optJSONObject and optBoolean keep missing levels from throwing.
     */
    public static String getDiscoverActTime(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("discover_reddot")) {
                JSONObject discover_reddot = globalConfig.optJSONObject("discover_reddot");
                if (discover_reddot != null) {
                    JSONObject huodong = discover_reddot.optJSONObject("huodong");
                    if (huodong != null && huodong.optBoolean("isShow")) {
                        return huodong.optString("time");
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return null;
    }

    /**
     * Copies the current remote time into preferences under "huodong". When the remote value is
     * null, putString(null) removes the key, so getDiscoverActTimeLocal then returns "".
     */
    public static void setDiscoverActTimeLocal(Context context) {
        String time = getDiscoverActTime(context);
        SharedPreferences preferences = PreferencesUtils
                .getPreferences(context);
        Editor edit = preferences.edit();
        edit.putString("huodong", time);
        edit.commit();
    }

    /**
     * Returns the time last copied by setDiscoverMusicTimeLocal, or "" when none is stored.
     */
    public static String getDiscoverMusicTimeLocal(Context context) {
        SharedPreferences preferences = PreferencesUtils
                .getPreferences(context);
        return preferences.getString("music", "");
    }

	/**
	 * Same lookup as getDiscoverActTime for the "music" entry of "discover_reddot". Returns null
	 * unless "isShow" is true.
	 */
	public static String getDiscoverMusicTime(Context context) {
		try {
			loadGlobalConfig(context);

			if (globalConfig != null && globalConfig.has("discover_reddot")) {
				JSONObject discover_reddot = globalConfig
						.optJSONObject("discover_reddot");
				if (discover_reddot != null) {
					JSONObject music = discover_reddot.optJSONObject("music");
					if (music != null && music.optBoolean("isShow")) {
						return music.optString("time");
					}
				}
			}
		} catch (Exception ex) {
			LogUtils.error("" + ex);
		}
		return null;
	}

    /**
     * Copies the remote music time under "music". A null remote time removes the key, so the local
     * getter falls back to "".
     */
    public static void setDiscoverMusicTimeLocal(Context context) {
        String time = getDiscoverMusicTime(context);
        SharedPreferences preferences = PreferencesUtils
                .getPreferences(context);
        Editor edit = preferences.edit();
        edit.putString("music", time);
        edit.commit();
    }

    /**
     * Returns the time last copied by set818ActTimeLocal, or "" when none is stored.
     */
    public static String get818ActTimeLocal(Context context) {
        SharedPreferences preferences = PreferencesUtils
                .getPreferences(context);
        return preferences.getString("sn818", "");
    }

    /**
     * Same lookup as getDiscoverActTime for the "sn818" entry of "discover_reddot".
     */
    public static String get818ActTime(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("discover_reddot")) {
                JSONObject discover_reddot = globalConfig.optJSONObject("discover_reddot");
                if (discover_reddot != null) {
                    JSONObject huodong = discover_reddot.optJSONObject("sn818");
                    if (huodong != null && huodong.optBoolean("isShow")) {
                        return huodong.optString("time");
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return null;
    }

    /**
     * Copies the remote "sn818" time into preferences. A null remote time removes the key.
     */
    public static void set818ActTimeLocal(Context context) {
        String time = get818ActTime(context);
        SharedPreferences preferences = PreferencesUtils
                .getPreferences(context);
        Editor edit = preferences.edit();
        edit.putString("sn818", time);
        edit.commit();
    }

    /**
     * Returns true when CLDCTRL_PUSH_GETUI has never been written.
     */
    public static boolean isPushOpen(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        return sp.getBoolean(CLDCTRL_PUSH_GETUI, true);
    }

    public static boolean isUpdate360Open(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        return sp.getBoolean(CLDCTRL_UPDATE_360, false);
    }

    /** 一码通黑名单 **/
    public static String getBlackChannels(Context context, String defaultValue) {
        // Any exception, including a non-string value under BLACK_CHANNELS, returns defaultValue.
        // Unlike the "config" getters, it neither logs nor removes the key.
        String black = defaultValue;
        try {
            SharedPreferences sp = PreferencesUtils.getPreferences(context);
            black = sp.getString(BLACK_CHANNELS, defaultValue);
        } catch (Exception ex) {
            // 读取失败时使用默认值
        }
        return black;
    }

    /** 获取一码通云控 **/
    public static String getCldMode(Context context, String defaultValue) {
        // Same fallback behaviour as getBlackChannels, for CLD_MODE.
        String cldMode = defaultValue;
        try {
            SharedPreferences sp = PreferencesUtils.getPreferences(context);
            cldMode = sp.getString(CLD_MODE, defaultValue);
        } catch (Exception ex) {
            // 读取失败时使用默认值
        }
        return cldMode;
    }

    public static int getCloudControl(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        return sp.getInt(CLDCTRL_WAY, CLOUD_CONTROL_IGNORE);
    }

    /**
     * Int flag: 1 shows, while 0 or an unset key hides.
     */
    public static boolean isShowMobile(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        return sp.getInt(SD_MOBILE_SHOW, 0) == 1;
    }

    public static boolean isBlockTipEnable(Context context) {
        // Any nonzero "block_tip" enables the tip, so 2 also counts as on. A missing or unreadable
        // value gives false.
        boolean enable = false;
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("block_tip")) {
                enable = globalConfig.getInt("block_tip") != 0;
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return enable;
    }

    /**
     * Loads only when "book" equals 1. optInt turns a non-number into 0.
     */
    public static boolean isLoadSuningBook(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("book")) {
                return 1 == globalConfig.optInt("book", 0);
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return false;
    }

    /**
     * Returns "sport_tips" through optInt, so a non-numeric value gives 0 while an absent field
     * gives 2.
     */
    public static int getLiveSportTips(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has(LIVE_SPORT_TIPS)) {
                return globalConfig.optInt(LIVE_SPORT_TIPS);
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return 2;
    }

    /**
     * @return 搜索游戏的位置
     */
    public static int getSearchGamePosition(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has(SEARCH_GAME_POSITION)) {
                return globalConfig.getInt(SEARCH_GAME_POSITION);
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return SEARCH_GAME_DEFAULT;
    }

    /**
     * @return 云控DLNA开关
     */
    public static int getDMCStatus(Context context) {
        // Defaults to DMC_STATUS_ENABLE (1) when unset. The stored int is returned without
        // checking that it falls in 0..3.
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("dmc_status")) {
                return globalConfig.getInt("dmc_status");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return DMC_STATUS_ENABLE;
    }

    /**
     * @return 云控退出方式
     */
    public static int getExitType(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("close_Feature")) {
                return globalConfig.getInt("close_Feature");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return EXIT_DIRECTLY;// 默认直接退出
    }

    /**
     * Returns false regardless of config.
     */
    public static boolean isShowLaunchGame(Context context) {
        return false;

    }

    public static void setDonotShowDownloadTms(Context context, boolean donot) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        Editor edit = sp.edit();
        edit.putBoolean(ConfigUtil.DONOT_SHOW_DOWNLOADING_TMS, donot);
        edit.commit();
    }

    /**
     * DONOT_SHOW_DOWNLOADING_TMS defaults to false, so the tip stays shown until
     * setDonotShowDownloadTms writes true.
     */
    public static boolean donotShowDownloadTms(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        return sp.getBoolean(ConfigUtil.DONOT_SHOW_DOWNLOADING_TMS, false);
    }

    public static void setMobileDownloadEnabled(Context context, boolean enable) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        Editor edit = sp.edit();
        edit.putBoolean(ConfigUtil.ALLOW_3G_DOWNLOAD, enable);
        edit.commit();
    }

    public static boolean isMobileDownloadEnabled(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        return sp.getBoolean(ConfigUtil.ALLOW_3G_DOWNLOAD, false);
    }

    public static void setMobileAutoplayEnabled(Context context, boolean enable) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        Editor edit = sp.edit();
        edit.putBoolean(ConfigUtil.ALLOW_MOBILE_AUTO_PLAY, enable);
        edit.commit();
    }

    public static boolean isMobileAutoplayEnabled(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        return sp.getBoolean(ConfigUtil.ALLOW_MOBILE_AUTO_PLAY, false);
    }

    public static boolean isWifiAutoplayEnabled(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        return sp.getBoolean(ConfigUtil.ALLOW_WIFI_AUTO_PLAY, true);
    }

    public static void setWifiAutoplayEnabled(Context context, boolean enable) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        Editor edit = sp.edit();
        edit.putBoolean(ConfigUtil.ALLOW_WIFI_AUTO_PLAY, enable);
        edit.commit();
    }

    /**
     * Defaults to true until closeTribleGuide writes false.
     */
    public static boolean showTribleGuide(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        return sp.getBoolean(TRIBLE_GUIDE, true);
    }

    public static void closeTribleGuide(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        Editor edit = sp.edit();
        edit.putBoolean(ConfigUtil.TRIBLE_GUIDE, false);
        edit.commit();
    }

    /**
     * Defaults to true until closeTribleGuarde writes false.
     */
    public static boolean showTribleGuarde(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        return sp.getBoolean(TRIBLE_GUARDE, true);
    }

    public static void closeTribleGuarde(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        Editor edit = sp.edit();
        edit.putBoolean(ConfigUtil.TRIBLE_GUARDE, false);
        edit.commit();
    }

    public static boolean getPushDefault(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        return sp.getInt(CLDCTRL_PUSH_DEFAULT, 1) == SDK_MODE_OPEN;
    }

    /**
     * Stores num as the new count rather than adding it to the previous one. getDlnaOperate
     * returns 0 until this is first called.
     */
    public static void increaseDlnaOprate(Context context, int num) {
        try {
            SharedPreferences sp = PreferencesUtils.getPreferences(context);
            Editor edit = sp.edit();
            edit.putInt(DLNA_OPERATE_NUM, num);
            edit.commit();
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
    }

    public static int getDlnaOperate(Context context) {
        SharedPreferences sp = PreferencesUtils.getPreferences(context);
        return sp.getInt(DLNA_OPERATE_NUM, 0);
    }

    /**
     * Reads "tv" from the "default_ft" object. Returns 2 when either is missing or unreadable.
     */
    public static int getTVDefaultFt(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("default_ft")) {
                JSONObject jsons = globalConfig.getJSONObject("default_ft");
                if (jsons.has("tv")) {
                    return jsons.getInt("tv");
                }
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return 2;
    }

    /**
     * Returns an empty string when "start_manual_h5" is absent.
     */
    public static String getAppStartManualUrl(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has(
                    "start_manual_h5")) {
                return globalConfig.optString("start_manual_h5");
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return "";
    }

    /**
     * optInt gives 0 for a non-numeric value, the same result as a missing field.
     */
    public static int getTVControlMode(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("controlMode")) {
                return globalConfig.optInt("controlMode");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return 0;
    }

    /**
     * Looks up the bitrate keyed by ft written as a decimal string, e.g. ft 3 reads
     * "ad_multiStream"."3". Returns 360 when the table or that key is missing.
     */
    public static int getADBitrateByFt(Context context, int ft) {
        int bitrate = 360;
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("ad_multiStream")) {
                JSONObject jsons = globalConfig.getJSONObject("ad_multiStream");
                String key = Integer.toString(ft);
                if (jsons.has(key)) {
                    bitrate = jsons.getInt(key);
                }
            }

        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }
        return bitrate;
    }

    /**
     * Only an explicit 0 disables it; a missing field (optInt default -1) or any other value keeps
     * it on. There is no null check, so a failed load throws NullPointerException into the catch
     * and the result is still true.
     */
    public static boolean isStartPushSdk(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig.optInt("pushsdk", -1) == 0) {
                return false;
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return true;
    }


    /**
     * @return 获取会员购买广告信息
     */
    public static com.zalnera.android.data.model.category.Module.DlistItem getVipBuyAdInfo(Context context, boolean isSvip) {
        // isSvip selects "svip_buy_ad" or "vip_buy_ad". The item's target is always "html5", and
        // title, link and imgURL are copied with optString. Returns null when the chosen object is
        // absent.
        try {
            loadGlobalConfig(context);
            String key = isSvip ? "svip_buy_ad" : "vip_buy_ad";
            if (globalConfig != null && globalConfig.has(key)) {
                JSONObject missionAd = globalConfig.getJSONObject(key);
                com.zalnera.android.data.model.category.Module.DlistItem item = new com.zalnera.android.data.model.category.Module.DlistItem();
                item.title = missionAd.optString("title");
                item.link = missionAd.optString("link");
                item.target = "html5";
                item.img = missionAd.optString("imgURL");
                return item;
            }
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
        return null;
    }


    /**
     * @return 获取mvip购买广告信息
     */
    public static com.zalnera.android.data.model.category.Module.DlistItem getMVipBuyAdInfo(Context context) {
        // Same construction as getVipBuyAdInfo, from the "mvip_buy_ad" object.
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("mvip_buy_ad")) {
                JSONObject missionAd = globalConfig.getJSONObject("mvip_buy_ad");
                com.zalnera.android.data.model.category.Module.DlistItem item = new com.zalnera.android.data.model.category.Module.DlistItem();
                item.title = missionAd.optString("title");
                item.link = missionAd.optString("link");
                item.target = "html5";
                item.img = missionAd.optString("imgURL");
                return item;
            }
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
        return null;
    }

    /**
     * Splits the comma-separated "mvip_channel" without trimming. Returns null when it is absent.
     */
    public static String[] getMVipChannel(Context context) {

        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("mvip_channel")) {
                return globalConfig.getString("mvip_channel").split(",");
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return null;
    }

    /**
     * Returns false unless the field is present and reads as true.
     */
    public static boolean isShowSamsungS6(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("samsung_s6")) {
                return globalConfig.getBoolean("samsung_s6");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return false;
    }

    /**
     * True only when "live_classify" is 1.
     */
    public static boolean showSelteRelCateTag(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("live_classify")) {
                return globalConfig.optInt("live_classify") == 1;
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return false;
    }

    /**
     * The config field takes precedence. Only when globalConfig is null or lacks "audio_render"
     * does a device check apply: it returns 1 when Build.MANUFACTURER matches the literal,
     * ignoring case, and the SDK level is LOLLIPOP (21) or LOLLIPOP_MR1 (22). Otherwise the result
     * is 0.
     */
    public static int getAudioRender(Context context) {
        int isSkiaRender = 0;
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("audio_render")) {
                isSkiaRender = globalConfig.getInt("audio_render");
            } else if ("vivo".equalsIgnoreCase(Build.MANUFACTURER) && (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)) {
                isSkiaRender = 1;
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return isSkiaRender;
    }

    public static int getPPiConfig(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has(PPI)) {
                return globalConfig.getInt(PPI);
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return PPI_DEFAULT;
    }

    /**
     * True when the installed versionName occurs as a substring of the "version" field, e.g. field
     * "7.1.0,7.2.0" with version "7.2.0". An empty versionName, which getVersion returns on
     * failure, never matches.
     */
    public static boolean showWorldCup(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("version")) {
                String sversion = globalConfig.optString("version");
                String version = ConfigUtil.getVersion(context);
                if (sversion != null && !"".equals(version) && sversion.contains(version)) {
                    return true;
                }
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return false;
    }

    /**
     * Returns an empty string when "reward_share_url" is absent.
     */
    public static String getRewardShareUrl(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("reward_share_url")) {
                return globalConfig.getString("reward_share_url");
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return "";
    }

    /**
     * Returns the "STflow" int, or 1 when it is absent or unreadable. The catch logs a fixed
     * message.
     */
    public static int getSTFlow(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("STflow")) {
                return globalConfig.getInt("STflow");
            }
        } catch (Exception e) {
            LogUtils.error("get st flow error");
        }
        return 1;
    }


    /**
     * Returns false for a missing field or one that optBoolean cannot read as true.
     */
    public static boolean isIResearchNewOpen(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("iresearch_new")) {
                return globalConfig.optBoolean("iresearch_new");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return false;
    }

    /**
     * Returns null when the field is absent and its value as a string otherwise, so callers can
     * tell an unconfigured way from a configured one.
     */
    public static String getVipMonthlyPayWay(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("vip_monthly_pay_way")) {
                return globalConfig.optString("vip_monthly_pay_way", "");
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex, ex);
        }
        return null;
    }

    /**
     * Same null-versus-string distinction as getVipMonthlyPayWay, for "vip_buy_pay_way".
     */
    public static String getVipBuyPayWay(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("vip_buy_pay_way")) {
                return globalConfig.optString("vip_buy_pay_way", "");
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex, ex);
        }
        return null;
    }

    /**
     * Same null-versus-string distinction as getVipMonthlyPayWay, for "vip_buy_selected_pay_way".
     */
    public static String getVipBuyPaySelectedWay(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("vip_buy_selected_pay_way")) {
                return globalConfig.optString("vip_buy_selected_pay_way", "");
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex, ex);
        }
        return null;
    }

    /**
     * Returns the "live_recommend_interface" int, or 1 when it is absent or unreadable.
     */
    public static int getLiveRecommendInterface(Context context) {
        int active = 1;
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("live_recommend_interface")) {
                active = globalConfig.getInt("live_recommend_interface");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return active;
    }

    /**
     * Returns VIP_TIPS through optInt: 0 for a non-numeric value, 2 when the field is absent.
     */
    public static int getVipTips(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has(VIP_TIPS)) {
                return globalConfig.optInt(VIP_TIPS);
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return 2;
    }

    /**
     * @return 是否允许跳过广告
     */
    public static boolean isSkipAdEnable(Context context) {
        // Inverted: "skip_ad" equal to 0 allows skipping and any other int forbids it. A missing
        // field also forbids it.
        boolean enable = false;
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has(SKIP_AD)) {
                enable = globalConfig.getInt(SKIP_AD) == 0;
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
        return enable;
    }

    /**
     * Splits on commas. An empty field yields one empty string rather than null.
     */
    public static String[] getAdDownloadPromptChannels(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("ad_download")) {
                return globalConfig.optString("ad_download").split(",");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }
        return null;
    }

    /**
     * Returns the "http_timeout" int, or 15 when it is absent or unreadable.
     */
    public static int getHttpTimeout(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("http_timeout")) {
                return globalConfig.getInt("http_timeout");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return 15;
    }

    public static int getLocalFullPlayer(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("localFullPlayer")) {
                return globalConfig.getInt("localFullPlayer");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return LOCALFULLPLAYER_TRUE;
    }

    /**
     * versions 为逗号分隔的版本号或 "起始-结束" 版本区间，当前版本命中时返回配置的 tab 列表
     */
    public static List<String> getMainTabsControl(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("tab_control")) {
                JSONObject tabControl = globalConfig.getJSONObject("tab_control");
                String versions = tabControl.optString("versions").trim();
                if (!TextUtils.isEmpty(versions)) {
                    String tabs = tabControl.optString("tabs").trim();
                    if (!TextUtils.isEmpty(tabs)) {
                        // tabs are split on commas without trimming and returned as a fixed-size
                        // list.
                        List<String> tabList = Arrays.asList(tabs.split(","));
                        int versionCode = PackageUtils.getVersionCode(context);
                        for (String version : versions.split(",")) {
                            // An exact match is tested first for each entry, then a "min-max"
                            // range. Trace with versions "120,130-140" and version code 135: "120"
                            // fails both tests; "130-140" is not equal but splits into 130 and
                            // 140, and 130 <= 135 <= 140 returns the tab list.
                            if (("" + versionCode).equals(version.trim())) {
                                return tabList;
                            }
                            if (version.contains("-")) {
                                String[] range = version.split("-");
                                if (range.length == 2) {
                                    int minVersion = ParseUtil.parseInt(range[0], -1);
                                    int maxVersion = ParseUtil.parseInt(range[1], -1);
                                    // minVersion must be positive, which also rejects entries that
                                    // get -1 from ParseUtil.parseInt. An inverted range such as
                                    // "140-130" never matches.
                                    if (minVersion > 0 && maxVersion >= minVersion && maxVersion >= versionCode
                                            && minVersion <= versionCode) {
                                        return tabList;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // 配置异常时视为无 tab 控制
        }
        return null;
    }

    /**
     * @return 无广告时长，单位毫秒
     */
    public static int getNoAdTimeSecs(Context context) {
        // Converts the configured seconds to milliseconds, so "noadtime" 30 gives 30000 and 0
        // gives 0. A negative value, a missing field or a failed read keeps the default of 7200000
        // ms (two hours).
        int time = 7200000;
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("noadtime")) {
                int noAdTime = globalConfig.getInt("noadtime");
                LogUtils.debug("PreAdNeedPlayStateRecorder no ad time: " + noAdTime);
                if (noAdTime >= 0) {
                    time = noAdTime * 1000;
                }
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }
        return time;
    }

    /**
     * Returns the "online_delay_seconds" int, or 0 when it is absent or unreadable.
     */
    public static int getOnlineDelaySeconds(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("online_delay_seconds")) {
                return globalConfig.getInt("online_delay_seconds");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return 0;
    }

    /**
     * Returns the "online_period" int, or 5 when it is absent or unreadable.
     */
    public static int getOnlinePeriodMinutes(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("online_period")) {
                return globalConfig.getInt("online_period");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return 5;
    }

    /**
     * Returns the "push_period" int, or 60 when it is absent or unreadable.
     */
    public static int getPushPeriod(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("push_period")) {
                return globalConfig.getInt("push_period");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return 60;
    }

    /**
     * Returns "adwhitelist", or "" when it is absent.
     */
    public static String getTelecomWhiteList(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("adwhitelist")) {
                return globalConfig.getString("adwhitelist");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return "";
    }

    /**
     * Only an int 1 enables it. An absent field, a non-number (optInt gives 0) or an exception all
     * give 0 and false.
     */
    public static boolean isDfpTokenSwitch(Context context) {
        int dfpToken;
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("dfptoken")) {
                dfpToken = globalConfig.optInt("dfptoken");
            } else {
                dfpToken = 0;
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
            dfpToken = 0;
        }
        return dfpToken == 1;
    }

    /**
     * On unless the field is present and not 1. A non-int value makes getInt throw, and the catch
     * leaves the result as open.
     */
    public static boolean isUmengOpen(Context context) {
        boolean open = true;
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("umeng")
                    && globalConfig.getInt("umeng") != 1) {
                open = false;
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return open;
    }

    /**
     * False unless the field reads as a boolean true. A non-boolean throws inside getBoolean, and
     * the catch returns false.
     */
    public static boolean isUpdate91Open(Context context) {
        try {
            loadGlobalConfig(context);
            if (globalConfig != null && globalConfig.has("update_91")) {
                return globalConfig.getBoolean("update_91");
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
        return false;
    }

}
