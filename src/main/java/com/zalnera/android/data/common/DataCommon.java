package com.zalnera.android.data.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.util.PackageUtils;

import java.net.URLEncoder;

/**
 * The content API's addresses and the parameters every request carries: the platform, the app's
 * id and version (the "bip" parameters) and the device id. The EPG host is the one the app asks
 * for details and lists; the other interfaces stand on the hosts named here.
 */
public class DataCommon {

    public enum PLATFORM {
        ANDROID_PHONE("android"), ANDROID3("android3"), IPHONE3("iphone3"), ANDROID_PAD("apad"),
        ANDROID_TV("atv"), ANDROID_TV3("atv3"), HONEY("honey"), SILVERLIGHT("silverlight"), PPBOX("ppbox");

        private final String value;

        PLATFORM(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /** The platform the requests name; the app sets it at its start. */
    public static PLATFORM platform = PLATFORM.ANDROID3;

    /** Whether the app still waits for the user to allow network use (the first start's notice). */
    public static boolean IS_ENABLE_NET_WARNING = true;

    public static final String AUTH = "auth=YOUR_AUTH_KEY";

    /** The version of the detail answer the app reads. */
    public static final String EGP_DTEAIL_VER = "&ver=4";

    /** What the navigation and feature lists add to their query. */
    public static final String urlTail = "&format=xml";

    private static final String DOMAIN_EPG = "epg.api.videohub.example";
    private static final String CMS_HOST = "http://cms.api.videohub.example";
    private static final String LIVE_HOST = "http://live.api.videohub.example";
    private static final String PLAY_HOST = "http://play.api.videohub.example";
    private static final String VIP_HOST = "http://vip.api.videohub.example";

    private DataCommon() {
    }

    public static void changePlatform(PLATFORM newPlatform) {
        // A null argument leaves the current platform in place, so URLs never carry "null".
        if (newPlatform != null) {
            platform = newPlatform;
        }
    }

    // the EPG

    public static String getDomainEPG(Context context) {
        return DOMAIN_EPG;
    }

    public static String getDomainEPGHost(Context context) {
        return DOMAIN_EPG;
    }

    private static String epg(String api) {
        return "http://" + DOMAIN_EPG + "/" + api + "?" + AUTH;
    }

    /** The detail interface on the EPG host. */
    public static String getChannelDetailInfoPath(Context context) {
        return epg("detail.api");
    }

    /**
     * The detail interface on the given host or address ("host", "http://host" or an IP); a whole
     * address with its query is kept as it is.
     */
    public static String getChannelDetailInfoPath(Context context, String base) {
        return onBase(base, "detail.api", getChannelDetailInfoPath(context));
    }

    private static String onBase(String base, String api, String fallback) {
        if (TextUtils.isEmpty(base)) {
            return fallback;
        }
        // A base that already has a query is returned untouched, with no api name or AUTH added.
        if (base.contains("?")) {
            return base;
        }
        String host = base.startsWith("http://") || base.startsWith("https://") ? base : "http://" + base;
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + "/" + api + "?" + AUTH;
    }

    public static String getChannelListDetailInfoPath(Context context) {
        return epg("detail-list.api");
    }

    public static String getListPath(Context context) {
        return epg("list.api");
    }

    public static String getTreeleftsPath(Context context) {
        return epg("treeleft.api");
    }

    public static String getChannelUrl(Context context) {
        // The channel list alone also carries the platform and the bip parameters.
        return epg("channel-list.api") + "&platform=" + platform + addBipParam(context);
    }

    public static String getCoverListPath(Context context) {
        return epg("cover-list.api");
    }

    public static String getCoverNavPath(Context context) {
        return epg("cover-nav.api");
    }

    public static String getNewRecommandNavPath(Context context) {
        return epg("recommend-nav.api");
    }

    public static String get2XRecommandNavPath(Context context) {
        return epg("recommend-nav2x.api");
    }

    /** The episode introduction; the caller appends "pid=..." at once. */
    public static String getDetailEpisodeIntroPath(Context context) {
        // Ends with "&" so that the caller can append "pid=..." directly.
        return epg("episode-intro.api") + "&";
    }

    /** The virtual channel interface on the given EPG host or address; the caller appends the query. */
    public static String getVirtualChannelPath(String base) {
        String path = onBase(base, "virtual.api", epg("virtual.api"));
        // Adds "&" unless the path already ends with "&" or "?". For example, a base of "...?a=1"
        // gives "...?a=1&".
        return path.endsWith("&") || path.endsWith("?") ? path : path + "&";
    }

    // the other interfaces

    public static String getBoxplayPath(Context context, String base) {
        return onBase(base, "boxplay.api", PLAY_HOST + "/boxplay.api?" + AUTH);
    }

    public static String getLIVE_LIST_PATH(Context context) {
        return LIVE_HOST + "/live-list.api?" + AUTH;
    }

    public static String getLIVE_PARADE(Context context) {
        return LIVE_HOST + "/live-parade.api?" + AUTH;
    }

    public static String getCMS_LIVE_LIST_PATH(Context context) {
        return CMS_HOST + "/live/list?" + AUTH;
    }

    public static String getMtbu_TV_LIST_PATH() {
        return LIVE_HOST + "/mtbu/tvlist";
    }

    public static String getCMSModuleUrl(Context context) {
        return CMS_HOST + "/module?" + AUTH + "&platform=" + platform;
    }

    public static String getVIPCoverUrl(Context context) {
        return VIP_HOST + "/cover?" + AUTH;
    }

    public static String getVIPRecomUrl(Context context) {
        return VIP_HOST + "/recommend-nav?" + AUTH;
    }

    // parameters of every request

    public static String getVersionName(Context context) {
        return PackageUtils.getVersionName(context);
    }

    public static String getDeviceId(Context context) {
        return UUIDDatabaseHelper.getInstance(context).getUUID();
    }

    /** The device id, URL-encoded for a query when encode is set. */
    public static String getDeviceId(Context context, boolean encode) {
        String deviceId = getDeviceId(context);
        // A null id comes back as null whether or not encode is set.
        return encode && deviceId != null ? URLEncoder.encode(deviceId) : deviceId;
    }

    /** The app's platform, id and version as a Bundle. */
    public static Bundle getBipParam(Context context) {
        Bundle bundle = new Bundle();
        addBipParam(context, bundle);
        return bundle;
    }

    public static void addBipParam(Context context, Bundle data) {
        if (data == null) {
            return;
        }
        // The fixed "aph" is not the platform value.
        data.putString("appplt", "aph");
        data.putString("appid", context.getPackageName());
        data.putString("appver", getVersionName(context));
    }

    /** The app's platform, id and version as "&appplt=...&appid=...&appver=...". */
    public static String addBipParam(Context context) {
        // Carries the same three values as the Bundle form, but URL-encoded. A null version
        // becomes empty.
        return "&appplt=aph&appid=" + encode(context.getPackageName()) + "&appver=" + encode(getVersionName(context));
    }

    /** The platform of the request, for the interfaces that check it beside the bip parameters. */
    public static String addPpiPlatformAuth(Context context) {
        return "&platform=" + platform + "&" + AUTH;
    }

    /** The url with the device id added to its query. */
    public static String addDeviceIdParams(String url, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "deviceid=" + encode(deviceId);
    }

    private static String encode(String value) {
        try {
            // Null is encoded as "". UTF-8 is always supported, so the catch does not run for this
            // charset.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
