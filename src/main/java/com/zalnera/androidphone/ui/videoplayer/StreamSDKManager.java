/*
 * Builds play requests for a native streaming SDK and relays its asynchronous answers to a
 * PlayHost. A single eager instance serves live channels, VOD items, first play by id, and
 * downloads. Each build method fills a parameter map and creates a PlayCallback, then either opens
 * a new session or asks the SDK to move an existing one to another stream. When the SDK answers,
 * the callback records the session handle in streamHandles, parses the play info into a BoxPlay2,
 * and may request a different format through switchFormatIfNeeded. It then hands the play URL or a
 * failure to the host. configSdk must succeed before any session opens, and openStreaming and
 * getNextStreaming call it lazily. Error details carried in the SDK's bip string are parsed by
 * StreamErrorInfo and sent as events by reportError.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.PpiHelper;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.dac.DacExtraRecord;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ElapsedTimer;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.parser.ApiRequest;
import com.zalnera.android.data.parser.BoxPlayParser;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.download.provider.IStreamSdkManager;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.dynamic.DynamicLoadManager;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.streamingsdk.PPStreamingSDK.CloseInfo;
import com.zalnera.streamingsdk.PPStreamingSDK.NextStreamingInfo;
import com.zalnera.streamingsdk.PPStreamingSDK.ResponseInfo;
import com.zalnera.streamingsdk.PPStreamingSDK.Streaming_Callback;

import java.io.File;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

/**
 * sdk处理
 */
public class StreamSDKManager implements IStreamSdkManager {
    /**
     * Becomes true only after PPStreamingSDK.setConfig returns without throwing. openStreaming and
     * getNextStreaming check it, so a failed configuration is retried on the next request.
     */
    private boolean configured = false;
    /**
     * Created eagerly when the class loads, so getInstance needs no lazy construction.
     */
    private static StreamSDKManager instance = new StreamSDKManager();
    /**
     * Started in openStreaming just before the SDK is called and finished in reportError. The
     * measured span therefore runs from the last open request to the first reported error.
     */
    private ElapsedTimer dataStats;
    /**
     * Holds the serial number parsed from the most recent SDK response. It is shared by every
     * request, so each callback overwrites it before passing it to the host.
     */
    private long serialNum;//串号
    /**
     * Captures the network type when a request's parameters are built. The callback stores it in
     * the StreamHandle, and getNextWhenNetChange later compares it against the current network.
     */
    private boolean lastMobileNetwork;

    private StreamSDKManager() {
        streamHandles = new HashMap<String, StreamHandle>();
        dataStats = new ElapsedTimer();
        LogUtils.info(" streaming sdk init ====>");
    }

    /**
     * Pairs an SDK session id with the network type it was opened on, so a later request can tell
     * whether the network has changed since.
     */
    private static class StreamHandle {
        final long sessionId;
        boolean mobile;

        StreamHandle(long sid, boolean mobile) {
            sessionId = sid;
            this.mobile = mobile;
        }
    }

    /**
     * Keyed by format type, a dash and the content id; for example, live channel 3000 is stored
     * under "101-3000". Entries are written by callbacks, read before a new request and removed by
     * closeStreamSDK.
     */
    private HashMap<String, StreamHandle> streamHandles;

    public static synchronized StreamSDKManager getInstance() {
        return instance;
    }

    /**
     * Delegates to Helpers only when the video id is non-empty, the context is non-null and a
     * network is available. Otherwise it logs and returns an empty string rather than null.
     */
    public static String getUnicomInfo(Context context, String vid) {
        LogUtils.info("jsmith getUnicomInfo video id is => " + vid);
        String unicomInfo;
        if (!TextUtils.isEmpty(vid) && context != null && NetworkUtils.isNetworkAvailable(context)) {
            unicomInfo = Helpers.getInstance(context).getUnicomInfo("" + vid);
        } else {
            LogUtils.error("jsmith getUnicomInfo no network ==> ");
            unicomInfo = "";
        }
        return unicomInfo;
    }

    /**
     * 解析串号
     */
    public long parseSerialNum(String playUrl) {
        // Reads the value after the first "serialnum=" up to the next '&' or the end of the URL.
        // For example, "h?serialnum=123&a=b" gives 123. A null URL, a missing key or a value that
        // does not parse leaves the result at 0.
        long serialNum = 0;
        if (playUrl != null && playUrl.contains("serialnum=")) {
            int serialnumPos = playUrl.indexOf("serialnum=");
            int serialnumEndPos = playUrl.indexOf('&', serialnumPos + "serialnum=".length()); // 找到下一个'&'位置
            if (serialnumEndPos != -1) {
                serialNum = ParseUtil.parseLong(
                        playUrl.substring(serialnumPos + "serialnum=".length(), serialnumEndPos),
                        0);  // 找到串号内容
            } else {
                serialNum = ParseUtil.parseLong(
                        playUrl.substring(serialnumPos + "serialnum=".length(), playUrl.length()),
                        0);  // 找到串号内容
            }

        }
        return serialNum;
    }

    private BoxPlay2 buildBoxPlay(Context context, ResponseInfo responseInfo, Bundle bundle) {
        // Dereferences responseInfo, so callers must have rejected a null response first.
        return new BoxPlayParser(context, bundle).orEmpty(responseInfo.playInfo);
    }

    public void closeStreamSDK(int format_type, long channelId) {
        // Removing the entry before closing means a second close for the same key finds nothing.
        // An unknown key gives session id 0, which closeStreaming ignores.
        StreamHandle streamHandle = streamHandles.remove(format_type + "-" + channelId);
        long sid = streamHandle == null ? 0 : streamHandle.sessionId;
        LogUtils.error("stream closeStreamSDK =>" + channelId + "," + sid + "" + formatName(format_type));
        closeStreaming(sid);
    }

    /**
     * Used only to label log lines: 101 is live, 102 is download, and every other code falls
     * through to the default.
     */
    private static String formatName(int format_type) {
        if (format_type == 100) {
            return "";
        } else if (format_type == 101) {
            return "live";
        } else if (format_type == 102) {
            return "download";
        }
        return "";
    }

