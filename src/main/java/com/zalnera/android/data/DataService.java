/*
 * Wraps the app's remote data calls (catalogs, channel details, live lists, recommendations,
 * in-app purchase checks, user points, messages) behind one object that is built from an
 * application context. Most methods fill a Bundle or map from the caller's arguments plus account
 * preferences, the device UUID and configuration, then hand it to a request or parser class, or to
 * HttpUtils and OkHttpWrapperClient directly, and map the JSON reply into model objects. Failures
 * are logged and usually come back as null, false, an empty value or a partly filled model rather
 * than as exceptions, so callers must check results. The only shared state is the static release
 * channel, which is sent with recommendation and CMS requests. The EPG lookups also remember
 * whichever server last answered in ConfigUtil, and later calls try that server first.
 */
package com.zalnera.android.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.CacheDatabase;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.database.WayDataManager;
import com.zalnera.android.data.dip.DipChannelDetailRequest;
import com.zalnera.android.data.dip.DipLiveDetailRequest;
import com.zalnera.android.data.dip.DipMultiChannelDetailRequest;
import com.zalnera.android.data.dip.DipOrderCreateRequest;
import com.zalnera.android.data.parser.AppDetailHandler;
import com.zalnera.android.data.parser.AppMustRecommendRequest;
import com.zalnera.android.data.parser.CatalogListRequest;
import com.zalnera.android.data.parser.ChangePasswordHandler;
import com.zalnera.android.data.parser.ChannelCategoryRequest;
import com.zalnera.android.data.parser.ChannelDetailParser;
import com.zalnera.android.data.parser.ChannelListDetailParser;
import com.zalnera.android.data.parser.VideoListParser;
import com.zalnera.android.data.parser.CmsLiveListParser;
import com.zalnera.android.data.parser.CollectionParser;
import com.zalnera.android.data.parser.CoverListParser;
import com.zalnera.android.data.parser.CoverNavParser;
import com.zalnera.android.data.parser.EpisodeIntroParser;
import com.zalnera.android.data.parser.FeatureListParser;
import com.zalnera.android.data.parser.LiveListParser;
import com.zalnera.android.data.parser.LiveParadeParser;
import com.zalnera.android.data.parser.LoginNameCheckRequest;
import com.zalnera.android.data.parser.MtbuTVListParser;
import com.zalnera.android.data.parser.P2pConfigHandler;
import com.zalnera.android.data.parser.PushMessageClient;
import com.zalnera.android.data.parser.QosReporter;
import com.zalnera.android.data.parser.RecommendNavParser;
import com.zalnera.android.data.parser.RecommendParser;
import com.zalnera.android.data.parser.StarDetailRequest;
import com.zalnera.android.data.parser.TipApiRequest;
import com.zalnera.android.data.parser.TipNumRequest;
import com.zalnera.android.data.parser.UnicomVerifyCodeRequest;
import com.zalnera.android.data.parser.VasSubstitutionPayRequest;
import com.zalnera.android.data.parser.VipBuyOrderRequest;
import com.zalnera.android.data.parser.VipCoverRequest;
import com.zalnera.android.data.parser.VipPriceRequest;
import com.zalnera.android.data.parser.VipRecommendNavRequest;
import com.zalnera.android.data.parser.VirtualChannelRequest;
import com.zalnera.android.data.usergrowth.RewardRequest;
import com.zalnera.android.data.usergrowth.TaskInfoRequest;
import com.zalnera.android.data.fans.model.SkinModel;
import com.zalnera.android.data.selterel.model.SelteRelRoomModel;
import com.zalnera.android.data.message.MemberMessage;
import com.zalnera.android.data.model.AdSlotConfig;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.CMSLiveList;
import com.zalnera.android.data.model.Catalog;
import com.zalnera.android.data.model.Channel;
import com.zalnera.android.data.model.ChannelCollection;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelDetailList;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.PlayStatus;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RequestConfig;
import com.zalnera.android.data.model.ScheduledItem;
import com.zalnera.android.data.model.StarDetailInfo;
import com.zalnera.android.data.model.ThumbnailInfo;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.ErrorResponse;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VipBuyOrderInfo;
import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.VirtualChannel;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.data.model.account.AccountExtra;
import com.zalnera.android.data.model.account.PassportAccount;
import com.zalnera.android.data.model.account2.AccountDetail;
import com.zalnera.android.data.model.account2.AccountGroup;
import com.zalnera.android.data.model.account2.AccountLogin;
import com.zalnera.android.data.model.account2.RewardParams;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.AppModulesParser;
import com.zalnera.android.data.model.cloudplay.privatecloud.remotefolder.RemoteResult;
import com.zalnera.android.data.model.dip.DipChannelDetailModel;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipChannelVerifyModel;
import com.zalnera.android.data.model.dip.DipLiveDetailModel;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveVerifyModel;
import com.zalnera.android.data.model.dip.DipMultiChannelDetailModel;
import com.zalnera.android.data.model.dip.DipOrderCreateModel;
import com.zalnera.android.data.model.dip.TicketExchange;
import com.zalnera.android.data.model.livecenter.Collection;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.android.data.model.pair.CoverRequest;
import com.zalnera.android.data.model.pair.LiveListParam;
import com.zalnera.android.data.model.pair.StringPair;
import com.zalnera.android.data.model.search.SearchHistory;
import com.zalnera.android.data.model.userpoints.CreditRecord;
import com.zalnera.android.data.model.userpoints.MonthPcardRecord;
import com.zalnera.android.data.model.userpoints.UserPointsUtils;
import com.zalnera.android.data.passport.PassportRequestBase;
import com.zalnera.android.data.passport.PointsRequest;
import com.zalnera.android.data.passport.VipGradeRequest;
import com.zalnera.android.data.way.WayConfig;
import com.zalnera.android.module.config.version.VersionSuffixChecker;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.LocalCacheManager;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.Strings;
import com.zalnera.android.util.ThreeDESUtil;
import com.zalnera.dac.logclient.DataLog;
import com.zalnera.dac.logclient.DataLogSource;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataService {

    /**
     * Process-wide release channel, shared by every instance. It starts empty and is set through
     * setReleaseChannel. It is sent as "ccid" in recommendation URLs and as "channel" in CMS
     * module URLs; while it is empty, getAppRecomEncryptedUrl leaves out ccid.
     */
    private static String releaseChannel = "";
    /**
     * Always the application context (see get), so an instance may outlive the Activity that asked
     * for it.
     */
    private final Context context;
    /**
     * Location value for the home module page. getModuleLists compares against it to switch to the
     * home feed request, and the home feed's cached copy is stored under this same key.
     */
    public static final String APP_APH_PPTV_COM_V4_TRIBE_HOME = "app://aph.ixraren.com/v4/tribe/home";

    /**
     * Private so that instances come only from get(Context), which swaps in the application
     * context.
     */
    private DataService(Context context) {
        this.context = context;
    }

    /**
     * Returns false for a null or empty url. Otherwise the url is allowed, unless the device is on
     * a telecom network and a white list is stored, in which case it must match one entry through
     * Strings.match. With no stored white list, any non-empty url passes even on that network.
     * Example: on that network with list ["a","b"], a url that matches only "b" returns true after
     * the loop breaks on "b".
     */
    public static boolean IsUrlAvailableWithTelecom(Context context, String url) {
        boolean isUrlAvailable = false;
        // TextUtils.isEmpty also handles null, so the explicit null test only repeats that check.
        if (url != null && !TextUtils.isEmpty(url)) {
            isUrlAvailable = true;
            String[] telecomAdWhiteList = AccountPreferences
                    .getAdWhiteList(context);
            if (NetworkUtils.isTelecomNet(context) && telecomAdWhiteList != null) {
                // 电信网络下，需做白名单判断
                isUrlAvailable = false;
                for (String whiteUrl : telecomAdWhiteList) {
                    if (Strings.match(url, whiteUrl)) {
                        isUrlAvailable = true;
                        LogUtils.error("adMaterial url, match telecom white list : "
                                + url + " (" + whiteUrl + ")");
                        break;
                    }
                }
            }
        }
        return isUrlAvailable;
    }

    /**
     * Runs ChannelDetailParser against one server and, for virtual channels, trims the site list
     * to configured sites and repairs defaultSite. Any exception from the request or the repair is
     * logged and the method returns whatever detail was assigned, possibly null.
     * getChannelDetailByVid calls this once per EPG server until one returns non-null.
     */
    private ChannelDetailInfo fetchChannelDetail(String channelid, String serverUrl, Bundle args, HttpUtils.HttpListener listener) {
        ChannelDetailInfo detail = null;
        ChannelDetailParser request = new ChannelDetailParser(context, channelid, serverUrl, args);
        try {
            detail = request.execute(listener);
            if (detail != null && detail.isVirturl()) {
                // Replaces the parsed site list with a new filtered list (see
                // filterAvailableSites), so the default-site checks below only see sites this
                // build accepts.
                detail.virtualSiteList = filterAvailableSites(detail.getVirtualSiteList(), context);
                if (detail.defaultSite == 0) {
                    //默认站点不存在，站点列表中第一个
                    detail.defaultSite = detail
                            .virtualSiteList.get(0).siteid;
                }
                // Keeps defaultSite pointing at a site in the filtered list. Example: default 7,
                // filtered sites [3,5] gives default 3; default 5 stays 5; an empty list resets it
                // to 0.
                if (detail.defaultSite != 0) {
                    //默认站点不在站点列表中时，选定列表中第一个；列表为空时置0
                    if (detail.virtualSiteList.size() != 0) {
                        boolean defaultSExist = false;
                        for (VirtualSite site : detail
                                .virtualSiteList) {
                            if (detail.defaultSite == site.siteid) {
                                defaultSExist = true;
                                break;
                            }
                        }
                        if (!defaultSExist) {
                            detail.defaultSite = detail
                                    .virtualSiteList.get(0).siteid;
                        }
                    } else {
                        detail.defaultSite = 0;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return detail;
    }

    /**
     * Uses recommendation source "36" with the caller's count; getRecommendItems(context, video,
     * removeVideoIds) calls this with 50.
     */
    private RecommendResult getDefaultRecommendItems(Context context,
                                                     String video, String removeVideoIds, int num) {
        return getRecommendItems(context, video, removeVideoIds, num, "36");
    }

    /**
     * Runs one VirtualChannelRequest against serverUrl and filters its sites like
     * fetchChannelDetail. Errors are logged and give null, which getVirtualChannel takes as the
     * signal to try the next server.
     */
    private static VirtualChannel fetchVirtualChannel(Context context,
                                                      String serverUrl, Bundle extraHeader, Bundle args, HttpUtils.HttpListener listener) {
        VirtualChannel vcDetail = null;
        VirtualChannelRequest request = new VirtualChannelRequest(serverUrl, extraHeader, args);
        try {
            vcDetail = request.execute(listener);
            if (vcDetail != null) {
                vcDetail.virtualSiteList = filterAvailableSites(vcDetail.virtualSiteList, context);
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return vcDetail;
    }

    /**
     * Builds a new list holding only sites whose siteid equals one of the configured available ids
     * (each parsed with ParseUtil.parseInt) and whose mode is not "4". Null sites are skipped.
     * With no configured ids the result is empty. Example: ids ["3","7"] and sites 3 (mode "1"),
     * 5, 7 (mode "4") give [3].
     */
    private static ArrayList<VirtualSite> filterAvailableSites(ArrayList<VirtualSite> list, Context context) {
        ArrayList<VirtualSite> result = new ArrayList<VirtualSite>();
        String[] availabeSiteId = ConfigUtil.getAvailableSiteId(context);
        if (availabeSiteId != null && availabeSiteId.length > 0) {
            for (VirtualSite site : list) {
                for (int j = 0; j < availabeSiteId.length; j++) {
                    if (site != null && site.siteid == ParseUtil.parseInt(availabeSiteId[j])) {
                        if (!"4".equals(site.mode)) {
                            // The break stops the inner scan after the first match, so a site is
                            // added at most once even if its id is configured twice.
                            result.add(site);
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Fire-and-forget GET on a new raw Thread. The response and any failure are dropped, and an
     * empty url sends nothing.
     */
    public static void appRecomDataSendBip(final String url) {
        if (!TextUtils.isEmpty(url)) {
            new Thread() {
                @Override
                public void run() {
                    HttpUtils.httpGet(url, null);
                }
            }.start();
        }
    }

    /**
     * Builds a new DataService on every call; it is not a singleton. The synchronized keyword only
     * serialises construction. Using getApplicationContext keeps an Activity from being held.
     */
    public static synchronized DataService get(Context context) {
        return new DataService(context.getApplicationContext());
    }

    /**
     * Builds the click-count URL by encoding OS release, app version, device model and the
     * caller's ids into a query string. Returns null only if building throws.
     */
    public static String getAppClickCountUrl(Context context, String SOFTTYPE, String PLATFORM, String LISTID, String SOFTID) {
        String result = null;
        try {
            Bundle appRecomBundle = new Bundle();
            appRecomBundle.putString("osv", android.os.Build.VERSION.RELEASE);// 版本号
            appRecomBundle.putString("sv", getLocalVersionName(context));
            appRecomBundle.putString("channel", SOFTTYPE);
            appRecomBundle.putString("platform", PLATFORM);
            appRecomBundle.putString("device", Build.MODEL);
            appRecomBundle.putString("listid", LISTID);
            appRecomBundle.putString("softid", SOFTID);

            if (appRecomBundle != null && !appRecomBundle.isEmpty()) {
                result = new StringBuffer().append("http://android.config.streamcdn.example/click?")
                        .append(HttpUtils.generateQuery(appRecomBundle)).toString().trim();
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * Returns the installed versionName, or "" when ctx is null or the package is not found.
     * getAppRecomEncryptedUrl guards against a null result before appending a suffix.
     */
    public static String getLocalVersionName(Context ctx) {
        String version = "";
        try {
            PackageInfo packageInfo = null;
            if (ctx != null) {
                packageInfo = ctx.getPackageManager().getPackageInfo(
                        ctx.getPackageName(), 0);
            }
            if (packageInfo != null) {
                version = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(e.toString(), e);
        }
        return version;
    }

    /*
     * 播放定制-查看热门点评接口
     */
    public static String getPPTVMovieHotReviewResponse(String vid) {
        // The review id is the vid prefixed with "video_". The query is logged and sent as a plain
        // GET, and the raw response body is returned without parsing.
        Bundle header = new Bundle();
        header.putString("id", "video_" + vid);
        header.putString("cb", "");
        header.putString("type", "1");

        String params = HttpUtils.generateQuery(header);
        LogUtils.error("params:" + params);

        BaseLocalModel model = HttpUtils.httpGet("http://comment.videohub.example/api/v1/hot.json", params);
        String result = model.getData();
        return result;
    }

    /*
     * 播放定制-获取最新点评评论
     */
    public static String getPPTVMovieReviewResponse(String vid,int pageNo) {
        // Same request shape as the hot-review call but with paging: "pg" is the caller's page
        // number and "ps" is fixed at 10 items per page. The raw body is returned.
        Bundle header = new Bundle();
        header.putString("ids", "video_" + vid);
        header.putString("tm", "0");
        header.putString("pg", "" + pageNo);
        header.putString("ps", "10");
        header.putString("cb", "");
        header.putString("type", "1");

        String params = HttpUtils.generateQuery(header);
        LogUtils.error("params:" + params);

        BaseLocalModel model = HttpUtils.httpGet("http://comment.videohub.example/api/v1/show.json", params);
        String result = model.getData();
        return result;
    }

    public static String getReleaseChannel() {
        return releaseChannel;
    }

    /**
     * Shortest overload. It passes site id "0" and no listener down to the full getVirtualChannel.
     */
    public static VirtualChannel getVirtualChannel(Context context, String channelId, String pageSize, String nowPage, String platformId) {
        return getVirtualChannel(context, channelId, pageSize, nowPage, platformId, "0");
    }

    /**
     * 获取virtual channel信息[EPG升级版,增加了异网数据拉取]
     */
    public static VirtualChannel getVirtualChannel(Context context, String channelId, String pageSize, String nowPage, String platformId, String siteId) {
        return getVirtualChannel(context, channelId, pageSize, nowPage, platformId, siteId, null);
    }

    /**
     * 获取virtual channel信息[EPG升级版,增加了异网数据拉取]
     */
    public static VirtualChannel getVirtualChannel(Context context, String channelId, String pageSize, String nowPage, String platformId, String siteId, HttpUtils.HttpListener listener) {
        // Tries up to three EPG servers in order: the remembered one (ConfigUtil EPG-first), the
        // EPG domain, then the failover address. epgMode records what the remembered server was. 1
        // means an IP, which skips the failover step; 2 means a non-IP host, which skips the
        // domain step; 0 means nothing was stored, so both are tried. Whichever server answers is
        // saved as EPG-first for the next call. Example: stored IP fails, so EPG-first is cleared,
        // the domain is tried, and failover is skipped.
        VirtualChannel vcDetail = null;
        Bundle header = new Bundle();
        header.putString("infoid", channelId);
        header.putString("pagesize", pageSize);
        header.putString("nowpage", nowPage);
        header.putString("platform", platformId);
        header.putString("siteid", siteId);
        int epgMode = 0;
        //eg:1
        String epgFirst = ConfigUtil.getEPGFirst(context);
        if (!TextUtils.isEmpty(epgFirst)) {
            Bundle extraHeader = null;
            // A bare IP cannot carry the EPG virtual host by itself, so the EPG domain is sent as
            // an explicit "host" header.
            if (isIp(epgFirst)) {
                extraHeader = new Bundle();
                extraHeader.putString("host", DataCommon.getDomainEPG(context));
                epgMode = 1;
            } else {
                epgMode = 2;
            }
            vcDetail = fetchVirtualChannel(context, epgFirst, extraHeader, header, listener);
            if (vcDetail != null) {
                ConfigUtil.setEPGFirst(context, epgFirst);
            } else {
                // Clears the remembered server after a failure, so the next call starts from the
                // domain and failover path instead of repeating the dead entry.
                ConfigUtil.setEPGFirst(context, "");
            }
        }
        //eg:2  当epg封装的非ip地址时不走这里
        if (vcDetail == null && epgMode != 2) {
            String epgDomain = DataCommon.getDomainEPG(context);
            vcDetail = fetchVirtualChannel(context, epgDomain, null, header, listener);
            if (vcDetail != null) {
                ConfigUtil.setEPGFirst(context, epgDomain);
            }
        }
        //eg:3 当epg封装ip地址时不走这里
        if (vcDetail == null && epgMode != 1) {
            // Falls back to the built-in address when no failover server is configured. Like the
            // first step, an IP gets the EPG "host" header.
            String epgBackup = ConfigUtil.getEPGFailover(context);
            if (TextUtils.isEmpty(epgBackup)) {
                epgBackup = "203.0.113.226";
            }
            Bundle extraHeader = null;
            if (isIp(epgBackup)) {
                extraHeader = new Bundle();
                extraHeader.putString("host", DataCommon.getDomainEPG(context));
            }
            vcDetail = fetchVirtualChannel(context, epgBackup, extraHeader, header, listener);
            if (vcDetail != null) {
                ConfigUtil.setEPGFirst(context, epgBackup);
            }
        }
        return vcDetail;
    }

    public static boolean isIp(String ip) {
        boolean flag = false;
        Pattern p = Pattern
                .compile("\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b");
        Matcher m = p.matcher(ip);
        flag = m.matches();
        return flag;
    }

    /**
     * Sends the QoS parameters through a new QosReporter each time; nothing is returned.
     */
    public static void onlineDataMining(QosReporter.QosParams props) {
        new QosReporter().report(props);
    }

    /**
     * Replaces the static channel for every instance in the process; later URLs pick up the new
     * value.
     */
    public static void setReleaseChannel(String ch) {
        DataService.releaseChannel = ch;
    }

    /**
     * Reports a preference for one recommended item. The uid is the account username when logged
     * in and the device UUID otherwise, and the item id is sent as both itemid and removeVideoIds.
     * Returns true only when the HTTP status is 200 and the JSON errorCode is "0". A null item, a
     * network failure or an unparsable body gives false.
     */
    public boolean ClickLikeVideo(RecommendResult.RecommendItem item, String prefs) {
        boolean bRet = false;
        if (item != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("appplt", "aph");
            params.put("itemid", item.getId() + "");
            if (AccountPreferences.getLogin(context)) {
                params.put("uid", AccountPreferences.getUsername(context));
            } else {
                params.put("uid", UUIDDatabaseHelper.getInstance(context).getUUID());
            }
            params.put("pref", prefs);
            params.put("title", item.getTitle());
            params.put("type", "1");
            params.put("appid", context.getPackageName());
            params.put("appver", PackageUtils.getVersionName(context));
            params.put("removeVideoIds", item.getId() + "");

            try {
                OkHttpWrapperClient request = new OkHttpWrapperClient.Builder()
                        .url("http://recommend.videohub.example/videopref")
                        .cookie(false)
                        .get(params)
                        .build();
                BaseLocalModel model = HttpUtils.doHttp(request);
                JSONObject j = new JSONObject(model.getData());
                if (model.getErrorCode() == HttpURLConnection.HTTP_OK && "0".equals(j.optString("errorCode"))) {
                    bRet = true;
                }
            } catch (Exception e) {
                LogUtils.error(" error :" + e.getMessage());
            }
        }
        return bRet;
    }

    /**
     * Delegates to the PassportClient singleton; the token pairs the typed code with the challenge
     * image from getAuthCodeImg.
     */
    public boolean checkVerifyCode(String verifyCode, String verifyToken) {
        return PassportClient.getInstance(context).validateCheckCode(verifyCode, verifyToken);
    }

    /**
     * Runs VipBuyOrderRequest with the caller's bundle and casts its result. Any exception,
     * including a wrong result type, is logged and gives null.
     */
    public VipBuyOrderInfo createChinaMobileOreder(Bundle b) {
        VipBuyOrderInfo ret = null;
        try {
            ret = (VipBuyOrderInfo) new VipBuyOrderRequest(b).execute();
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return ret;
    }

    //积分签过到
    public RemoteResult doDailyPcard() {
        // Daily sign-in. A fresh random code is sent as "index", and a sign built from that code
        // with the "DAILY_PCARD" action is sent as "addstr", so each call signs a new value. Only
        // the username is URL-encoded. If formatting throws, params stays "" and the request goes
        // out with no query.
        PassportRequestBase info = UserPointsUtils
                .buildPassportInfo(context);
        String params = "";
        String randomString = UserPointsUtils.generateRandomCode();

        try {
            params = String
                    .format("?username=%s&from=%s&version=%s&format=%s&token=%s&index=%s&addstr=%s&channel=%s&suningToken=%s",
                            URLEncoder.encode(info.username, "UTF-8"), info.from, info.version,
                            "json", info.token, randomString, UserPointsUtils
                                    .generateSign(randomString, "DAILY_PCARD",
                                            context), "208000801001",
                            AccountPreferences.getSuningToken(context));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        String api = "http://api.usergrowth.videohub.example/doDailyPcardNew" + params;
        PointsRequest request = new PointsRequest(context, api);
        return request.doDailyPcard();
    }

    //用户积分补签
    public JSONObject doReSign(String day) {
        // Make-up sign-in for the given day. It uses the same random-code and "DAILY_PCARD"
        // signing as doDailyPcard. The raw response JSON from PointsRequest is returned.
        PassportRequestBase info = UserPointsUtils
                .buildPassportInfo(context);
        String params = "";
        String randomString = UserPointsUtils.generateRandomCode();
        try {
            params = String
                    .format("?username=%s&from=%s&version=%s&format=%s&token=%s&index=%s&addstr=%s&day=%s",
                            URLEncoder.encode(info.username, "UTF-8"), info.from, info.version,
                            "json", info.token, randomString,
                            UserPointsUtils.generateSign(randomString,
                                    "DAILY_PCARD", context), day);
        } catch (Exception e) {
            LogUtils.error("doReSign error " + e, e);
        }
        String api = "http://api.usergrowth.videohub.example/dobuqian" + params;
        PointsRequest request = new PointsRequest(context, api);
        return request.getResponseJson();
    }

    /**
     * Like getCmsRecommendNavs but passes true to RecommendNavParser. Parser exceptions propagate
     * to the caller instead of being logged.
     */
    public ArrayList<RecommendNav> get2XCmsRecommendNavs(String channel, String userLevel) throws Exception {
        Bundle data = new Bundle();
        data.putString("platform", channel);
        data.putString("userLevel", userLevel);
        ArrayList<RecommendNav> recommendItems = new RecommendNavParser(
                context, data, true).executeSync();
        return recommendItems;
    }

    /**
     * Overload without the navigation flag, so no "isNav" parameter is sent.
     */
    public AppMustRecommandResult getAppMustRecomList(Context context, String SOFTTYPE, String PLATFORM, String LISTID) {
        return getAppMustRecomList(context, SOFTTYPE, PLATFORM, LISTID, false);
    }

    /**
     * Sends OS release, app version, device model, channel, platform and list id. "isNav"="1" is
     * added only when isNav is true, never "0". Errors are logged and give null.
     */
    public AppMustRecommandResult getAppMustRecomList(Context context, String SOFTTYPE, String PLATFORM, String LISTID, boolean isNav) {
        AppMustRecommandResult appMustRecomList = null;
        try {
            Bundle appRecomBundle = new Bundle();
            appRecomBundle.putString("osv", android.os.Build.VERSION.RELEASE);//版本号
            appRecomBundle.putString("sv", getLocalVersionName(context));
            appRecomBundle.putString("channel", SOFTTYPE);
            appRecomBundle.putString("platform", PLATFORM);
            appRecomBundle.putString("device", Build.MODEL);
            appRecomBundle.putString("listid", LISTID);
            if (isNav) {
                appRecomBundle.putString("isNav", "1");
            }
            appMustRecomList = new AppMustRecommendRequest(appRecomBundle).executeSync();
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return appMustRecomList;
    }

    /**
     * Looks up one recommended app by soft id; errors give null.
     */
    public AppMustRecommandResult.AppMustRecommandItem getAppMustRecommandDetail(String softID) {
        AppMustRecommandResult.AppMustRecommandItem item = null;
        Bundle bundle = new Bundle();
        bundle.putString("softID", softID);
        AppDetailHandler appDetail = new AppDetailHandler(bundle);
        try {
            item = appDetail.executeSync();
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return item;
    }

    /**
     * Appends "ver", "ccid" (only when the release channel is set) and "puid" (only when a UUID
     * exists), then re-parses the query into an ordered map for DataLog.getLogUrl with key "jk".
     * Returns null for an empty url or one without "?", and "" when the query is empty or signing
     * throws. Example: "host/p?id=5" becomes the entries id=5, ver=1.2.a, ccid=..., puid=..., in
     * that order.
     */
    public String getAppRecomEncryptedUrl(String url) {
        Map<String, String> param = new LinkedHashMap<String, String>();
        String verName = getLocalVersionName(context);
        boolean isCFUrl = VersionSuffixChecker.isEnabled(context);
        // When the version-suffix check is on, ".a" is appended to the version name, and a null
        // name becomes "" first so the result is ".a" rather than "null.a".
        if (isCFUrl) {
            if (verName == null) {
                verName = "";
            }
            verName = verName + ".a";
        }
        String result = null;
        if (!TextUtils.isEmpty(url)) {
            url += "&ver=" + verName;
            if (!TextUtils.isEmpty(releaseChannel)) {
                url += "&ccid=" + releaseChannel;
            }
            String uuid = UUIDDatabaseHelper.getInstance(context).getUUID();
            if (!TextUtils.isEmpty(uuid)) {
                url += "&puid=" + uuid;
            }
            try {
                int urlStart = url.indexOf("?");
                if (urlStart == -1) {
                    return null;
                }
                String substr = url.substring(urlStart + 1);
                if (!TextUtils.isEmpty(substr)) {
                    String[] paramsString = substr.split("&");

                    for (int i = 0; i < paramsString.length; i++) {
                        // Splitting on "=" keeps only the text before a second "="; a pair with no
                        // "=" throws on par[1] and is stored with "". A repeated key keeps its
                        // first position in the LinkedHashMap but takes the last value.
                        String[] par = paramsString[i].split("=");
                        try {
                            param.put(par[0], par[1]);
                        } catch (Exception e) {
                            param.put(par[0], "");
                        }
                    }
                    // Copies the entries into an array in insertion order, since getLogUrl takes
                    // an array of entries.
                    Map.Entry<String, String>[] valuesKey = new Map.Entry[param.size()];
                    int index = 0;
                    for (Map.Entry<String, String> str : param.entrySet()) {
                        valuesKey[index] = str;
                        index++;
                    }

                    DataLog dataLog = new DataLog(
                            DataLogSource.ZalneraVAS);
                    return dataLog.getLogUrl(null, valuesKey, "jk");
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
            result = "";
        }
        return result;
    }

    /**
     * Fetches a new captcha image and token from the PassportClient singleton; checkVerifyCode
     * validates against it.
     */
    public ThumbnailInfo getAuthCodeImg() {
        ThumbnailInfo thumbInfo = PassportClient.getInstance(context).getCheckCode();
        return thumbInfo;
    }

    /**
     * Asks PushMessageClient for scheduled items for the given ad slot configuration. Exceptions
     * give null, so callers cannot tell an error from a null result.
     */
    public List<ScheduledItem> getBubbleInfo(AdSlotConfig mConfig) {
        PushMessageClient param = null;
        try {
            param = new PushMessageClient();
            return param.fetchPushMessages(context, mConfig);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    /**
     * 取得表ID为keyId的直播列表
     */
    public CMSLiveList getCMSLiveList(String keyId) {
        // Single-key form. LiveKeyDate is built without a date, while the overload below adds one.
        CMSLiveList list = null;
        try {
            CMSLiveList.LiveKeyDate param = new CMSLiveList.LiveKeyDate(
                    keyId);
            list = new CmsLiveListParser(context, param)
                    .executeSync();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return list;
    }

    /**
     * 取得表ID为keyId、相对date时间的直播列表
     */
    public CMSLiveList getCMSLiveList(String keyId, String date) {
        // Same parser as the key-only form, with the date passed into LiveKeyDate.
        CMSLiveList list = null;
        try {
            CMSLiveList.LiveKeyDate param = new CMSLiveList.LiveKeyDate(
                    keyId, date);
            list = new CmsLiveListParser(context, param).executeSync();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return list;
    }

    /**
     * 获取栏目列表
     */
    public ArrayList<Catalog> getCatalogList(int cate, int page) {
        // Category and page go into an IntPair for CatalogListRequest; errors give null.
        ArrayList<Catalog> catalogList = null;
        try {
            Catalog.IntPair param = new Catalog.IntPair(cate, page);
            catalogList = new CatalogListRequest(context, param)
                    .executeSync();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return catalogList;
    }

    /**
     * Always asks for page 1 of the given category.
     */
    public ArrayList<Catalog> getCatalogListById(int cid) {
        return getCatalogList(cid, 1);
    }

    /**
     * Passes null as the request argument; errors give null.
     */
    public ArrayList<Channel> getChannelCategoryList() {
        ArrayList<Channel> channeList = null;
        try {
            channeList = new ChannelCategoryRequest(
                    context, null).executeSync();
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return channeList;
    }

    /**
     * 获取频道详情
     *
     * @param channelid as params vid
     * @return ChannelDetailInfo
     */
    public ChannelDetailInfo getChannelDetailByVid(long channelid) throws Exception {
        return getChannelDetailByVid(channelid + "");
    }

    /**
     * 获取频道详情
     *
     * @param channelid as params vid
     * @return ChannelDetailInfo
     */
    public ChannelDetailInfo getChannelDetailByVid(String channelid)
            throws Exception {
        return getChannelDetailByVid(channelid,
                null);
    }

    /**
     * 获取频道详情，依次尝试各个EPG地址
     *
     * @param channelid as params vid
     * @return ChannelDetailInfo
     */
    public ChannelDetailInfo getChannelDetailByVid(String channelid, HttpUtils.HttpListener listener)
            throws Exception {
        // Walks the configured EPG servers and returns the first non-null detail. When no list is
        // configured, or its first entry is empty, it uses the EPG domain followed by the built-in
        // address. Empty entries are skipped, and null is returned when every server fails.
        String[] epgUrls = ConfigUtil.getEpgUrls(context);
        if (epgUrls == null || epgUrls.length == 0 || TextUtils.isEmpty(epgUrls[0])) {
            epgUrls = new String[]{DataCommon.getDomainEPG(context), "203.0.113.226"};
        }
        ChannelDetailInfo channelInfo = null;
        Bundle extraHeader = new Bundle();
        for (String url : epgUrls) {
            if (!TextUtils.isEmpty(url)) {
                // An IP entry gets a new bundle carrying the EPG "host" header. The bundle is
                // replaced only here, so an entry after an IP reuses the header bundle built for
                // that IP.
                if (isIp(url)) {
                    extraHeader = new Bundle();
                    extraHeader.putString("host", "epg.api.videohub.example");
                }
                channelInfo = fetchChannelDetail(channelid, url, extraHeader, listener);
                if (channelInfo != null) {
                    ArrayList<Video> list = channelInfo.getVideoList();
                    if (list != null) {
                        // Stamps every video with the channel's vid and vt. Consumers of a single
                        // Video then know which set and type it belongs to without the parent
                        // detail.
                        for (int i = 0; i < list.size(); i++) {
                            Video v = list.get(i);
                            if (v != null) {
                                v.setid = channelInfo.getVid();
                                v.setvt = channelInfo.vt;
                            }
                        }
                    }
                    return channelInfo;
                }
            }
        }
        return channelInfo;
    }

    /**
     * 获取多个频道详情
     */
    public ChannelDetailList getChannelListDetailByVids(ArrayList<String> channelId) throws Exception {
        // Fetches several channel details in one request; errors are logged and give null despite
        // the throws clause.
        ChannelListDetailParser channelListDetail = new ChannelListDetailParser(context, channelId);
        ChannelDetailList detailList = null;
        try {
            detailList = channelListDetail.executeSync();
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return detailList;
    }

    /**
     * Platform and user level go to RecommendNavParser with its default mode; exceptions
     * propagate.
     */
    public ArrayList<RecommendNav> getCmsRecommendNavs(String channel, String userLevel) throws Exception {
        Bundle data = new Bundle();
        data.putString("platform", channel);
        data.putString("userLevel", userLevel);
        ArrayList<RecommendNav> list = new RecommendNavParser(context, data).executeSync();
        return list;
    }

    /**
     * The API string is printed to standard output before the query is appended. An encoding
     * failure leaves params "" and the call is made with no query.
     */
    public MonthPcardRecord getContinueCardRecords() {
        PassportRequestBase info = UserPointsUtils
                .buildPassportInfo(context);
        String api = "http://api.usergrowth.videohub.example/getContinueInfo";
        String params = "";
        try {
            params = String.format(
                    "?username=%s&from=%s&version=%s&format=json&token=%s",
                    URLEncoder.encode(info.username, "UTF-8"), info.from, info.version, info.token);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        System.out.println(api + "\n");
        api += params;
        PointsRequest request = new PointsRequest(context, api);
        return request.getContinueCardRecords();
    }

    /**
     * Passes -1 for both page number and page size to the paged overload.
     */
    public ArrayList<Cover> getCoverList(int cate, int cid, int sortType) {
        return getCoverList(cate, cid, -1, -1, sortType);
    }

    /**
     * Builds a CoverRequest with the category, tag, 0, page number and page size, then sets
     * sortType on it; errors give null.
     */
    public ArrayList<Cover> getCoverList(int cate, int tagId, int currentPageNum, int currentPageSize, int sortType) {
        ArrayList<Cover> movieList = null;
        try {
            CoverRequest param = new CoverRequest(cate, tagId, 0, currentPageNum, currentPageSize);
            param.sortType = sortType;
            movieList = new CoverListParser(context, param)
                    .executeSync();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return movieList;
    }

    /**
     * Default flag "1".
     */
    public ArrayList<RecommendNav> getCoverRecommendNavs() throws Exception {
        return getCoverRecommendNavs("1");
    }

    public ArrayList<RecommendNav> getCoverRecommendNavs(String flag) throws Exception {
        ArrayList<RecommendNav> recommendItems = new CoverNavParser(context, flag).executeSync();
        return recommendItems;
    }

    /**
     * Fetches the points history. The query is appended only after formatting succeeds, so a
     * failure calls the bare endpoint.
     */
    public ArrayList<CreditRecord> getCreditPointRecords() {
        PassportRequestBase info = UserPointsUtils
                .buildPassportInfo(context);
        String api = "http://api.usergrowth.videohub.example/getUserPointLog";
        String params = "";
        try {
            params = String
                    .format("?username=%s&from=%s&version=%s&format=%s&token=%s",
                            URLEncoder.encode(info.username, "UTF-8"), info.from, info.version,
                            "json", info.token);
            api += params;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        PointsRequest request = new PointsRequest(context, api);
        return request.getCreditPointRecords();
    }

    /**
     * Monthly sign-in records for the given month string, which is sent as is; other parameters
     * are as in getCreditPointRecords.
     */
    public MonthPcardRecord getDailyCardRecords(String month) {
        PassportRequestBase info = UserPointsUtils
                .buildPassportInfo(context);
        String api = "http://api.usergrowth.videohub.example/pcardInfo/getMonthPcard";
        String params = "";
        try {
            params = String.format(
                    "?username=%s&from=%s&version=%s&format=%s&month=%s&token=%s", URLEncoder.encode(info.username, "UTF-8"), info.from, info.version, "json", month,
                    info.token);
            api += params;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        PointsRequest request = new PointsRequest(context, api);
        return request.getDailyCardRecords();
    }

    /**
     * Reads an asset file fully in 1024-byte chunks and parses it as CMS module data. The loop
     * stops when read returns -1 at end of stream. baos.toString decodes with the platform default
     * charset. An IOException (for example a missing asset) gives null, and both streams are
     * closed in finally.
     */
    public AppModulesObject getDefaultCmsDataFromLocalCacheFile(String file) {
        AppModulesObject cmsObject = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            is = context.getAssets().open(file);
            bis = new BufferedInputStream(is);
            byte[] temp = new byte[1024];
            int num = 0;
            while ((num = bis.read(temp)) > 0) {
                baos.write(temp, 0, num);
            }
            String result = baos.toString();
            cmsObject = AppModulesParser.parse(result);
        } catch (IOException e) {
            LogUtils.error("get local cms data error:" + e.getMessage());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                LogUtils.error(e + "");
            }
        }
        return cmsObject;
    }

    /**
     * 获取影片选集
     */
    public ChannelGroup getDetailEpisodeIntro(StringPair param) {
        // Episode list for the given key pair; errors give null.
        ChannelGroup list = null;
        try {
            list = new EpisodeIntroParser(param).executeSync();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return list;
    }

    /**
     * Feature list for one page; errors are logged with a fixed prefix and give null.
     */
    public ChannelCollection getDetailFeature(ChannelCollection.PageParams param) {
        ChannelCollection list = null;
        try {
            list = new FeatureListParser(param).executeSync();
        } catch (Exception e) {
            LogUtils.error("getDetailFeature error " + e);
        }
        return list;
    }

    /**
     * 获取点播内购产品信息
     */
    public DipChannelDetailModel getDipChannelDetail(String channelId) {
        // Adds "username" only when logged in and lets DipChannelDetailRequest do the rest; errors
        // give null.
        DipChannelDetailModel result = null;
        try {
            Bundle data = new Bundle();
            data.putString("channelid", channelId);
            if (AccountPreferences.getLogin(context)) {
                data.putString("username", AccountPreferences.getUsername(context));
            }
            result = new DipChannelDetailRequest(context, data).fetch();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * 获取点播内购产品信息(v2)
     */
    public DipChannelDetailModelV2 getDipChannelDetailV2(String channelId) {
        // Builds the v2 price query by hand. A logged-in user adds the URL-encoded username and
        // the login token, and every call adds platform "aph", package name and app version. The
        // reply body is parsed by DipChannelDetailModelV2.parse; any failure gives null.
        DipChannelDetailModelV2 result = null;
        try {
            Bundle data = new Bundle();
            data.putString("channelid", channelId);
            if (AccountPreferences.getLogin(context)) {
                data.putString("username", URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8"));
                data.putString("token", AccountPreferences.getLoginToken(context));
            }
            data.putString("appplt", "aph");
            data.putString("appid", context.getPackageName());
            data.putString("appver", PackageUtils.getVersionName(context));
            String dipChannelUrl = "http://api.ddp.vip.videohub.example/priceinfo/vod?";
            BaseLocalModel model = HttpUtils.httpGet(dipChannelUrl, HttpUtils.generateQuery(data, false));
            result = DipChannelDetailModelV2.parse(model.getData());
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * Asks whether the logged-in user has bought the channel (v "2.0" parameter). Returns null
     * when logged out, without a request, and also on any error.
     */
    public DipChannelVerifyModel getDipChannelVerify(long channelId) {
        try {
            if (AccountPreferences.getLogin(context)) {
                Bundle params = new Bundle();
                params.putString("channelid", String.valueOf(channelId));
                params.putString("username", URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8"));
                params.putString("token", AccountPreferences.getLoginToken(context));
                params.putString("v", "2.0");
                String dipChannelUrl = "http://api.ddp.vip.videohub.example/buyed/isvalid";
                BaseLocalModel model = HttpUtils.httpGet(dipChannelUrl, HttpUtils.generateQuery(params, false));
                DipChannelVerifyModel dipChannelVerifyModel = DipChannelVerifyModel.parse(model.getData());
                return dipChannelVerifyModel;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    /**
     * 通过大ID或小ID查询直播内购状态
     *
     * @param isSectionId true为大ID，false为小ID
     */
    public DipLiveDetailModel getDipLiveDetail(String id, boolean isSectionId) {
        // One id slot is used: "sectionids" when isSectionId is true, otherwise "channelid". The
        // same flag is passed to DipLiveDetailRequest.
        DipLiveDetailModel result = null;
        try {
            Bundle data = new Bundle();
            if (isSectionId) {
                data.putString("sectionids", id);
            } else {
                data.putString("channelid", id);
            }
            if (AccountPreferences.getLogin(context)) {
                data.putString("username", AccountPreferences.getUsername(context));
            }
            result = new DipLiveDetailRequest(context, data, isSectionId).fetch();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * 根据直播id查询 是否内购(v2)
     */
    public DipLiveDetailModelV2 getDipLiveDetailV2(long sectionid) {
        // Section-based form of the v2 live price query, with the same login and app parameters as
        // getDipChannelDetailV2.
        DipLiveDetailModelV2 result = null;
        try {
            Bundle data = new Bundle();
            data.putString("sectionid", String.valueOf(sectionid));
            if (AccountPreferences.getLogin(context)) {
                data.putString("username", URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8"));
                data.putString("token", AccountPreferences.getLoginToken(context));
            }
            data.putString("appplt", "aph");
            data.putString("appid", context.getPackageName());
            data.putString("appver", PackageUtils.getVersionName(context));
            String dipLiveUrl = "http://api.ddp.vip.videohub.example/priceinfo/live?";
            BaseLocalModel model = HttpUtils.httpGet(dipLiveUrl, HttpUtils.generateQuery(data, false));
            result = DipLiveDetailModelV2.parse(model.getData());
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * 根据直播id查询 是否内购(v2)
     */
    public DipLiveDetailModelV2 getDipLiveDetailV2(long channelid, long liveStartTime) {
        // Identifies the live event by channel id plus start time instead of a section id; it uses
        // the same endpoint and parsing as the section form.
        DipLiveDetailModelV2 result = null;
        try {
            Bundle data = new Bundle();
            data.putString("channelid", String.valueOf(channelid));
            data.putString("liveStartTime", String.valueOf(liveStartTime));
            if (AccountPreferences.getLogin(context)) {
                data.putString("username", URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8"));
                data.putString("token", AccountPreferences.getLoginToken(context));
            }
            data.putString("appplt", "aph");
            data.putString("appid", context.getPackageName());
            data.putString("appver", PackageUtils.getVersionName(context));
            String dipLiveUrl = "http://api.ddp.vip.videohub.example/priceinfo/live?";
            BaseLocalModel model = HttpUtils.httpGet(dipLiveUrl, HttpUtils.generateQuery(data, false));
            result = DipLiveDetailModelV2.parse(model.getData());
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * Purchase check for a live section. It is skipped entirely and returns null when not logged
     * in; errors also give null.
     */
    public DipLiveVerifyModel getDipLiveVerify(long sectionId) {
        try {
            if (AccountPreferences.getLogin(context)) {
                Bundle params = new Bundle();
                params.putString("sectionid", String.valueOf(sectionId));
                params.putString("username", URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8"));
                params.putString("token", AccountPreferences.getLoginToken(context));
                String dipLiveUrl = "http://api.ddp.vip.videohub.example/buyed/liveIsvalid";
                BaseLocalModel model = HttpUtils.httpGet(dipLiveUrl, HttpUtils.generateQuery(params, false));
                DipLiveVerifyModel dipLiveVerifyModel = DipLiveVerifyModel.parse(model.getData());
                return dipLiveVerifyModel;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    /**
     * Channel plus start-time form of the live purchase check, with the same null rules as the
     * section form.
     */
    public DipLiveVerifyModel getDipLiveVerify(long channelid, long liveStartTime) {
        try {
            if (AccountPreferences.getLogin(context)) {
                Bundle params = new Bundle();
                params.putString("channelid", String.valueOf(channelid));
                params.putString("liveStartTime", String.valueOf(liveStartTime));
                params.putString("username", URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8"));
                params.putString("token", AccountPreferences.getLoginToken(context));
                String dipLiveUrl = "http://api.ddp.vip.videohub.example/buyed/liveIsvalid";
                BaseLocalModel model = HttpUtils.httpGet(dipLiveUrl, HttpUtils.generateQuery(params, false));
                DipLiveVerifyModel dipLiveVerifyModel = DipLiveVerifyModel.parse(model.getData());
                return dipLiveVerifyModel;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    /**
     * 获取合集内购包信息
     *
     * @params channelId
     */
    public DipMultiChannelDetailModel getDipMultiChannelDetail(String channelId) {
        // Package info for a multi-channel collection; username is added only when logged in, and
        // errors give null.
        DipMultiChannelDetailModel result = null;
        try {
            Bundle data = new Bundle();
            data.putString("channelid", channelId);
            if (AccountPreferences.getLogin(context)) {
                data.putString("username", AccountPreferences.getUsername(context));
            }
            result = new DipMultiChannelDetailRequest(context, data).fetch();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * 内购创建订单
     */
    public DipOrderCreateModel getDipOrderCreate(String from, String paytypecode, String contenttype, String contentid, String fromchannel, String bankId) {
        // Every argument is put into the bundle even when null, and username is added only when
        // logged in. DipOrderCreateRequest does the call; errors give null.
        DipOrderCreateModel result = null;
        try {
            Bundle data = new Bundle();
            if (AccountPreferences.getLogin(context)) {
                data.putString("username", AccountPreferences.getUsername(context));
            }
            data.putString("from", from);
            data.putString("paytypecode", paytypecode);
            data.putString("contenttype", contenttype);
            data.putString("contentid", contentid);
            data.putString("fromchannel", fromchannel);
            data.putString("bankid", bankId);
            result = new DipOrderCreateRequest(context, data).fetch();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * 兑换积分商城商品
     */
    public RemoteResult getExchangeResult(String giftId, String addr) {
        // Builds the exchange URL from the stored username and login token plus the caller's gift
        // id and address. None of these values are URL-encoded here.
        UserPointsUtils.buildPassportInfo(context);
        String api = "http://usergrowth.videohub.example/exchange/";
        String params = "?username=" + AccountPreferences.getUsername(context) + "&token=" + AccountPreferences.getLoginToken(context) + "&data=" + giftId + "&type=" + addr;

        LogUtils.error("积分兑换： " + api);
        api += params;
        PointsRequest request = new PointsRequest(context, api);
        return request.getExchangeResult();
    }

    /**
     * The result always starts with a built-in default skin whose image fields are empty. On HTTP
     * 200 each entry of "data" is appended; any other status returns null. A null model returns an
     * empty list, and a parse error returns the list as built so far.
     */
    public List<SkinModel> getFansSkinList() {
        String url = "http://fans.mobile.videohub.example/skin/get/list";
        OkHttpWrapperClient httpClient = new OkHttpWrapperClient.Builder()
                .url(url)
                .cookie(false)
                .get().build();
        BaseLocalModel model = HttpUtils.doHttp(httpClient);
        List<SkinModel> list = new ArrayList<SkinModel>();
        try {
            if (model != null) {
                SkinModel def = new SkinModel();
                def.dmImg = "";
                def.viewImg = "";
                def.title = "默认皮肤";
                list.add(def);
                if (model.getErrorCode() == HttpURLConnection.HTTP_OK) {
                    JSONObject jsonObject = new JSONObject(model.getData());
                    JSONArray ja = jsonObject.optJSONArray("data");
                    for (int i = 0; i < ja.length(); i++) {
                        SkinModel skin = new SkinModel();
                        skin.dmImg = ja.getJSONObject(i).optString("dmimg");
                        skin.viewImg = ja.getJSONObject(i).optString("viewimg");
                        skin.title = ja.getJSONObject(i).optString("title");
                        list.add(skin);
                    }
                } else {
                    list = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(e + "", e);
        }
        return list;
    }

    /**
     * Adds "platform" to the caller's bundle, so the bundle passed in is changed. Parser
     * exceptions propagate.
     */
    public ChannelPage getList(Bundle bundle) throws Exception {
        bundle.putString("platform", DataCommon.platform.toString());
        ChannelPage channelPage = new VideoListParser(context, bundle).executeSync();
        return channelPage;
    }

    /**
     * Category and id only; the overload below also passes a size.
     */
    public LiveList getLiveList(int cate, int cid) {
        LiveList list = null;
        try {
            LiveListParam param = new LiveListParam(cate, cid);
            list = new LiveListParser(context, param).executeSync();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return list;
    }

    public LiveList getLiveList(int cate, int cid, int size) {
        LiveList list = null;
        try {
            LiveListParam param = new LiveListParam(cate, cid, size);
            list = new LiveListParser(context, param).executeSync();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return list;
    }

    /**
     * 获取龙珠推荐位的房间列表
     */
    public List<SelteRelRoomModel.RoomInfo2> getLiveList(String param) {
        // POSTs the caller's string as the body and flattens data[].items[] into one list. Reply
        // fields are mapped by position, not by name: preview1 goes to url, preview2 to target,
        // gameId to link, gameName to cover, grade to type, followers to count and views to
        // status. A non-200 reply gives null, and any exception gives null even after items were
        // added.
        List<SelteRelRoomModel.RoomInfo2> infoList = null;
        try {
            OkHttpWrapperClient client = new OkHttpWrapperClient.Builder()
                    .url("http://api.selterel.com/pptvi/cms/recommendPosition")
                    .postString(param)
                    .build();
            Response response = client.execute();
            if (response != null && response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                String result = response.body().string();
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                infoList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    JSONArray array2 = jsonObject2.getJSONArray("items");
                    for (int j = 0; j < array2.length(); j++) {
                        JSONObject object = array2.getJSONObject(j);
                        SelteRelRoomModel.RoomInfo2 roomInfo = new SelteRelRoomModel.RoomInfo2();
                        roomInfo.id = object.optString("roomId");
                        roomInfo.title = object.optString("roomName");
                        roomInfo.type = object.optInt("grade");
                        roomInfo.image = object.optString("avatar");
                        roomInfo.url = object.optString("preview1");
                        roomInfo.target = object.optString("preview2");
                        roomInfo.link = object.optString("gameId");
                        roomInfo.cover = object.optString("gameName");
                        roomInfo.subtitle = object.optString("title");
                        roomInfo.count = object.optInt("followers");
                        roomInfo.status = object.optInt("views");
                        infoList.add(roomInfo);
                    }
                }
            }
        } catch (Exception e) {
            infoList = null;
        }
        return infoList;
    }

    /**
     * 获取频道时间表
     *
     * @param channelIds 频道ID
     * @param offset     时间偏移
     * @param count      天数
     */
    public List<LiveParade> getLiveParade(String channelIds, int offset, int count) {
        // offset goes into position and count into size on the DateTitle key; errors give null.
        List<LiveParade> list = null;
        try {
            LiveParade.DateTitle param = new LiveParade.DateTitle(channelIds);
            param.position = offset;
            param.size = count;
            list = new LiveParadeParser(context,
                    param).executeSync();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return list;
    }

    /**
     * Reads a cached copy stored by getModuleLists under the same url key, or under the home
     * constant for the home feed, without any network call. Returns null when nothing is cached.
     */
    public AppModulesObject getLocalData(String url) {
        AppModulesObject localpMod = null;
        String urls = DataCommon.getCMSModuleUrl(context) + "&channel=" + releaseChannel + "&location=" + URLEncoder.encode(url);
        if (!TextUtils.isEmpty(urls)) {
            String rs = LocalCacheManager.getLocalString(url);
            if (!TextUtils.isEmpty(rs)) {
                localpMod = AppModulesParser.parse(rs);
            }
        }
        return localpMod;
    }

    /**
     * Always returns a MemberMessage, never null. Errors leave it partly filled, for example with
     * the error code set but no items. Only the username is URL-encoded in the query. The
     * top-level message is URL-decoded, and each item's aphContent is itself a JSON string parsed
     * into a UserInfo.
     */
    public MemberMessage getMessage(String type, String pagesize, String pageno) {
        PassportRequestBase passportBase = UserPointsUtils
                .buildPassportInfo(context);
        String params = "";
        try {
            params = String
                    .format("?username=%s&type=%s&device=%s&format=%s&token=%s&pagesize=%s&pageno=%s",
                            URLEncoder.encode(passportBase.username, "UTF-8"), type, "aph", "json", passportBase.token, pagesize, pageno);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        String api = "https://api.passport.videohub.example/v3/privatemsg/getmsg.do" + params;
        OkHttpWrapperClient request = new OkHttpWrapperClient.Builder()
                .url(api).get()
                .build();
        BaseLocalModel model = HttpUtils.doHttp(request);
        MemberMessage memberMessage = new MemberMessage();
        if (model != null) {
            List<MemberMessage.MessageItem> listItem = new ArrayList<MemberMessage.MessageItem>();
            try {
                String data = model.getData();
                JSONObject jsonObject = new JSONObject(data);
                memberMessage.setErrorCode(jsonObject.optInt("errorCode"));
                memberMessage.setMessage(URLDecoder.decode(jsonObject.optString("message"), "UTF-8"));
                if (jsonObject.has("result")) {
                    JSONObject resuletJson = jsonObject.optJSONObject("result");
                    memberMessage.setTotalAmount(resuletJson.optInt("totalAmount"));
                    JSONArray jsonArray = resuletJson.getJSONArray("data");
                    // The list is attached before the loop, so items parsed before a failure
                    // remain visible to the caller.
                    memberMessage.setData(listItem);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MemberMessage.MessageItem item = new MemberMessage.MessageItem();
                        item.setIsRead(jsonArray.getJSONObject(i).optString("isRead"));
                        item.setId(jsonArray.getJSONObject(i).optString("id"));
                        JSONObject jsonObject1 = new JSONObject(jsonArray.getJSONObject(i).optString("aphContent"));
                        MemberMessage.UserInfo userInfo = new MemberMessage.UserInfo();
                        if (jsonObject1 != null) {
                            userInfo.setTitle(jsonObject1.optString("title"));
                            userInfo.setId(jsonObject1.optString("id"));
                            userInfo.setContent(jsonObject1.optString("content"));
                            userInfo.setLink(jsonObject1.optString("link"));
                            userInfo.setLinkTitle(jsonObject1.optString("linktitle"));
                            userInfo.setImgUrl(jsonObject1.optString("imgurl"));
                            userInfo.setTarget(jsonObject1.optString("target"));
                        }
                        item.setUser(userInfo);
                        item.setCreateTime(jsonArray.getJSONObject(i).optString("createTime"));
                        item.setReceiver(jsonArray.getJSONObject(i).optString("receiver"));
                        item.setType(jsonArray.getJSONObject(i).optString("type"));
                        listItem.add(item);
                    }
                }
            } catch (Exception e) {
                LogUtils.error(e + "", e);
            }
        }
        return memberMessage;
    }

    /**
     * The home location is sent to the home overload. Any other location goes to the CMS module
     * URL with the release channel and the encoded location. With isSaveLocalFile, a non-empty raw
     * reply is cached under the original url so getLocalData can read it later. Errors give null.
     */
    public AppModulesObject getModuleLists(String url, boolean forceRefresh, boolean isSaveLocalFile) {
        AppModulesObject cmsObject = null;
        try {
            LogUtils.error("getModuleLists: " + url);
            String result = null;
            if (url.equals(APP_APH_PPTV_COM_V4_TRIBE_HOME)) {
                cmsObject = getModuleLists(forceRefresh, isSaveLocalFile);
            } else {
                String urls = DataCommon.getCMSModuleUrl(context) + "&channel=" + releaseChannel
                        + "&location=" + URLEncoder.encode(url);
                OkHttpWrapperClient client = new OkHttpWrapperClient.Builder()
                        .url(urls)
                        .cookie(false)
                        .forceRefresh(forceRefresh)
                        .get()
                        .build();
                BaseLocalModel model = HttpUtils.doHttp(client);
                result = model.getData();
                if (isSaveLocalFile && !TextUtils.isEmpty(result)) {
                    LocalCacheManager.saveLocalString(url, result);
                }
                cmsObject = AppModulesParser.parse(result);
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return cmsObject;
    }

    /**
     * Home feed request. Logged out, it sends only app id, a fixed version and platform. Logged
     * in, it adds the encoded username and the cobratoken header from getTokenHeader. In the
     * logged-out branch the body comes from the httpGets call. A non-empty body is cached under
     * the home constant when isSaveLocalFile is true.
     */
    public AppModulesObject getModuleLists(boolean forceRefresh,
                                           boolean isSaveLocalFile) {
        String result = null;
        String realCmsUrl = "?appid=" + context.getPackageName() + "&appver=" + "5.5.3" + "&appplt=aph";
        if (!AccountPreferences.getLogin(context)) {
            BaseLocalModel model = HttpUtils.httpGets("http://share.mobile.videohub.example/cobra/post/v1/home" + realCmsUrl, null);
            OkHttpWrapperClient client = new OkHttpWrapperClient.Builder()
                    .url("http://share.mobile.videohub.example/cobra/post/v1/home" + realCmsUrl)
                    .cookie(false)
                    .forceRefresh(forceRefresh)
                    .get()
                    .build();
            HttpUtils.doHttp(client);
            if (model != null) {
                result = model.getData();
            }
        } else {
            String LoginUsername = realCmsUrl + "&username=" + URLEncoder.encode(AccountPreferences.getUsername(context));
            OkHttpWrapperClient client = new OkHttpWrapperClient.Builder()
                    .url("http://share.mobile.videohub.example/cobra/post/v1/home" + LoginUsername)
                    .header(getTokenHeader())
                    .cookie(false)
                    .forceRefresh(forceRefresh)
                    .get()
                    .build();
            BaseLocalModel localModel = HttpUtils.doHttp(client);
            if (localModel != null) {
                result = localModel.getData();
            }
        }
        if (isSaveLocalFile && !TextUtils.isEmpty(result)) {
            LocalCacheManager.saveLocalString(APP_APH_PPTV_COM_V4_TRIBE_HOME, result);
        }
        AppModulesObject cmsObject = AppModulesParser.parse(result);
        return cmsObject;
    }

    /**
     * Appends its parameters with "&", so url must already carry a query. Logged-in calls add the
     * encoded username and send the token header through HttpUtils.httpGet.
     */
    public AppModulesObject getMoreModuleLists(String url) {
        String result = null;
        String realCmsUrl = "&appid=" + context.getPackageName() + "&appver=" + "5.5.3" + "&appplt=aph";
        if (!AccountPreferences.getLogin(context)) {
            BaseLocalModel model = HttpUtils.httpGets(url + realCmsUrl, null);
            if (model != null) {
                result = model.getData();
            }
        } else {
            String LoginUsername = realCmsUrl + "&username=" + URLEncoder.encode(AccountPreferences.getUsername(context));

            BaseLocalModel model = HttpUtils.httpGet(url + LoginUsername, null, 0, true, getTokenHeader());
            if (model != null) {
                result = model.getData();
            }
        }
        AppModulesObject cmsObject = AppModulesParser.parse(result);
        return cmsObject;
    }

    /**
     * 根据传入路由获取mtbu数据
     */
    public MtbuTVList getMtbuTVList(String routerCode, String platform) {
        // Router code and platform go into a LivePair for MtbuTVListParser; errors give null.
        MtbuTVList list = null;
        try {
            MtbuTVList.LivePair param = new MtbuTVList.LivePair(routerCode, platform);
            list = new MtbuTVListParser(param).executeSync();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return list;
    }

    /**
     * 获取p2p播放方式
     */
    public PlayStatus getP2PStartType(Context context, DataCommon.PLATFORM platForm) {
        // Maps the platform enum to a system-type string, with both TV platforms sharing
        // "android_tv". Any other platform throws IllegalArgumentException, which the catch below
        // logs, so the method returns null.
        PlayStatus ret = null;
        try {
            String s = "";
            if (platForm.compareTo(DataCommon.PLATFORM.ANDROID_PHONE) == 0) {
                s = "android_phone";
            } else if (platForm.compareTo(DataCommon.PLATFORM.ANDROID_PAD) == 0) {
                s = "android_pad";
            } else if (platForm.compareTo(DataCommon.PLATFORM.ANDROID_TV) == 0 || platForm.compareTo(DataCommon.PLATFORM.ANDROID_TV3) == 0) {
                s = "android_tv";
            } else {
                throw new IllegalArgumentException("platForm 只能为PLATFORM.ANDROID_PHONE或PLATFORM.ANDROID_PAD或PLATFORM.ANDROID_TV");
            }
            ret = getP2PStartType(context, s);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return ret;
    }

    /**
     * Runs P2pConfigHandler with no listener for the given system type; errors give null.
     */
    public PlayStatus getP2PStartType(Context context, String systemType) {
        PlayStatus ret = null;
        try {
            ret = new P2pConfigHandler(null, context, systemType).executeSync();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return ret;
    }

    /**
     * 获取SectionId对应的定点包id list
     */
    public int[] getPackageIdBySectionID(Context context, long sectionId) {
        // Never returns null. With no data, no root.list or an empty list the result is an empty
        // array; otherwise it holds one int per list item from its "id" field. Caching, cookies
        // and redirects are switched off for this request. A malformed body is caught as
        // JSONException and gives the empty array.
        int[] packageIds = new int[0];
        String url = "http://epg.api.videohub.example/packageList.api?type=0,1,2&pageSize=50&format=json&sectionId=" + sectionId;
        OkHttpWrapperClient request = new OkHttpWrapperClient.Builder().url(url)
                .enableCache(false)
                .cookie(false)
                .redirectSupport(false)
                .get()
                .build();
        BaseLocalModel localModel = HttpUtils.doHttp(request);
        if (localModel != null && !TextUtils.isEmpty(localModel.getData())) {
            try {
                JSONObject jsonObject = new JSONObject(localModel.getData());
                jsonObject = jsonObject.optJSONObject("root");
                JSONArray jsonArray = jsonObject != null ? jsonObject.optJSONArray("list") : null;
                if (jsonArray != null && jsonArray.length() > 0) {
                    packageIds = new int[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.optJSONObject(i);
                        packageIds[i] = item.optInt("id");
                    }
                }
            } catch (JSONException e) {
                LogUtils.error("get Package Id Error");
            }
        }
        return packageIds;
    }

    /**
     * Returns null unless a result came back with errorCode "0", so callers see only successful
     * price lists.
     */
    public VipPriceResult getPriceLists(String code) {
        try {
            Bundle b = new Bundle();
            b.putString("pricecode", code);
            VipPriceResult pricelists = (VipPriceResult) new VipPriceRequest(b).execute();
            if (pricelists == null || !"0".equals(pricelists.errorCode)) {
                return null;
            }
            return pricelists;
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return null;
    }

    /**
     * Tip text for a make-up sign-in on the given day; the raw response JSON is returned.
     */
    public JSONObject getReSignTips(String day) {
        PassportRequestBase info = UserPointsUtils
                .buildPassportInfo(context);
        String params = "";
        try {
            params = String
                    .format("?username=%s&from=%s&version=%s&format=%s&token=%s&day=%s",
                            URLEncoder.encode(info.username, "UTF-8"), info.from, info.version,
                            "json", info.token, day);

        } catch (Exception e) {
            LogUtils.error("getReSignInfo error " + e, e);
        }
        String uri = "http://api.usergrowth.videohub.example/pcardInfo/getBuqianTip" + params;
        PointsRequest request = new PointsRequest(context, uri);
        return request.getResponseJson();
    }

    /**
     * Fixed source code "126" with 50 items.
     */
    public RecommendResult getRecommendCateLongVideoItems(Context context) {
        return getRecommendItems(context, "", "", 50, "126");
    }

    /**
     * Fixed source code "127" with 50 items.
     */
    public RecommendResult getRecommendCateShortVideoItems(Context context) {
        return getRecommendItems(context, "", "", 50, "127");
    }

    /**
     * Uses the default source and 50 items through getDefaultRecommendItems.
     */
    public RecommendResult getRecommendItems(Context context,
                                             String video, String removeVideoIds) {
        return getDefaultRecommendItems(context, video, removeVideoIds, 50);
    }

    public RecommendResult getRecommendItems(Context context,
                                             String video, String removeVideoIds, int num, String src) {
        // Fills the recommendation query. uid is the username or the device UUID; vipUser is "1"
        // only when logged in and VIP. When a cloud way config exists it adds its local code as
        // "fb", and "userLevel" is "1" when the stored way value parses to 1 or more. PPI data is
        // added last. Errors give null.
        RecommendResult result = null;
        try {
            Bundle data = new Bundle();
            data.putString("src", src);
            data.putString("video", video);
            if (AccountPreferences.getLogin(context)) {
                data.putString("uid", AccountPreferences.getUsername(context));
            } else {
                data.putString(
                        "uid",
                        UUIDDatabaseHelper.getInstance(context).getUUID());
            }
            data.putString("num", num + "");
            WayConfig way = WayDataManager.getInstance(context)
                    .getCloudWayGet();
            if (way != null) {
                data.putString("fb", way.localCode + "");
                data.putString("userLevel",
                        ParseUtil.parseInt(CacheDatabase.getWayValue(context)) >= 1 ? "1"
                                : "0");
            }

            if (AccountPreferences.getLogin(context)
                    && AccountPreferences.isVip(context)) {
                data.putString("vipUser", "1");
            } else {
                data.putString("vipUser", "0");
            }
            data.putString("removeVideoIds", removeVideoIds);
            data.putString("extraFields", "all");
            PpiHelper.putPpi(data, this.context);
            result = new RecommendParser().requestRecommend(context, data);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * Overload with a chosen source and the default count of 50.
     */
    public RecommendResult getRecommendItems(Context context,
                                             String video, String removeVideoIds, String src) {
        return getRecommendItems(context, video, removeVideoIds, 50, src);
    }

    /**
     * Runs ChangePasswordHandler for the account; errors give null.
     */
    public AccountExtra getResertPwdMsg(PassportAccount passportAccount) {
        AccountExtra result = null;
        try {
            result = new ChangePasswordHandler(passportAccount).executeSync();
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return result;
    }

    /**
     * Runs RewardRequest with the given params, despite sharing the password-reset name; errors
     * give null.
     */
    public AccountDetail getResertPwdMsg(RewardParams p) {
        AccountDetail result = null;
        try {
            result = new RewardRequest(p).executeSync();
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return result;
    }

    /**
     * Requests 10 top searches without virtual results. The reply is a JSON array whose first
     * element is itself an array of objects, and each object's "title" becomes one entry. Any
     * failure gives null rather than an empty history.
     */
    public SearchHistory getSearchHotWords() {
        Bundle params = new Bundle();
        params.putString("appid", context.getPackageName());
        params.putString("appver", PackageUtils.getVersionName(context));
        params.putString("appplt", DataCommon.platform.toString());
        params.putInt("hasVirtual", 0);
        params.putInt("cnt", 10);
        params.putString("ppi", PpiHelper.getPpi(context));
        String url = "http://searchapi.videohub.example/query/topSearch.api";
        SearchHistory hostwords = null;
        try {
            BaseLocalModel model = HttpUtils.httpGets(url, params);
            String data = model.getData();
            JSONArray jsonArray = new JSONArray(data);
            JSONArray jsonArray2 = jsonArray.optJSONArray(0);
            hostwords = new SearchHistory();
            ArrayList<String> hostwordsList = new ArrayList<String>();
            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject jsonObject = jsonArray2.optJSONObject(i);
                hostwordsList.add(jsonObject.optString("title"));
            }
            hostwords.setHistory(hostwordsList);
        } catch (Exception e) {
            LogUtils.error(e.toString());
            hostwords = null;
        }
        return hostwords;
    }

    /**
     * Fixed source code "121" with 21 items.
     */
    public RecommendResult getSearchRecommend(Context context) {
        return getRecommendItems(context, "", "", 21, "121");
    }

    /**
     * Uses a fixed collection key for the current platform. Returns null when the collection is
     * missing or on error; otherwise the sections that have streams.
     */
    public ArrayList<Section> getSectionList() {
        ArrayList<Section> list = null;
        try {
            Collection collection = new CollectionParser(
                    new Collection.SectionKey("44", DataCommon.platform.toString(), null, "0", "1", "1")).executeSync();
            if (collection == null) return null;
            list = collection.getSectionsWithStream();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return list;
    }

    /**
     * Same as the fixed-key form but with the caller's id and section id.
     */
    public ArrayList<Section> getSectionList(String sectionId, String id) {
        ArrayList<Section> list = null;
        try {
            Collection collection = new CollectionParser(
                    new Collection.SectionKey(id, DataCommon.platform.toString(), sectionId)).executeSync();
            if (collection == null) return null;
            list = collection.getSectionsWithStream();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return list;
    }

    /**
     * Returns true only when the reply's "result" is "0". "1", a missing field, a bad body or a
     * null model all give false. data is inserted without URL encoding.
     */
    public boolean getSendqCoinsInformation(String data) {
        String uri = "http://i.bip.videohub.example/userpool";
        String params = "";
        try {
            params = String.format("?type=%s&data=%s", 1, data);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("ZhaoYu" + e);
        }
        uri += params;
        OkHttpWrapperClient request = new OkHttpWrapperClient.Builder()
                .url(uri).get()
                .build();
        BaseLocalModel model = HttpUtils.doHttp(request);
        if (model != null) {
            try {
                JSONObject jsonObject = new JSONObject(model.getData());
                if (jsonObject.has("result")) {
                    String code = jsonObject.getString("result");
                    if ("0".equals(code)) {
                        return true;
                    } else if ("1".equals(code)) {
                        return false;
                    }
                }
            } catch (JSONException e) {
                LogUtils.error("Zhaoyu error" + e);
            }
        }
        return false;
    }

    /**
     * Converts the numeric vid to a string and delegates.
     */
    public ChannelDetailInfo getSportChannelDetailByVid(long vid, boolean isPano) throws Exception {
        return getSportChannelDetailByVid(vid + "", isPano);
    }

    public ChannelDetailInfo getSportChannelDetailByVid(String vid, boolean isPano) throws Exception {
        // Parallels fetchChannelDetail but uses the sports parser constructor and no EPG server
        // loop. A defaultSite of 0 stays 0 here; only a non-zero default is checked against the
        // filtered sites. Errors give null.
        ChannelDetailInfo detail = null;
        ChannelDetailParser request = new ChannelDetailParser(context, vid, isPano);
        try {
            detail = request.executeSync();
            if (detail != null && detail.isVirturl()) {
                detail.virtualSiteList = filterAvailableSites(detail.getVirtualSiteList(), context);
                if (detail.defaultSite != 0) {
                    if (detail.virtualSiteList.size() != 0) {
                        boolean defaultSExist = false;
                        for (VirtualSite site : detail
                                .virtualSiteList) {
                            if (detail.defaultSite == site.siteid) {
                                defaultSExist = true;
                                break;
                            }
                        }
                        if (!defaultSExist) {
                            detail.defaultSite = detail
                                    .virtualSiteList.get(0).siteid;
                        }
                    } else {
                        detail.defaultSite = 0;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return detail;
    }

    /**
     * Starts at offset 0.
     */
    public StarDetailInfo getStarDetailInfoById(String starId) throws Exception {
        return getStarDetailInfoById(starId, 0);
    }

    public StarDetailInfo getStarDetailInfoById(String starId, int offset) {
        // Always queries the EPG domain, with no failover; errors give null.
        StarDetailInfo starInfo = null;
        String serverUrl = DataCommon.getDomainEPG(context);
        StarDetailRequest request = new StarDetailRequest(context, starId, offset, serverUrl);
        try {
            starInfo = request.executeSync();
        } catch (Exception e) {
            LogUtils.error("get star info error!" + e.getMessage());
        }
        return starInfo;
    }

    /**
     * Same collection request as getSectionList(sectionId, id), but returns the flat stream list.
     */
    public ArrayList<Stream> getStreamList(String sectionId, String id) {
        ArrayList<Stream> list = null;
        try {
            Collection collection = new CollectionParser(
                    new Collection.SectionKey(id, DataCommon.platform.toString(), sectionId)).executeSync();
            if (collection == null) return null;
            list = collection.getStreamList();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return list;
    }

    /**
     * Sends the tip request in "xml" format with the caller's identity fields and passes ct
     * through to TipApiRequest; errors give null.
     */
    public RequestConfig getTipApi(String type, String user, String from, String version, RequestConfig ct) {
        RequestConfig result = null;
        try {
            Bundle data = new Bundle();
            data.putString("username", user);
            data.putString("type", type);
            data.putString("from", from);
            data.putString("version", version);
            data.putString("format", "xml");
            result = new TipApiRequest(data, ct).executeSync();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * Returns 0 both on error and when the count is really zero.
     */
    public int getTipNum(String type, String user, String from, String version, String cb) {
        int result = 0;
        try {
            Bundle data = new Bundle();
            data.putString("username", user);
            data.putString("type", type);
            data.putString("from", from);
            data.putString("version", version);
            data.putString("cb", cb);
            result = new TipNumRequest(data).executeSync();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * IMSI-based variant. The extra true argument selects the other TipApiRequest mode, and no
     * username or type is sent.
     */
    public RequestConfig getTipTelecomApi(String imsi, String from, String version, RequestConfig ct) {
        RequestConfig result = null;
        try {
            Bundle data = new Bundle();
            data.putString("imsi", imsi);
            data.putString("from", from);
            data.putString("version", version);
            result = new TipApiRequest(data, ct, true).executeSync();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * Three outcomes: an empty map when logged out, a map with "cobratoken" when logged in with a
     * token, and null when logged in without one. Callers pass the result straight to request
     * builders, so they must accept null.
     */
    public HashMap<String, String> getTokenHeader() {
        HashMap<String, String> headValues = new HashMap<String, String>();
        if (AccountPreferences.getLogin(context)) {
            String loginToken = AccountPreferences.getLoginToken(context);
            if (!TextUtils.isEmpty(loginToken)) {
                headValues.put("cobratoken", loginToken);
            } else {
                headValues = null;
            }
        }
        return headValues;
    }

    /**
     * Fixed source code "603" with 30 items.
     */
    public RecommendResult getUserRecommendVideoItems(Context context) {
        return getRecommendItems(context, "", "", 30, "603");
    }

    /**
     * Sign-in tip text for the current user from PointsRequest.getUserSignInfo.
     */
    public String getUserSignInfo() {
        PassportRequestBase info = UserPointsUtils
                .buildPassportInfo(context);
        String params = "";
        try {
            params = String
                    .format("?username=%s&from=%s&version=%s&format=%s&token=%s",
                            URLEncoder.encode(info.username, "UTF-8"), info.from, info.version,
                            "json", info.token);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        String uri = "http://api.usergrowth.videohub.example/pcardInfo/getPcardTip" + params;
        PointsRequest request = new PointsRequest(context, uri);
        return request.getUserSignInfo();
    }

    /**
     * 获取用户积分任务列表
     */
    public AccountGroup getUserTaskList(AccountLogin login) {
        // No try/catch here, so exceptions from TaskInfoRequest and a wrong result type reach the
        // caller.
        return (AccountGroup) new TaskInfoRequest(login).execute();
    }

    /**
     * 检查用户名是否已被使用
     */
    public ErrorResponse getUsernameExistResult(String username) {
        // Never returns null. A failure gives a new, empty ErrorResponse, so callers must read its
        // fields rather than test for null.
        ErrorResponse result = null;
        try {
            String deviceId = DataCommon.getDeviceId(context, true);
            result = new LoginNameCheckRequest(deviceId, username).executeSync();
        } catch (Exception e) {
            result = new ErrorResponse();
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * Passes null as the request argument; errors give null.
     */
    public ArrayList<Cover> getVIPCoverList() {
        ArrayList<Cover> recommendNavList = null;
        try {
            recommendNavList = new VipCoverRequest(
                    context, null).executeSync();
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return recommendNavList;
    }

    /**
     * Passes null as the request argument; errors give null.
     */
    public ArrayList<RecommendNav> getVIPRecomList() {
        ArrayList<RecommendNav> recommendNavList = null;
        try {
            recommendNavList = new VipRecommendNavRequest(context, null).executeSync();
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return recommendNavList;
    }

    /**
     * 获取用户的vip等级信息
     */
    public VipGradeRequest.VipGradeResult getVipGradeInfo(String username, String token) {
        // Errors are logged and give null.
        try {
            VipGradeRequest.VipGradeResult vipGradeResult = new VipGradeRequest(username, token).getVipGrade();
            return vipGradeResult;
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return null;
    }

    public RecommendResult getVipRecommendVideoItems(Context context) {
        return getRecommendItems(context, "", "", 50, "605");
    }

    /**
     * The sign is a 32-character MD5 of the stored username, days and a fixed suffix joined by
     * "&". It is sent with the encoded passport username, from, version, token and days. The raw
     * response string is returned.
     */
    public String getVipResult(String days) {
        String params = "";
        PassportRequestBase info = UserPointsUtils
                .buildPassportInfo(context);
        String sign = MD5.MD5_32(AccountPreferences.getUsername(context) + "&" + days + "&YOUR_SIGN_SECRET");
        try {
            params = String.format(
                    "?username=%s&from=%s&version=%s&token=%s&days=%s&sign=%s", URLEncoder.encode(info.username, "UTF-8"), info.from,
                    info.version, info.token, days, sign
            );
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        String api = "http://api.vip.videohub.example/vip/add/signinact" + params;
        PointsRequest request = new PointsRequest(context, api);
        return request.getResponse();
    }

    /**
     * 获取用户的云钻数目
     */
    public String getYunZuanCount(String custnum) {
        // Returns "" for an empty customer number without a request, and also when errorCode is
        // not "0" or on any failure; otherwise the "points" string.
        String result = "";
        if (TextUtils.isEmpty(custnum)) {
            return result;
        }
        Bundle b = new Bundle();
        b.putString("custNum", custnum);
        try {
            String url = "https://api.passport.videohub.example/queryPointsBalance";
            BaseLocalModel model = HttpUtils.httpGets(url, b);
            String data = model.getData();
            JSONObject object = new JSONObject(data);
            String errCOde = object.optString("errorCode");
            if ("0".equals(errCOde)) {
                result = object.optString("points");
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return result;
    }

    /**
     * 查询SectionId下的包是否已购买
     */
    public boolean isBuyBySectionId(Context context, long sectionId, String username, String token, int[] packageIds) {
        // Joins the package ids with commas and asks whether any is bought for the section.
        // Example: [12,34] gives "12,34", and an empty array gives "". The result is true only
        // when the reply's "auth" is 1. Caching, cookies and redirects are off, and the username
        // and token are inserted as given.
        boolean isBuy = false;
        StringBuilder packageList = new StringBuilder();
        if (packageIds.length > 0) {
            for (int id : packageIds) {
                packageList.append(id).append(",");
            }
            if (packageList.length() > 0) {
                // Removes the trailing comma left by the loop.
                packageList.deleteCharAt(packageList.length() - 1);
            }
        }
        String url = ("http://api.ddp.vip.videohub.example/buyed/multiIsvalid" + "?username=%s&token=%s&sectionid=%s&packageids=%s");
        url = String.format(url, username, token, sectionId, packageList.toString());

        OkHttpWrapperClient request = new OkHttpWrapperClient.Builder().url(url)
                .enableCache(false)
                .cookie(false)
                .redirectSupport(false)
                .get()
                .build();
        BaseLocalModel localModel = HttpUtils.doHttp(request);
        if (localModel != null && !TextUtils.isEmpty(localModel.getData())) {
            try {
                JSONObject jsonObject = new JSONObject(localModel.getData());
                if (jsonObject.optInt("auth") == 1) {
                    isBuy = true;
                }
            } catch (JSONException e) {
                LogUtils.error("is Buy By SectionId Error");
            }
        }
        return isBuy;
    }

    /**
     * Returns false without a request when username or token is empty. errorCode "0" means signed
     * today; "1" quietly means not signed; any other code is logged with the server message. Any
     * failure gives false.
     */
    public boolean isTodayPcard(String username, String token) {
        boolean result = false;
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(token)) {
            return result;
        }
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("username=" + username);
            builder.append("&token=" + token);
            String addStr = DataCommon.addBipParam(context);
            builder.append(addStr);
            String works = "http://api.usergrowth.videohub.example/springmvc/isTodayPcard";
            BaseLocalModel model = HttpUtils.httpGet(works, builder.toString());
            String data = model.getData();
            JSONObject jsonObject = new JSONObject(data);
            String errorCode = jsonObject.optString("errorCode");
            if ("0".equals(errorCode)) {
                result = true;
            } else if (!"1".equals(errorCode)) {
                LogUtils.error("request is today sign info error --> " + jsonObject.optString("message"));
            }
        } catch (Exception e) {
            LogUtils.error("request today sign error!!");
        }
        return result;
    }

    /**
     * Delegates registration to the PassportClient singleton with the caller's string array.
     */
    public User.UserAttribute newRegister(String str[]) {
        return PassportClient.getInstance(context).register(str);
    }

    /**
     * APH远程遥控
     */
    public String remoteLogin(String aphId) {
        // Builds a JSON command (event "10" with the login token and username) and encodes it with
        // ThreeDESUtil using a random index from 1 to 10. The same index is sent in the query
        // alongside the device UUID as sender and aphId as target. If encoding fails, cmd stays ""
        // and the request is still sent. The raw response body is returned.
        String cmd = "";
        JSONObject json = new JSONObject();

        String fromId = UUIDDatabaseHelper.getInstance(context).getUUID();
        int index = new Random().nextInt(10) + 1;
        try {
            json.put("event", "10");
            json.put("token", AccountPreferences.getLoginToken(context));
            json.put("username", AccountPreferences.getUsername(context));
            LogUtils.error("remote login cmd created");
            cmd = URLEncoder.encode(ThreeDESUtil.Encode(json.toString(), index), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "http://client.aplus.videohub.example/proxy_websocket/";
        String queryString = String.format("from=%s&to=%s&cmd=%s&index=%s", fromId, aphId, cmd, index);
        LogUtils.error("remote login　url: " + url + " from: " + fromId + " to: " + aphId);
        return HttpUtils.httpGet(url, queryString).getData();
    }

    /**
     * 获取联通校验码
     */
    public VipBuyOrderInfo sendUnicomVerifyCode(Bundle b) {
        VipBuyOrderInfo ret = null;
        try {
            ret = (VipBuyOrderInfo) new UnicomVerifyCodeRequest(b).execute();
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return ret;
    }

    /**
     * <p>
     * 兑换接口
     * </p>
     * <p>
     * contenttype：内容类型
     * </p>
     * <p>
     * cost：兑换的点数
     * </p>
     */
    public TicketExchange ticketExchange(String contentType, String contentId, String sectionId, int cost, boolean isLiveCenter) {
        // Builds the exchange request. contentid and sectionid are added only when non-empty.
        // outorderid is the current time in milliseconds, a dot, and a random int. Logged-in users
        // add the username and the URL-decoded token; a decoding failure just leaves the token
        // out. Live-center exchanges also add an encoded "fromchannel". BIP parameters are merged
        // into the bundle before the query is built. A non-empty reply is parsed; anything else
        // gives null.
        TicketExchange result = null;
        try {
            Bundle data = new Bundle();
            data.putString("format", "json");
            data.putString("cost", cost + "");
            data.putString("contenttype", contentType);
            if (!TextUtils.isEmpty(contentId)) {
                data.putString("contentid", contentId);
            }
            if (!TextUtils.isEmpty(sectionId)) {
                data.putString("sectionid", sectionId);
            }
            data.putString("outorderid", System.currentTimeMillis() + "." + new Random(1000).nextInt());
            if (AccountPreferences.getLogin(context)) {
                data.putString("username", AccountPreferences.getUsername(context));
                try {
                    data.putString("token", URLDecoder.decode(AccountPreferences.getLoginToken(context), "UTF-8"));
                } catch (Exception e) {
                }
            }
            if (isLiveCenter) {
                data.putString("fromchannel", URLEncoder.encode("appid=" + context.getPackageName(), "UTF-8"));
            }
            DataCommon.addBipParam(context, data);
            String purchaseUrl = "http://api.ddp.vip.videohub.example/ticket/exchangev2";
            BaseLocalModel model = HttpUtils.httpGet(purchaseUrl, HttpUtils.generateQuery(data), 10000);
            if ((model != null) && (!TextUtils.isEmpty(model.getData()))) {
                result = TicketExchange.parseFromJson(model.getData());
            }
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
        return result;
    }

    /**
     * 联通专用
     */
    public HashMap<String, String> unicomSubstitutionPay(Bundle b) {
        // The request result is cast without checking its type; any exception, including a failed
        // cast, is logged and gives null.
        HashMap<String, String> ret = null;
        try {
            ret = (HashMap<String, String>) new VasSubstitutionPayRequest(b).execute();
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return ret;
    }
}