    /**
     * config sdk，配置成功后不再重复配置
     */
    public void configSdk(Context context) {
        // Configuration happens at most once per process. It is built as a query-style URI from
        // the package name, release channel, device model, OS release, MAC address and stored
        // UUID.
        if (!configured) {
            StringBuilder sb = new StringBuilder();
            sb.append("pptv://config?");
            sb.append("appplt=aph&");
            sb.append("appver=5.5.3").append("&");
            sb.append("appid=").append(context.getPackageName()).append("&");
            sb.append("platform=").append(DataCommon.platform).append("&");
            sb.append("tunnel=").append(DataService.getReleaseChannel()).append("&");
            sb.append("version=").append("6").append("&");
            sb.append("").append(Helpers.getPPBpxVersion(context)).append("&");
            sb.append("gslbversion=").append("2").append("&");
            sb.append("").append("&");
            sb.append("issupportvirtual=").append("1").append("&");
            // If encoding throws, both the OS release and device model fields are skipped, but
            // configuration still continues with the remaining fields.
            try {
                sb.append("").append(URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8")).append("&");
                sb.append("deviceType=").append(URLEncoder.encode(Build.MODEL, "UTF-8")).append("&");
            } catch (Exception e) {
                LogUtils.error("encode exception");
            }
            sb.append("mac=").append(NetworkUtils.getMacAddress(context)).append("&");
            sb.append("imei=").append(UUIDDatabaseHelper.getInstance(context).getUUID()).append("&");
            sb.append("systemNumber=").append(String.valueOf(0));

            String configParams = sb.toString();
            LogUtils.error("~~stream config param" + configParams);
            // The static SDK fields must be set before setConfig, because the SDK reads its
            // library and log locations from them. Any exception leaves configured false.
            try {
                File file = context.getCacheDir();
                String logFilePath = file.getAbsolutePath();
                PPStreamingSDK.cpuArch = DynamicLoadManager.getCpuArch();
                // The library directory is a sibling of the cache directory; for example,
                // /data/data/app/cache gives /data/data/app/lib.
                PPStreamingSDK.libPath = file.getParentFile().getAbsolutePath() + "/lib";
                PPStreamingSDK.logPath = logFilePath;
                PPStreamingSDK.logOn = false;
                PPStreamingSDK.setConfig(configParams);

                configured = true;
            } catch (Exception e) {
                LogUtils.error("Stream SDK error:setConfig:" + e, e);
            }

        }
    }

    /**
     * build live play link
     */
    public void buildLivePlayLink(Context context, final long channelId, final int start, final String UrlBip, final PlayHost playCallBack) {
        // A non-positive channel id or a missing host ends the request at once. The host is told
        // of the failure with reason 0 when it exists.
        if (channelId <= 0 || playCallBack == null) {
            LogUtils.error("get play livevideo error " + channelId);
            if (playCallBack != null) {
                playCallBack.onPlayFailed(playCallBack.getVvid(), 0);
            }
            return;
        }
        if (context == null)
            return;
        final Context appContext = context.getApplicationContext();
        int format;
        // On a mobile network with flow saving enabled, the configured saving format overrides the
        // user's last choice. A result of -1 means no format parameter is sent.
        if (NetworkUtils.isMobileNetwork(appContext)
                && DownloadHelper2.isStFlowEnabled(appContext)) {
            format = ConfigUtil.getSTFlow(appContext);
        } else {
            format = playCallBack.getLastFtSelect();
        }
        LogUtils.error("" + format);
        final String viewFrom = UrlBip;
        final String vvid = playCallBack.getVvid();
        final PlayDacTracker dacTracker = playCallBack.getDACHelper();
        try {
            LogUtils.error("" + format);
            playCallBack.onPlayPrepare(vvid);
            // The engine start result is sent to the SDK and later stored on the tracker as
            // bpxEnabled.
            final boolean enableBpx = Helpers.startP2PEngine(appContext);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("", "1");
            params.put("ppType", BoxPlay2.getUserType(appContext, false));
            String token = AccountPreferences.getLoginToken(appContext);
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }
            params.put("", channelId + "");
            params.put("playType", "2");
            if (format != -1) {
                params.put("", format + "");
            }
            params.put("playMode", "1");
            params.put("", enableBpx ? "1" : "0");

            // Must be set before the callback can run, because the callback copies it into the new
            // StreamHandle.
            lastMobileNetwork = NetworkUtils.isMobileNetwork(appContext);
            params.put("accessType", lastMobileNetwork ? "" : "wifi");

            params.put("limitDuration", ConfigUtil.getDuration(appContext) + "");
            params.put("playProtocol", "");

            // always use the http port
            short port = Helpers.getInstance(appContext).getPort("http");
            // A negative port means no local HTTP port is available. The request fails with stop
            // code and reason 440 before anything is opened.
            if (port < 0) {
                LogUtils.error("" + port);
                if (dacTracker != null) {
                    dacTracker.setStopCode("440");
                }
                playCallBack.onPlayFailed(vvid, 440);
                return;
            }
            params.put("port", "" + port);

            params.put("", "" + 1);
            params.put("m3u8Softfts", "");

            // start arrives in milliseconds and the SDK expects seconds; for example, 90500
            // becomes "90". A start of 0 or less sends no seek.
            if (start > 0) {
                params.put("seekTime", (start / 1000) + "");//单位秒
            }

            boolean isAudioOnly = playCallBack != null ? playCallBack.isAudioOnly() : false;
            params.put("isaudio", isAudioOnly ? "1" : "0");
            params.put("", vvid);
            params.put("viewfrom", viewFrom);

            // A plain local copy so the anonymous callback can capture the chosen format.
            int ft = format;

            // The SDK may call this more than once for one request. That happens after a retry or
            // after switchFormatIfNeeded asks for another stream, so the flags on the callback
            // carry state between calls.
            PlayCallback playCallback = new PlayCallback() {
                @Override
                public void invoke(long h, long l, ResponseInfo responseInfo, Object tag) {
                    serialNum = getSerialNum(responseInfo);
                    LogUtils.error("stream callback l h:" + h + "" + formatName(101) + ""
                            + retryPending);
                    // The handle is stored before the response is checked, so even a failed
                    // session can later be found, reused or closed under "101-" plus the channel
                    // id.
                    streamHandles.put(101 + "-" + channelId, new StreamHandle(h, lastMobileNetwork));

                    // retryPending is set only when an existing session was asked for its next
                    // stream. If that answer has no URL, one fresh session is opened with the same
                    // parameter map, and clearing the flag first stops a second empty answer from
                    // looping.
                    if (retryPending) {
                        playCallBack.onRetryPlay(vvid);
                        if (responseInfo == null || TextUtils.isEmpty(responseInfo.playUrl)) {
                            retryPending = false; // retry once
                            openStreaming(appContext, params, 2, this, 101);
                            return;
                        }
                    }

                    BoxPlay2 boxPlay = playCallBack.getBoxPlay();
                    int videoFt = -1;
                    String videoUrl = null;
                    try {
                        if(responseInfo != null) {
                            LogUtils.error("~~stream open result  playUrl  === " + responseInfo.playUrl);
                            LogUtils.error("~~stream open result  bipInfo  === " + responseInfo.bipInfo);
                        }
                        if (responseInfo == null) {
                            LogUtils.error("get boxplay error");
                            if (playCallBack != null) {
                                playCallBack.onPlayFailed(vvid, 0);
                            }
                            return;
                        }

                        String ppType = BoxPlay2.getType("phone.android", false,
                                AccountManager2.isVip(appContext), false, appContext);

                        Bundle bundle = new Bundle();
                        if (!TextUtils.isEmpty(vvid) && !TextUtils.isEmpty(ppType)) {
                            bundle.putString("type", ppType);
                            bundle.putString("", vvid);
                        }
                        bundle.putString("", DataService.getLocalVersionName(appContext));
                        boxPlay = buildBoxPlay(appContext, responseInfo, bundle);

                        // After a format switch, bypassPaidCheck is true on this same callback
                        // object, so the answer to the switched stream is not checked again.
                        if (!bypassPaidCheck && switchFormatIfNeeded(appContext, boxPlay, responseInfo, ft, h, this,
                                params, channelId, 101, 2)) {
                            return;
                        }

                        // The format actually served is read from the URL. When none can be read,
                        // the requested format is assumed instead.
                        videoUrl = getPlayUrl(responseInfo);
                        videoFt = parseFtFromUrl(videoUrl);
                        LogUtils.error("jsmith live StreamingSDK videourl ft = " + videoFt);
                        if(videoFt <= -1) {
                            videoFt = ft;
                        }

                        StreamErrorInfo streamError = new StreamErrorInfo(getBipInfo(responseInfo));
                        // A positive error code from the bip string is reported and used as the
                        // stop code. Missing play info or URL still fails the request even without
                        // such a code.
                        if (TextUtils.isEmpty(responseInfo.playInfo) || TextUtils.isEmpty(videoUrl)) {
                            if (dacTracker != null && streamError.errorCode != null && ParseUtil.parseInt(streamError.errorCode) > 0) { // should report error
                                reportError(appContext, streamError);
                                dacTracker.setStopCode(streamError.errorCode);
                            }
                            playCallBack.onPlayFailed(vvid, 0);
                            return;
                        }

                        // The parsed box play gets the final URL before it is handed to the host.
                        // Helpers caches the play info only when a channel was parsed.
                        if (boxPlay != null) {
                            boxPlay.playUrl = videoUrl;
                            if (boxPlay.channel != null) {
                                Helpers.getInstance(appContext).setPlayInfo(videoUrl, ppType, boxPlay.getRawXML());
                            }
                            playCallBack.setBoxPlay(vvid, boxPlay);
                        }
                    } catch (Exception e) {
                        playCallBack.onRetryPlay(vvid);
                        LogUtils.error("~~stream sdk crash" + e);
                    }

                    if (videoUrl != null && videoUrl.contains("")) {
                        if (dacTracker != null) {
                            dacTracker.statusType = "";
                        }
                    } else if (videoUrl != null && videoUrl.contains("") && dacTracker != null) {
                        dacTracker.statusType = "";
                    }
                    if (dacTracker != null) {
                        dacTracker.bpxEnabled = enableBpx;
                    }
                    // The box play must contain an item for the served format. Otherwise the host
                    // receives the session id through setVid and then a failure.
                    if (boxPlay == null || videoFt == -1 || boxPlay.getItem(videoFt) == null) {
                        LogUtils.error("boxPlay == null||ft == -1");
                        playCallBack.setVid(vvid, h);
                        playCallBack.onPlayFailed(vvid, 0);
                        return;
                    }
                    if (dacTracker != null) {
                        dacTracker.setPhase(40);
                    }

                    playCallBack.setFt(vvid, videoFt);
                    BoxPlay2.Dt dt = boxPlay.getDt(videoFt);
                    if (TextUtils.isEmpty(videoUrl)) {
                        if (dacTracker != null) {
                            dacTracker.setStopCode("1");
                        }
                        playCallBack.onPlayFailed(vvid, 0);
                    } else {
                        if (dt != null && dacTracker != null) {
                            dacTracker.boxPlayPh = dt.sh;
                            LogUtils.debug("boxplay buildLivePlayLink ph = " + dt.sh);
                        }
                        // When payment is needed, the host already holds the box play from
                        // setBoxPlay but receives no URL from this call.
                        if (BoxPlay2.isNeedPay(boxPlay)) {
                            return;
                        }

                        playCallBack.onPlayUrlReady(vvid, videoUrl, serialNum);
                    }

                }
            };

            // A session is reused only when the host is already playing this channel and a
            // positive handle is stored. Otherwise a new session is opened, which clears any retry
            // state.
            StreamHandle streamHandle = streamHandles.get(101 + "-" + channelId);
            long oldhand = streamHandle == null ? 0 : streamHandle.sessionId;
            LogUtils.error("stream live vid:" + channelId + ""
                    + oldhand + "" + formatName(101) + "");
            if (isSameChannelPlaying(playCallBack, playCallBack.getBoxPlay(), channelId) && oldhand > 0) {
                playCallback.retryPending = true;
                getNextWhenNetChange(appContext, params, channelId, format, 101, 2, 1, oldhand, playCallback);
            } else {
                playCallback.retryPending = false;
                openStreaming(appContext, params, 2, playCallback, 101);
            }
        } catch (Exception e) {
            try {
                if (dacTracker != null) {
                    dacTracker.setStopCode("1");
                }
                playCallBack.onPlayFailed(vvid, 0);
            } catch (Exception et) {
            }
            LogUtils.error("live video error->" + e);
        }
    }

    /**
     * 获取网络变化时streamhandle
     */
    private void getNextWhenNetChange(final Context appContext, HashMap<String, String> params, long channelId,
                                      int ft, int format_type, int playScene, int reasonType, long h,
                                      final PlayCallback playCallback) {
        // 当原因为网络变化，判断网络是否相同，不相同则选择重开原vid，相同则换s型
        if (reasonType == 1) {
            // For reason 1, a stored session opened on a different network type is closed, and a
            // new one is opened with accessType rewritten. Because params is the same map the
            // callback captured, a later retry also uses the new value. With the same network, the
            // SDK is asked to switch the existing session to format ft.
            StreamHandle streamHandle = streamHandles.get(format_type + "-" + channelId);
            boolean currentNet = NetworkUtils.isMobileNetwork(appContext);
            if (streamHandle != null && streamHandle.mobile != currentNet) {
                LogUtils.error("getNextWhenNetChange oldNet = " + streamHandle.mobile + " newNet = " + currentNet);
                lastMobileNetwork = currentNet;
                // 关闭streamhandle
                closeStreaming(streamHandle.sessionId);
                // 重开streamhandle
                params.put("accessType", currentNet ? "" : "wifi");
                openStreaming(appContext, params, playScene, playCallback, format_type);
                return;
            }
        }
        getNextStreaming(appContext, reasonType, h, ft, playCallback);
    }

    /**
     * build first play link
     */
    public void buildFirstPlayLink(final Context context, long vid, final long channelId, final String viewFrom,
                                   final int defaultFt, final PlayHost playCallBack) {
        if (playCallBack == null) {
            return;
        }

        LogUtils.error("build play link from id");
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();

        // The channel id takes precedence when positive, and the result is also the key suffix
        // under format type 100.
        final long calChannelVid = channelId > 0 ? channelId : vid;
        final PlayDacTracker dacTracker = playCallBack.getDACHelper();
        final String vvid = playCallBack.getVvid();

        try {
            final String userType = BoxPlay2.getUserType(appContext, false);
            final Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(userType)) {
                bundle.putString("type", userType);
                bundle.putString("", vvid);
            }
            bundle.putString("", DataService.getLocalVersionName(appContext));
            // Format 3 is lowered to 2 for accounts that fail isVip. A stored format of -1 falls
            // back to defaultFt.
            int format = DownloadHelper2.getDefaultFt(appContext);
            if (format == 3 && !AccountPreferences.isVip(appContext)) {
                format = 2;
            }
            if (format == -1) {
                format = defaultFt;
            }

            LogUtils.error("" + format);
            final boolean enableBpx = Helpers.startP2PEngine(appContext);

            final String playMode = ConfigUtil.getP2PPlaymode(appContext);
            if ("1".equals(playMode)) {
            } else if ("5".equals(playMode)) {
            } else if ("4".equals(playMode)) {
            } else {
            }

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ppType", userType);
            String token = AccountPreferences.getLoginToken(appContext);
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }
            params.put("", 1 + "");
            if (calChannelVid > 0) {
                params.put("", calChannelVid + "");
            }
            params.put("playType", "1");
            if (format != -1) {
                params.put("", format + "");
            }
            // playMode is "0" only when the configured mode is exactly "0"; every other mode sends
            // "1".
            params.put("playMode", ConfigUtil.getP2PPlaymode(appContext).equals("0") ? "0" : "1");
            params.put("", enableBpx ? "1" : "0");
            lastMobileNetwork = NetworkUtils.isMobileNetwork(appContext);
            params.put("accessType", lastMobileNetwork ? "" : "wifi");

            params.put("limitDuration", ConfigUtil.getDuration(appContext) + "");
            params.put("type", "ppvod2");

            params.put("playProtocol", "");

            // always use the http port
            short port = Helpers.getInstance(appContext).getPort("http");
            // With no HTTP port, this path reports a null box play through onBoxPlayReady instead
            // of calling onPlayFailed.
            if (port < 0) {
                playCallBack.onBoxPlayReady(vvid, null);
                return;
            }
            params.put("port", "" + port);

            params.put("", "" + 1);
            params.put("m3u8Softfts", "3|2|1|0");

            params.put("isaudio", "0");
            params.put("", vvid);
            params.put("virtualmode", "1");
            params.put("viewfrom", viewFrom);

            final int ft = format;
            // First play always opens a new session with flag 1 and format type 100, and never
            // reuses a stored handle.
            openStreaming(appContext, params, 1,
                    new PlayCallback() {
                        @Override
                        public void invoke(long h, long l, ResponseInfo responseInfo, Object tag) {
                            serialNum = getSerialNum(responseInfo);
                            LogUtils.error("stream build first callback h:" + h + ""
                                    + formatName(100));
                            streamHandles.put(100 + "-" + calChannelVid, new StreamHandle(h, lastMobileNetwork));

                            // A null response and a response missing play info or URL both end in
                            // onBoxPlayReady. In the second case the host receives whatever box
                            // play could be parsed, possibly null.
                            if (responseInfo == null) {
                                playCallBack.onBoxPlayReady(vvid, null);
                                return;
                            }
                            BoxPlay2 boxPlay = null;
                            if (!TextUtils.isEmpty(responseInfo.playInfo)) {
                                boxPlay = buildBoxPlay(appContext, responseInfo, bundle);
                            }

                            if (TextUtils.isEmpty(responseInfo.playInfo) || TextUtils.isEmpty(responseInfo.playUrl)) {
                                playCallBack.onBoxPlayReady(vvid, boxPlay);
                                return;
                            }

                            if (switchFormatIfNeeded(appContext, boxPlay, responseInfo, ft, h, this,
                                    params, calChannelVid, 100, 1)) {
                                return;
                            }

                            final String videoUrl = getPlayUrl(responseInfo);
                            int vft = parseFtFromUrl(videoUrl);
                            LogUtils.error("jsmith build first StreamingSDK videourl ft = " + vft);
                            if(vft <= -1) {
                                vft = ft;
                            }
                            final int videoFt = vft;

                            playCallBack.setFt(vvid, videoFt);

                            // Only a box play with a parsed channel is treated as playable.
                            // Otherwise the host just receives it through onBoxPlayReady.
                            if (boxPlay != null && boxPlay.channel != null) {
                                boxPlay.playUrl = videoUrl;
                                // Marks which sub-video is selected, using the channel-or-vid id
                                // as the channel and the original vid as the target.
                                setChannelFt(boxPlay, calChannelVid, vid);
                                playCallBack.setBoxPlay(vvid, boxPlay);
                                Helpers.getInstance(appContext).setPlayInfo(videoUrl, userType, boxPlay.getRawXML());
                                BoxPlay2.Dt dt = boxPlay.getDt(videoFt);
                                if (dt != null && dacTracker != null) {
                                    dacTracker.boxPlayPh = dt.sh;
                                    LogUtils.debug("boxplay buildFirstPlayLink ph = " + dt.sh);
                                }
                                // A recorded stream is offered to the host only once
                                // Video.isVideoBegin accepts the channel's begin time.
                                if (!TextUtils.isEmpty(videoUrl) && videoUrl.contains("record.m3u8")) {
                                    long begin_time = boxPlay != null && boxPlay.channel != null ? boxPlay.channel.duration : 0; // the parser keeps the channel's online time (olt) there
                                    if (Video.isVideoBegin(begin_time)) {
                                        playCallBack.onRecordUrl(vvid, videoUrl);
                                    }
                                }

                                if (videoUrl != null && videoUrl.contains("")) {
                                    if (dacTracker != null) {
                                        dacTracker.statusType = "";
                                    }
                                } else if (videoUrl != null && videoUrl.contains("") && dacTracker != null) {
                                    dacTracker.statusType = "";
                                }
                                if (dacTracker != null) {
                                    dacTracker.bpxEnabled = enableBpx;
                                }
                                final long begin_time = boxPlay != null && boxPlay.channel != null ? boxPlay.channel.duration : 0; // the parser keeps the channel's online time (olt) there
                                // The same begin-time check gates onUriReady. Before that time,
                                // the host has the box play from setBoxPlay but receives no URI.
                                if (Video.isVideoBegin(begin_time)) {
                                    playCallBack.onUriReady(vvid, Uri.parse(videoUrl), serialNum);
                                }
                            } else {
                                playCallBack.onBoxPlayReady(vvid, boxPlay);
                            }
                        }
                    }, 100);

        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            playCallBack.onBoxPlayReady(vvid, null);
        }
    }

    public void buildVodPlayLink(final Context context, PlayItem playItem, final int defaultFt, final PlayHost playCallBack) {
        buildVodPlayLinkWithFt(context, playItem, defaultFt, playCallBack, 100, -1);
    }

    /**
     * playType is the format-type key used in streamHandles and sent to the carrier SDK: 102 marks
     * a download, and anything else is treated as play. retryType is only logged.
     */
    public void buildVodPlayLinkWithFt(final Context context, PlayItem playItem, final int defaultFt, final PlayHost playCallBack, final int playType, int retryType) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        // playCallBack is used outside the try block, so a null host throws to the caller instead
        // of being reported.
        final String vvid = playCallBack.getVvid();
        final PlayDacTracker dacTracker = playCallBack.getDACHelper();
        try {
            ChannelDetailInfo channelDetail = null;
            if (playItem.channelInfo instanceof ChannelDetailInfo) {
                channelDetail = (ChannelDetailInfo) playItem.channelInfo;
            }

            // For non-cloud play, a channel detail with a non-empty video list is required. It is
            // fetched by vid up to twice, and the first non-empty result is kept on playItem.
            if (!playCallBack.isCloudPlay()) {
                if (channelDetail == null || channelDetail.getVideoList() == null || channelDetail.getVideoList().isEmpty()) {
                    if (dacTracker != null) {
                        dacTracker.setPhase(20);
                    }
                    for (int i = 0; i < 2; i++) {
                        try {
                            channelDetail = DataService.get(appContext).getChannelDetailByVid(playItem.video.getVid());
                        } catch (Exception e) {
                            LogUtils.error(e.toString(), e);
                            if (dacTracker != null) {
                                dacTracker.setStopCode("411");
                            }
                        }
                        if (channelDetail == null || channelDetail.getVideoList() == null
                                || channelDetail.getVideoList().isEmpty()) {
                            LogUtils.error("");
                            continue;
                        }
                        playItem.channelInfo = channelDetail;
                        break;
                    }

                }

                if (channelDetail == null || channelDetail.getVideoList() == null || channelDetail.getVideoList().isEmpty()) {
                    LogUtils.error("");
                    // A missing detail sets stop code 412, and a detail with no videos sets 410.
                    // Both fail the host with reason 0.
                    int errorCode = channelDetail == null ? 412 : 410;
                    if (dacTracker != null) {
                        dacTracker.setStopCode("" + errorCode);
                    }
                    playCallBack.onPlayFailed(vvid, 0);
                    return;
                }
            }

            Video video = playItem.video;

            // The video to play is chosen from the detail when one exists. The detail's copy of
            // the requested vid is used, or its first video when the vid is absent or missing from
            // the list.
            if (video == null) {
                if (channelDetail != null) {
                    playItem.video = channelDetail.getVideoList().get(0);
                }
            } else {
                if (channelDetail != null) {
                    Video currentVideo = channelDetail.getVideo(video.getVid());
                    if (currentVideo == null) {
                        currentVideo = channelDetail.getVideoList().get(0);
                    }
                    playItem.video = currentVideo;
                }
            }

            if (!playCallBack.isCloudPlay() && playItem.video == null) {
                LogUtils.error("playItem.video == null");
                if (dacTracker != null) {
                    dacTracker.setStopCode("411");
                }
                playCallBack.onPlayFailed(vvid, 0);
                return;
            }
            if (dacTracker != null) {
                dacTracker.channelCode = "1";
            }
            final BoxPlay2 boxPlay = playCallBack.getBoxPlay();

            // Cloud play overrides the user type with a fixed cloud type string. The download flag
            // passed to getUserType is true only for format type 102.
            final String userType = BoxPlay2.getUserType(appContext, playType == 102);
            final String ppType = playCallBack.isCloudPlay() ? "phone.android.cloudplay" : userType;
            final Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(vvid) && !TextUtils.isEmpty(ppType)) {
                bundle.putString("type", ppType);
                bundle.putString("", vvid);
            }
            bundle.putString("", DataService.getLocalVersionName(appContext));
            int format = playCallBack.getLastFtSelect();
            // The user's last choice wins unless it is -1, or the default is 22 and the item is
            // flagged isShowDubi. For example, last 2 with default 22 and isShowDubi gives 22.
            if ((defaultFt == 22 && playItem != null && playItem.isShowDubi) || format == -1) {
                format = defaultFt;
            }

            LogUtils.error("" + format);
            final boolean enableBpx = Helpers.startP2PEngine(appContext);

            final String playMode = ConfigUtil.getP2PPlaymode(appContext);
            if ("1".equals(playMode)) {
            } else if ("5".equals(playMode)) {
            } else if ("4".equals(playMode)) {
            } else {
            }

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ppType", ppType);
            // playScene goes only into the parameter map. openStreaming below is always called
            // with flag 1. Cloud play also sends the token even when empty, plus the item's play
            // code.
            int playScene = 1;
            if (playCallBack.isCloudPlay()) {
                playScene = 2;
                params.put("token", AccountPreferences.getLoginToken(appContext));//云播要传递token
                params.put("playStr", playItem.channelInfo.getPlayCode());
            } else {
                String token = AccountPreferences.getLoginToken(appContext);
                if (!TextUtils.isEmpty(token)) {
                    params.put("token", token);
                }
            }
            params.put("", "" + playScene);
            // A non-positive video vid is replaced by the channel's vid when that is positive. The
            // resulting string is both the requested id and the streamHandles key suffix.
            long channel_id = playItem.channelInfo.getVid();
            String vid_str = playItem.video.vid + "";
            if (TextUtils.isEmpty(vid_str) || ParseUtil.parseLong(vid_str) <= 0) {
                if (channel_id > 0) {
                    vid_str = channel_id + "";
                }
            }
            params.put("", vid_str);
            params.put("playType", "1");
            if (format != -1) {
                params.put("", format + "");
            }
            params.put("playMode", ConfigUtil.getP2PPlaymode(appContext).equals("0") ? "0" : "1");
            params.put("", enableBpx ? "1" : "0");

            lastMobileNetwork = NetworkUtils.isMobileNetwork(appContext);
            params.put("accessType", lastMobileNetwork ? "" : "wifi");
            params.put("limitDuration", ConfigUtil.getDuration(appContext) + "");
            params.put("type", "ppvod2");
            params.put("playProtocol", "");
            // always use the http port
            short port = Helpers.getInstance(appContext).getPort("http");
            if (port < 0) {
                LogUtils.error("" + port);
                if (dacTracker != null) {
                    dacTracker.setStopCode("440");
                }
                playCallBack.onPlayFailed(vvid, 440);
                return;
            }
            params.put("port", port + "");
            params.put("", 1 + "");
            params.put("m3u8Softfts", "3|2|1|0");
            params.put("isaudio", playCallBack.isAudioOnly() ? "1" : "0");
            params.put("", vvid);
            params.put("virtualmode", "1");
            String cat_id = "";
            if (channelDetail != null) {
                cat_id = channelDetail.cataId;
            }
            if (!TextUtils.isEmpty(cat_id)) {
                params.put("cataId", cat_id);
            }
            String videoType = null;
            if (channelDetail != null) {
                videoType = channelDetail.getType();
            }
            if (!TextUtils.isEmpty(videoType)) {
                params.put("videoType", videoType);
            }
            params.put("viewfrom", playItem.viewFrom);
            String adString = "";
            if (playCallBack.init()) {
                adString = "";
            }
            if (adString != null && !adString.equals("")) {
                params.put("advtime", adString);
            }

            // Local copies so the anonymous callback can capture the values chosen above.
            final String vid_str_copy = vid_str;
            final int ftcopy = format;
            final String typecopy = ppType;

            PlayCallback playCallback = new PlayCallback() {
                @Override
                public void invoke(long h, long l, ResponseInfo responseInfo, Object tag) {
                    serialNum = getSerialNum(responseInfo);
                    LogUtils.error("stream callback h:" + h + "" + formatName(playType) + "" + retryPending);
                    streamHandles.put(playType + "-" + vid_str_copy, new StreamHandle(h, lastMobileNetwork));

                    // Same one-shot retry rule as the live path, but the retry reopens with flag 1
                    // and the caller's format type.
                    if (retryPending) {
                        playCallBack.onRetryPlay(vvid);
                        if (responseInfo == null || TextUtils.isEmpty(responseInfo.playUrl)) {
                            retryPending = false; // retry once
                            openStreaming(appContext, params, 1, this, playType);
                            return;
                        }
                    }

                    if (responseInfo == null) {
                        LogUtils.error("get responseinfo error");
                        playCallBack.onPlayFailed(vvid, 0);
                        return;
                    }

                    // Missing play info or URL fails the request, and a positive bip error code is
                    // reported and used as the stop code first.
                    StreamErrorInfo streamError = new StreamErrorInfo(getBipInfo(responseInfo));
                    if (TextUtils.isEmpty(responseInfo.playInfo) || TextUtils.isEmpty(responseInfo.playUrl)) {
                        if (dacTracker != null && streamError.errorCode != null && ParseUtil.parseInt(streamError.errorCode) > 0) {
                            reportError(appContext, streamError);
                            dacTracker.setStopCode(streamError.errorCode);
                        }
                        LogUtils.error("get boxplay error : " + responseInfo.playUrl);
                        playCallBack.onPlayFailed(vvid, 0);
                        return;
                    }

                    BoxPlay2 newboxPlay = buildBoxPlay(appContext, responseInfo, bundle);

                    // The requested id string is parsed back to a number for the switch, and its
                    // key must match the one the handle was stored under.
                    if (switchFormatIfNeeded(appContext, newboxPlay, responseInfo, ftcopy, h, this,
                            params, ParseUtil.parseLong(vid_str_copy), playType, 1)) {
                        return;
                    }

                    final String videoUrl = getPlayUrl(responseInfo);
                    int vft = parseFtFromUrl(videoUrl);
                    LogUtils.error("jsmith StreamingSDK videourl ft = " + vft);
                    if(vft <= -1) {
                        vft = ftcopy;
                    }
                    final int videoFt = vft;

                    playCallBack.setFt(vvid, videoFt);
                    // If the box play's channel is not the requested id, that id becomes the
                    // selection. Otherwise the channel id of the item is searched for among the
                    // sub-video lists.
                    setChannelFt(newboxPlay, ParseUtil.parseLong(vid_str_copy), channel_id);

                    if (newboxPlay != null && newboxPlay.channel != null) {
                        newboxPlay.playUrl = videoUrl;
                        playCallBack.setBoxPlay(vvid, newboxPlay);
                        Helpers.getInstance(appContext).setPlayInfo(videoUrl, typecopy, newboxPlay.getRawXML());
                        BoxPlay2.Dt dt = newboxPlay.getDt(videoFt);
                        if (dt != null && dacTracker != null) {
                            dacTracker.boxPlayPh = dt.sh;
                            LogUtils.debug("boxplay buildVodPlayLink ph = " + dt.sh);
                        }
                        if (!TextUtils.isEmpty(videoUrl) && videoUrl.contains("record.m3u8")) {
                            playCallBack.onRecordUrl(vvid, videoUrl);
                        }

                        if (videoUrl != null && videoUrl.contains("")) {
                            if (dacTracker != null) {
                                dacTracker.statusType = "";
                            }
                        } else if (videoUrl != null && videoUrl.contains("") && dacTracker != null) {
                            dacTracker.statusType = "";
                        }
                        if (dacTracker != null) {
                            dacTracker.bpxEnabled = enableBpx;
                        }
                        // An empty URL with a valid box play sets stop code 420 and fails.
                        // Otherwise the host receives the parsed URI and the last serial number.
                        if (TextUtils.isEmpty(videoUrl)) {
                            LogUtils.error("TextUtils.isEmpty(videoUrl)");
                            if (dacTracker != null) {
                                dacTracker.setStopCode("420");
                            }
                            playCallBack.onPlayFailed(vvid, 0);
                        } else {
                            playCallBack.onUriReady(vvid, Uri.parse(videoUrl), serialNum);
                        }
                    } else {
                        LogUtils.error("~~boxplay is null");
                        playCallBack.onPlayFailed(vvid, 0);
                    }
                }
            };

            StreamHandle streamHandle = streamHandles.get(playType + "-" + vid_str);
            long oldhand = streamHandle == null ? 0 : streamHandle.sessionId;
            LogUtils.error("stream oldhand v:" + vid_str + ""
                    + oldhand + "" + formatName(playType) + "" + retryType);
            // Reuse is decided on the video's own vid, while the handle was looked up by vid_str.
            // On reuse, the SDK is asked for defaultFt rather than the resolved format.
            if (isSameChannelPlaying(playCallBack, boxPlay, playItem.video.getVid()) && oldhand > 0) {
                playCallback.retryPending = true;
                getNextWhenNetChange(appContext, params, ParseUtil.parseLong(vid_str), defaultFt, playType, 1, 1, oldhand, playCallback);
            } else {
                playCallback.retryPending = false;
                openStreaming(appContext, params, 1, playCallback, playType);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            try {
                if (dacTracker != null) {
                    dacTracker.setStopCode("1");
                }
                playCallBack.onPlayFailed(vvid, 0);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * 播放的视频和当前的视频是否相同
     */
    private boolean isSameChannelPlaying(PlayHost playHost, BoxPlay2 boxPlay, long channelId) {
        // Compares channelName parsed as an int, then each comma-separated entry of subVids. For
        // example, name "3000" with subVids "3001,3002" matches 3002. The host must also report
        // isChannelPlay, so hosts returning false never reuse a session.
        boolean same;
        if (playHost == null || boxPlay == null || boxPlay.channel == null)
            return false;
        int playChannelId = ParseUtil.parseInt(boxPlay.channel.channelName);
        same = playChannelId == channelId;
        if (!same && !TextUtils.isEmpty(boxPlay.channel.subVids)) {
            String[] cataIds = boxPlay.channel.subVids.split(",");
            if (cataIds != null) {
                for (String cataId : cataIds) {
                    if ((channelId + "").equals(cataId)) {
                        same = true;
                        break;
                    }
                }
            }
        }
        return playHost.isChannelPlay() && same;
    }

    /**
     * 设置channel选中的id
     */
    private void setChannelFt(BoxPlay2 boxPlay, long channelId, long targetId) {
        // When the box play's channel is not channelId, channelId itself is selected. Otherwise a
        // positive targetId is looked up in subVids and then extVids, and is used directly if
        // found in neither.
        if (boxPlay == null || boxPlay.channel == null)
            return;
        if (ParseUtil.parseLong(boxPlay.channel.channelName) != channelId) {
            boxPlay.channel.selectedVid = channelId + "";
            return;
        }
        // 在子分集ids中查找目标id，找不到则直接使用目标id
        if (targetId > 0) {
            String catIds = boxPlay.channel.subVids;//目标vid的子分集ids
            String extvids = boxPlay.channel.extVids;//子分集ids
            if (!TextUtils.isEmpty(catIds)) {
                String[] cataIds = catIds.split(",");
                if (cataIds != null) {
                    for (String cataId : cataIds) {
                        if ((targetId + "").equals(cataId)) {
                            boxPlay.channel.selectedVid = cataId;
                            return;
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(extvids)) {
                String[] ids = extvids.split(",");
                if (ids != null) {
                    for (String species_cpid : ids) {
                        if ((targetId + "").equals(species_cpid)) {
                            boxPlay.channel.selectedVid = species_cpid;
                            return;
                        }
                    }
                }
            }
            boxPlay.channel.selectedVid = String.valueOf(targetId);
        } else {
            boxPlay.channel.selectedVid = channelId + "";
        }
    }

    /**
     * Both accessors dereference responseInfo, so they are called only after the null checks in
     * the callbacks.
     */
    private String getBipInfo(ResponseInfo responseInfo) {
        LogUtils.debug("stream bip:" + responseInfo.bipInfo);
        return responseInfo.bipInfo;
    }

    private String getPlayUrl(ResponseInfo responseInfo) {
        LogUtils.debug("stream playurl" + responseInfo.playUrl);
        return responseInfo.playUrl;
    }

    /**
     * Returns 0 for a null response or a null URL; otherwise it reads the URL's serialnum value.
     */
    private long getSerialNum(ResponseInfo responseInfo) {
        return responseInfo != null && responseInfo.playUrl != null ? parseSerialNum(responseInfo.playUrl) : 0;
    }

    /**
     * Non-positive handles are ignored, so closing an unknown key does nothing. Each close runs on
     * its own new thread, so the caller does not wait on the SDK.
     */
    private void closeStreaming(final long h) {
        if (h > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CloseInfo closeInfo = new CloseInfo();
                    closeInfo.closeType = 1;
                    closeInfo.param = "0";
                    PPStreamingSDK.closeStreaming(h, closeInfo);
                }
            }).start();
        }
    }

    private void getNextStreaming(Context appContext, int reasonType, long h, int ft,
                                  Streaming_Callback streamingCallback) {
        NextStreamingInfo nextStreamingInfo = new NextStreamingInfo();
        nextStreamingInfo.reasonType = reasonType;
        nextStreamingInfo.param = ft + ""; // 新的ft

        // Without configuration, the SDK is not called. The callback is invoked at once on this
        // thread with a null response, and in retry mode that triggers a fresh openStreaming.
        if (!configured) {
            configSdk(appContext);
            LogUtils.debug("stream unconfig in getNext");
            if (streamingCallback != null) {
                streamingCallback.invoke(h, -1, null, null);
            }
        } else {
            PPStreamingSDK.getNextStreaming(h, nextStreamingInfo, streamingCallback, null);
            LogUtils.error("~~stream getNextStreaming return old handler = " + h);
        }
    }

    /**
     * flag 2 marks the live scene for the carrier SDK, and format type 102 selects its download
     * source type. Parameters are joined in HashMap iteration order, which is unspecified but
     * harmless for a query string.
     */
    private void openStreaming(Context context, HashMap<String, String> params, int flag, Streaming_Callback playCallback, int mStreamCallbackType) {
        if (!configured) {
            configSdk(context);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("pptv://player?");
        Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
        // The first entry is written without a leading '&', and every following entry adds one.
        if (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        // The username is added with the single-argument URLEncoder.encode, which uses the
        // platform default charset. userType is 1 only for a logged-in account that passes isVip.
        if (AccountPreferences.getLogin(context)) {
            sb.append("&username=").append(URLEncoder.encode(AccountPreferences.getUsername(context)));
            if (AccountPreferences.isVip(context)) {
                sb.append("&userType=1");
            } else {
                sb.append("&userType=0");
            }
        } else {
            sb.append("&userType=0");
        }

        SourceType mSourceType = mStreamCallbackType == 102 ? SourceType.download : SourceType.play;
        Map<String, String> mmap = CarrierSDK.getInstance(context).getPlayOrDownloadParams(flag == 2, mSourceType);
        // Carrier parameters are appended as given, without encoding.
        if (mmap != null && !mmap.isEmpty()) {
            String key, value;
            for (Iterator<String> it = mmap.keySet().iterator(); it.hasNext(); ) {
                key = it.next();
                value = mmap.get(key);
                sb.append("&").append(key).append("=").append(value);
            }
        }

        sb.append("&cdncataIds=210660");
        sb.append("");
        String epghost = "";
        // Non-empty hosts are joined with '|'; for example, ["a", "", "c"] gives "a|c". With no
        // configured EPG URLs, the domain EPG host is used instead.
        String[] epgURLs = ConfigUtil.getEpgUrls(context);
        if (epgURLs != null && epgURLs.length > 0) {
            int end = epgURLs.length;
            for (int i = 0; i < end - 1; i++) {
                if (!TextUtils.isEmpty(epgURLs[i])) {
                    epghost = epghost + epgURLs[i] + "|";
                }
            }

            if (!TextUtils.isEmpty(epgURLs[end - 1])) {
                epghost = epghost + epgURLs[end - 1];
            }
        } else {
            epghost = DataCommon.getDomainEPGHost(context) + "";
        }

        sb.append("&detailBackupIP=").append(epghost);
        String palyhost = "";
        // With no play URLs, palyhost stays empty, and since it is never null, playBackupIP is
        // still appended with an empty value.
        String[] playURLs = ConfigUtil.getPlayUrls(context);
        if (playURLs != null && playURLs.length > 0) {
            int end = playURLs.length;
            for (int i = 0; i < end - 1; i++) {
                if (!TextUtils.isEmpty(playURLs[i])) {
                    palyhost = palyhost + playURLs[i] + "|";
                }
            }

            if (!TextUtils.isEmpty(playURLs[end - 1])) {
                palyhost = palyhost + playURLs[end - 1];
            }
        }

        sb.append("");
        sb.append(palyhost == null ? "" : ("&playBackupIP=" + palyhost));
        sb.append(PpiHelper.getPpiParam(context));
        // the login token is masked in the log
        LogUtils.error("~~stream open param === " + sb.toString().replaceAll("token=[^&]*", "token=***"));
        // The timer starts immediately before the SDK call, so reportError measures from this
        // open.
        dataStats.start();
        PPStreamingSDK.openStreaming(sb.toString(), playCallback, null);
    }

    private static enum ErrorType {
        DetailError, PlayError;
    }

    /**
     * Parses the bip string as a URI and reads its query parameters. Each field is null when
     * bipInfo is null or the parameter is absent.
     */
    public static class StreamErrorInfo {
        public String detailCost;
        public String playCost;
        public String errorCode;
        public String responseCode;
        public String reqDomain;
        public String reqUri;
        public String xCache;
        public String contentLength;

        public StreamErrorInfo(String bipInfo) {
            if (bipInfo != null) {
                Uri uri = Uri.parse(bipInfo);
                this.detailCost = uri.getQueryParameter("detailcost");
                this.playCost = uri.getQueryParameter("playcost");
                this.errorCode = uri.getQueryParameter("errorcode");
                this.responseCode = uri.getQueryParameter("resonsecode");
                this.reqDomain = uri.getQueryParameter("reqdomain");
                this.reqUri = uri.getQueryParameter("requri");
                this.xCache = uri.getQueryParameter("xcache");
                this.contentLength = uri.getQueryParameter("contentlength");
            }
        }

    }

    /**
     * Codes 410 to 414 count as detail errors, and the codes accepted by isRetryableErrorCode
     * count as play errors. Any other code returns after finishing the timer without recording it.
     * getAllByName runs a DNS lookup on the calling thread, and on failure ip keeps the domain
     * text.
     */
    public void reportError(Context context, StreamErrorInfo bipInfo) {
        dataStats.finish(true);
        ErrorType errorType;
        if (ParseUtil.parseInt(bipInfo.errorCode) >= 410 && ParseUtil.parseInt(bipInfo.errorCode) <= 414) {
            errorType = ErrorType.DetailError;
        } else if (!isRetryableErrorCode(ParseUtil.parseInt(bipInfo.errorCode))) {
            return;
        } else {
            errorType = ErrorType.PlayError;
        }
        EventTracker.recordDuration(15, dataStats);
        if (context == null) {
            return;
        }
        String ip = null;
        try {
            ip = bipInfo.reqDomain;
            InetAddress[] ias = InetAddress.getAllByName(ip);
            if (ias != null && ias.length > 0) {
                ip = ias[0].getHostAddress();
            }
        } catch (Exception e) {
            LogUtils.error(e.toString().trim());
        }
        try {
            DacExtraRecord extraRecord = new DacExtraRecord(ApiRequest.createDeviceInfo(context));
            extraRecord.extraName = 1 + "";
            // A detail error reports the detail cost and a play error the play cost, and null
            // values are sent as empty text.
            String cost = errorType == ErrorType.DetailError ? bipInfo.detailCost : bipInfo.playCost;
            extraRecord.extraValue = String.format("", bipInfo.reqUri, cost == null ? "" : cost,
                    bipInfo.responseCode != null ? bipInfo.responseCode : "", ip != null ? ip : "",
                    bipInfo.xCache != null ? bipInfo.xCache : "" , bipInfo.contentLength != null ? bipInfo.contentLength : "", "", "", "");
            LogUtils.error("+++error resquest->" + extraRecord.extraValue);
            LogUtils.error("streamsdk_errorcode:" + bipInfo.errorCode);
            EventTracker.getInstance(context).sendDefault(extraRecord);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    private boolean isRetryableErrorCode(int errorCode) {
        // The accepted ranges are 420 to 426, 4222 to 4226, 4322 to 4326 and 4721 to 4726, plus
        // 475 alone. For example, 423 is accepted and 427 is not.
        return (errorCode >= 420 && errorCode <= 426) || (errorCode >= 4222 && errorCode <= 4226)
                || (errorCode >= 4322 && errorCode <= 4326) || (errorCode >= 4721 && errorCode <= 4726) || errorCode == 475;
    }

    /**
     * Both flags live on the callback object because the SDK may invoke the same callback again
     * after a retry or a format switch.
     */
    private abstract static class PlayCallback implements Streaming_Callback {
        public boolean retryPending = false;
        public boolean bypassPaidCheck = false;
    }

    /**
     * The URL is decoded first with the single-argument URLDecoder.decode, then a number is read
     * up to the next '&' or the end. A result of -1 means no format was found, and callers then
     * assume the requested format.
     */
    public int parseFtFromUrl(String playUrl) {
        int ft = -1;
        if (playUrl != null) {
            playUrl = URLDecoder.decode(playUrl);
            if (playUrl.contains("")) {
                int i = playUrl.indexOf("") + 3;
                if (i < playUrl.length()) {
                    if (playUrl.indexOf("&", i) != -1) {
                        ft = ParseUtil.parseInt("" + playUrl.substring(i, playUrl.indexOf("&", i)));
                    } else {
                        ft = ParseUtil.parseInt("" + playUrl.substring(i, playUrl.length()));
                    }
                }
            }
        }
        return ft;
    }

    /**
     * 根据用户权限和playurl获取支持的格式
     */
    private boolean switchFormatIfNeeded(Context context, BoxPlay2 boxPlay,
                                         ResponseInfo responseInfo, int lastSflowFtSelected, long h, PlayCallback streamingCallback,
                                         HashMap<String, String> params, long channelId, int streamType, int scene) {
        // Returns true only after asking the SDK for another stream, and in that case the caller
        // must stop, because the callback will be invoked again. A missing box play or response,
        // no previous selection, or no format in the URL all mean no switch.
        if (boxPlay == null || responseInfo == null) {
            return false;
        }

        if (lastSflowFtSelected == -1) {
            return false;
        }

        // 得到play url的码流
        int ftInVideoUrl = parseFtFromUrl(getPlayUrl(responseInfo));
        if (ftInVideoUrl == -1) {
            return false;
        }

        // 码流一致则不需要重连
        if (ftInVideoUrl == lastSflowFtSelected) {
            return false;
        }

        // 如果不是，判断当前用户权限下的最高格式去连接
        int newFt = ftInVideoUrl; // default use playurl ft value
        // Formats are listed in ascending preference: 5, 0, 1, 2, then 3 and 22 only for a
        // logged-in account that passes isVip.
        List<Integer> auth_fts = new ArrayList<Integer>();
        auth_fts.add(5);
        auth_fts.add(0);
        auth_fts.add(1);
        auth_fts.add(2);

        if (AccountPreferences.getLogin(context) && AccountPreferences.isVip(context)) {
            auth_fts.add(3);
            auth_fts.add(22);
        }

        int idx = auth_fts.indexOf(lastSflowFtSelected);
        // 从上次选择的格式向前查找boxPlay中存在的格式
        while (idx >= 0 && boxPlay.getItem(auth_fts.get(idx)) == null) {
            --idx;
        }
        if (idx >= 0) {
            newFt = auth_fts.get(idx);
        }

        // 找到的格式与playurl一致不需要reconnect，不一致需要
        if (newFt != ftInVideoUrl) {
            // The flag is set before the request, so the next answer on this callback skips the
            // live path's switch check.
            if (streamingCallback != null) {
                streamingCallback.bypassPaidCheck = true;
            }
            getNextStreaming(context, 1, h, newFt, streamingCallback);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 播放链接构建的回调
     */
    public interface PlayHost {
        /**
         * Callbacks receive the vvid the host returned when the request started, so a host can
         * ignore answers belonging to an older request.
         */
        public boolean init();

        public boolean isAudioOnly();

        public boolean isChannelPlay();

        public boolean isCloudPlay();

        public void setVid(String vvid, long id);

        public void setFt(String vvid, int ft);

        public void setBoxPlay(String vvid, BoxPlay2 boxPlay);

        public void onUriReady(String vvid, Uri uri, long serialNum);

        public void onPlayUrlReady(String vvid, String playUrl, long serialNum);

        public void onPlayPrepare(String vvid);

        public void onPlayFailed(String vvid, int reason);

        public void onBoxPlayReady(String vvid, BoxPlay2 boxPlay);

        public void onRecordUrl(String vvid, String playUrl);

        public void onRetryPlay(String vvid);

        public BoxPlay2 getBoxPlay();

        public String getVvid();

        public PlayDacTracker getDACHelper();

        public int getLastFtSelect();

        /**
         * Do-nothing defaults for hosts that need only a few callbacks. getLastFtSelect returns
         * -1, so the caller's default format is used.
         */
        public static class NoOpPlayHost implements PlayHost {
            @Override
            public boolean init() {
                return false;
            }

            @Override
            public boolean isAudioOnly() {
                return false;
            }

            @Override
            public boolean isChannelPlay() {
                return false;
            }

            @Override
            public boolean isCloudPlay() {
                return false;
            }

            @Override
            public void setVid(String vvid, long id) {
            }

            @Override
            public void setFt(String vvid, int ft) {
            }

            @Override
            public void setBoxPlay(String vvid, BoxPlay2 boxPlay) {
            }

            @Override
            public void onUriReady(String vvid, Uri uri, long serialNum) {
            }

            @Override
            public void onPlayUrlReady(String vvid, String playUrl, long serialNum) {
            }

            @Override
            public void onPlayPrepare(String vvid) {
            }

            @Override
            public void onPlayFailed(String vvid, int reason) {
            }

            @Override
            public void onBoxPlayReady(String vvid, BoxPlay2 boxPlay) {
            }

            @Override
            public void onRecordUrl(String vvid, String playUrl) {
            }

            @Override
            public void onRetryPlay(String vvid) {
            }

            @Override
            public BoxPlay2 getBoxPlay() {
                return null;
            }

            @Override
            public String getVvid() {
                // Returns a new random id on every call. The build methods read it once per
                // request, so one request keeps a single id.
                return UUID.randomUUID().toString();
            }

            @Override
            public com.zalnera.androidphone.ui.videoplayer.PlayDacTracker getDACHelper() {
                return null;
            }

            @Override
            public int getLastFtSelect() {
                return -1;
            }
        }
    }

    /**
     * 获取下载播放地址
     */
    @Override
    public void buildVodPlayLinkForDownload(final Context context, DownloadInfo downloadInfo,
                                         final IOnBoxPlayUpdateListener listener) {
        // Converts the download record to a channel detail and plays its first video under format
        // type 102. The no-op host reports no channel play, so a new session is always opened.
        if (downloadInfo == null || context == null) {
            return;
        }
        ChannelDetailInfo channelDetail = downloadInfo.toChannelDetailInfo();
        Video video = channelDetail.getVideoList().isEmpty() ? null : channelDetail.getVideoList().get(0);
        PlayItem playItem = new PlayItem(channelDetail, video);
        // The listener receives the parsed box play on success, and null on any failure because
        // onPlayFailed forwards to setBoxPlay.
        buildVodPlayLinkWithFt(context, playItem, downloadInfo.ft, new PlayHost.NoOpPlayHost() {
            @Override
            public void setBoxPlay(String vvid, BoxPlay2 boxPlay) {
                if(listener != null) {
                    listener.onBoxPlayUpdate(boxPlay);
                }
            }

            @Override
            public void onPlayFailed(String vvid, int reason) {
                setBoxPlay(vvid, null);
            }
        }, 102, -1);
    }

    @Override
    public void closeStreamSDKForDownload(long channelId) {
        // Uses the same format type 102 as buildVodPlayLinkForDownload, so both refer to the same
        // streamHandles key.
        closeStreamSDK(102, channelId);
    }
}
