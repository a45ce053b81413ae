/*
 * Collects analytics events for an Android app and uploads them in batches through one shared
 * instance. init restores the cached system data, moves records left from an earlier run into a
 * persistent retry queue, and gathers device details. recordEvent then appends each page, click,
 * search, exposure, custom or play event as JSON to a per-kind CacheStore key. sendData drains
 * those keys and the retry queue into URL-encoded records, each pairing a batch with the current
 * system-data JSON, and hands them to DataCollector. Failed or non-200 uploads return through the
 * ResponseListener callbacks and are re-queued, while onAppForeground and saveSysData track
 * foreground and background state, the heartbeat timer and the session id.
 */
package com.mivaro.newstatistics.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.newstatistics.network.DataCollector;
import com.mivaro.newstatistics.network.ResponseListener;

/**
 * Implements ResponseListener so that DataCollector reports upload results back here, where any
 * record that was not accepted is written to the persistent send queue.
 */
public final class StatisticManager implements ResponseListener {

    /**
     * Created lazily by getInstance, which does no locking.
     */
    private static StatisticManager instance = null;
    private final boolean debug = false;
    /**
     * Set by init; the system-service lookups in the helpers below read it, so init must run
     * before them.
     */
    public Context context;
    private final boolean logEnabled = false;
    /**
     * Persistent key/value store obtained in init. It holds the per-kind event text, the cached
     * system data, config URLs, cached identifiers and the send queue, and most methods read it
     * without a null check.
     */
    CacheStore cacheStore;
    /**
     * Heartbeat period. setInterval clamps it to the range 1..120 seconds.
     */
    long intervalSeconds = 120;//心跳间隔时间（秒）
    /**
     * Starts true, so the first onAppForeground counts as a move to the foreground. saveSysData
     * sets it back to true when the app leaves.
     */
    boolean background = true;
    long startMillis;//开始时间
    private final String noNetworkType = "无网络";
    private final String type2G = "2G";
    private final String type3G = "3G";
    private final String type4G = "4G";
    private final String typeWifi = "WiFi";
    private final String typeWired = "Wired";//有线
    private final String typeUnknown = "unknown";//未知
    /**
     * Only updated in sendData when logEnabled is true.
     */
    private int pendingCount;
    /**
     * Any nonzero value makes isHttps true, which selects the https scheme and is passed to the
     * config fetch.
     */
    private int httpsFlag;
    /**
     * Chooses which cached URL key getBaseUrl reads: 0 reads sitUrl, 1 reads prdUrl and 2 reads
     * preUrl.
     */
    private int envType = 1;//SDK环境类型：0测试环境； 1生产环境； 2预发布环境。
    private String userType = "";//登录标记
    private String loginName = "";//登录名
    private String userId = "";//用户id
    private String deviceId = "";//设备id
    private String appId = "";//应用id
    private String appVersion = "";//应用版本
    private String deviceModel = "";//设备型号
    private String osVersion = "";//系统版本
    private String channel = "";//用户最新渠道标识
    private String userMark = "";//用户最新渠道对应的标记
    private String appChannelName = "";//app包的渠道名称
    private String sourceName = "";//渠道来源的名称
    private String terminalType = "";//设备类型
    /**
     * Written by setExtraParams with a trailing "#@#", so buildSysData can append its imei_id
     * entry directly after it.
     */
    private String extraParams = "";//预留参数，格式:k1=v1#@#k2=v2#@#
    /**
     * Incremented for each recorded page resume and reset to 0 when a new session starts. It is
     * stamped as "sec" on page, search, click, custom and exposure events.
     */
    private int pageSequence = 0;//当前界面在访问链条中的次序
    private String sessionId = "";
    /**
     * curl of the last recorded resume; it becomes the "furl" of the next one. saveAppTimes(false)
     * clears it.
     */
    private String lastPageUrl = "";// 访问历史URL链条
    private String phoneNumber = "";//当前正在使用的手机号码
    private ResponseListener responseListener = null;//网络链接接口
    private String startPageParam = "";//到站参数
    private String screenSize = "";//移动终端屏幕长*宽，如720*1280
    private String macAddress = "";//移动终端MAC地址
    private String networkType = noNetworkType;
    private String appStartTime = "";//应用启动时间
    private String imei = "";//手机IME唯一标识
    private String androidId = "";//android id只针对安卓
    private String reservedY = "";//预留字段
    private String reservedZ = "";//预留字段
    private String reservedAb = "";//预留字段
    private TelephonyManager telephonyManager;
    private PackageManager packageManager;
    private WindowManager windowManager;
    /**
     * setSendType stores it. When it is 2, clearExpiredCache wipes the event keys and the page
     * stack.
     */
    int sendType = 1;//2 实时机制
    private Timer timer;//心跳定时器
    private TimerTask timerTask;
    private ExecutorService executor;
    /**
     * JSON of the device and app fields built by buildSysData; it is empty while appId is unset.
     * addRecord skips records while it is empty.
     */
    private String sysData;
    /**
     * Time of the last backgrounding. Its initial 0 makes the first onAppForeground always start a
     * new session.
     */
    private long lastPauseMillis = 0;
    /**
     * Records in wire format awaiting upload. loadCachedRecords replaces it with a new list on
     * every call.
     */
    private List<String> pendingData = new ArrayList<>();
    /**
     * Set by setters whose fields appear in sysData. saveSysData rebuilds and caches sysData only
     * while it is set, and it starts true so the first save always builds.
     */
    private boolean sysDataDirty = true;
    /**
     * Maps of pages that have resumed but not yet paused, in resume order. handlePause matches an
     * entry by its "curl".
     */
    private List pageStack = new ArrayList();

    private StatisticManager() {
        startMillis = System.currentTimeMillis();
    }

    public static StatisticManager getInstance() {
        if (instance == null) {
            instance = new StatisticManager();
        }
        return instance;
    }

    /**
     * Turns separator-joined JSON object texts into JSON-array strings of at most packetSize
     * objects each. For example, 120 objects with packetSize 50 give packetNum 2, raised to 3 by
     * the remainder of 20, so the arrays hold 50, 50 and 20 objects. Text without the separator
     * becomes a one-element array, and empty input gives an empty list.
     */
    private static List splitJsonPackets(String batchContent, String separator, int packetSize) {
        int length;
        List packetList;
        if (batchContent.length() <= 0) {
            packetList = new ArrayList();
        } else {
            JSONArray jsonArray = new JSONArray();
            packetList = new ArrayList<>();
            try {
                if (batchContent.contains(separator)) {
                    String[] split = batchContent.split(separator);
                    int infoNum = split.length;
                    // Ceiling division: a partial final packet still gets its own array.
                    int packetNum = infoNum / packetSize;
                    if (infoNum % packetSize != 0) {
                        packetNum++;
                    }
                    for (int i = 0; i < packetNum; i++) {
                        // Exclusive end index for packet i, capped at infoNum so the last packet
                        // stops at the final object.
                        length = infoNum > (i + 1) * packetSize ? (i + 1) * packetSize : infoNum;
                        JSONArray jsonArray2 = new JSONArray();
                        for (int j = i * packetSize; j < length; j++) {
                            jsonArray2.put(new JSONObject(split[j]));
                        }
                        packetList.add(jsonArray2.toString());
                    }
                } else {
                    jsonArray.put(new JSONObject(batchContent));
                    packetList.add(jsonArray.toString());
                }
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
        }
        return packetList;
    }

    /**
     * Wraps the request in a SendTask and runs it on a single-thread executor, so tasks run one at
     * a time in submission order. The executor is rebuilt when it is absent or shut down, which
     * happens after setSendType(2).
     */
    private void postTask(int tag, String model, int sendType) {
        SendTask task = new SendTask(this, tag, model, sendType);
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(task);
    }

    /**
     * @param keyCode 统计数据的类型
     * @param dataStr 业务模型数据
     */
    private void addRecord(StatisticConstant.DataType keyCode, String dataStr) {

        String sysMsg;
        // Both payloads are URL-encoded. A record is skipped when the batch or the current sysData
        // is empty, so batches read while appId is unset are not added.
        String bizMsg = urlEncode(dataStr);
        if (TextUtils.isEmpty(bizMsg) || TextUtils.isEmpty(sysData)) {
            return;
        }
        sysMsg = urlEncode(sysData);
        if (TextUtils.isEmpty(sysMsg)) {
            return;
        }
        StringBuffer buffer = new StringBuffer(200);
        // Wire format is t=<DataType ordinal>&biz=<encoded batch>&sys=<encoded sysData>. The type
        // number is the enum ordinal, so reordering DataType changes what is sent.
        buffer.append("t=")
                .append(keyCode.ordinal())
                .append("&biz=")
                .append(bizMsg).append("&sys=").append(sysMsg);
        pendingData.add(buffer.toString());
    }

    /**
     * 设置发送机制
     */
    public final void setSendType(int sendType) {
        // Mode 2 saves the app end time, stops and discards the heartbeat timer and shuts down the
        // executor. The postTask call below then creates a fresh executor for its tag-3 task.
        if (sendType == 2) {
            saveAppTimes(false);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (executor != null) {
                executor.shutdown();
            }
        }
        postTask(3, "", sendType);
        // The task is built from the argument, so storing the field after posting does not change
        // what the task receives.
        this.sendType = sendType;
    }

    /**
     * 保存统计信息
     */
    public final void saveSysData() {
        // Rebuilds sysData only when a setter marked it dirty. The network type is refreshed first
        // so "nt" is current, and the result is saved under cacheSysData, which init reads on the
        // next launch.
        LogUtil.info(" save sys  isUpdate = " + sysDataDirty);
        if (sysDataDirty) {
            sysDataDirty = false;
            refreshNetworkType();
            buildSysData();//生成系统数据
            cacheStore.put("cacheSysData", sysData);//保存系统数据
        }
        // Only the first call after a foreground transition records the pause time and switches to
        // mode 2; later calls find background already true and skip this.
        if (!background) {
            background = true;
            lastPauseMillis = System.currentTimeMillis();
            setSendType(2);
        }
    }

    /**
     * Requires map to carry a non-null String "curl"; the equals call below dereferences it. Every
     * stack entry with that curl is copied with an out-time "ot" and an optional "ext" and
     * appended under "page". Only the index of the last match is removed from the stack.
     */
    private void handlePause(Map map, Map extMap) {
        LogUtil.debug("Static---onPause---start--");
        LogUtil.debug(map.toString());
        String timeStamp = TimeUtil.getCurrentTime();
        int position = -1;
        Map updateInfo = new HashMap();
        for (int i = 0; i < pageStack.size(); i++) {
            Map tempMap = (Map) pageStack.get(i);
            if (((String) map.get("curl")).equals(tempMap.get("curl"))) {
                updateInfo.putAll(tempMap);
                updateInfo.put("ot", timeStamp);
                if (extMap != null && extMap.size() > 0) {
                    updateInfo.put("ext", mapToJson(extMap));
                }

                cacheStore.append("page", mapToJson(updateInfo));
                position = i;
            }
        }
        if (position >= 0) {
            pageStack.remove(position);
            LogUtil.debug("pageNumber--" + pageSequence);
        }
        LogUtil.debug("Static---onPause---end--");
    }

    /**
     * 应用启动,结束调用
     *
     * @param start 为true表示启动，false表示结束
     */
    private void saveAppTimes(boolean start) {
        // Builds a JSON with "apst", "apet" (empty when start is true) and optional "apstp", "cm"
        // and "um". If the JSON fails to build, an empty object is saved instead.
        String endTime = "";
        if (!start) {
            endTime = TimeUtil.getCurrentTime();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("apst", appStartTime);
            object.put("apet", endTime);
            if (!TextUtils.isEmpty(startPageParam)) {
                object.put("apstp", startPageParam);
            }
            if (!TextUtils.isEmpty(channel)) {
                object.put("cm", channel);
            }
            if (!TextUtils.isEmpty(userMark)) {
                object.put("um", userMark);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            object = new JSONObject();
        }
        // A start record is saved under appStartTime. An end record goes under appEndTime and
        // clears appStartTime, so the next onAppForeground opens a fresh start record; it also
        // clears lastPageUrl, so the next page resume gets an empty "furl".
        if (start) {
            cacheStore.put("appStartTime", object.toString());
        } else {
            cacheStore.put("appEndTime", object.toString());
            appStartTime = "";
            lastPageUrl = "";
        }
    }

    public final void onAppForeground() {

        LogUtil.info("bgFlag = " + background);
        if (background) {
            background = false;
            // The timer is null after setSendType(2) cancels it, so each return from the
            // background restarts the heartbeat.
            if (timer == null || timerTask == null) {
                setInterval(intervalSeconds);
            }
            // More than 30 seconds away starts a new session and resets the page sequence. A
            // quicker return keeps the same session id.
            if (System.currentTimeMillis() - lastPauseMillis > 30 * 1000) {//超过30秒，sessionId改变
                sessionId = SessionIdUtil.generate(deviceId);
                LogUtil.debug("setSessionID--called:" + sessionId);
                pageSequence = 0;
            }
        }
        // appStartTime is empty at launch and after saveAppTimes(false) or clearExpiredCache in
        // mode 2, so each of these foregrounds saves a new start record.
        if (TextUtils.isEmpty(appStartTime)) {
            appStartTime = TimeUtil.getCurrentTime();
            saveAppTimes(true);
            // init resets initconfigflag to "" and getBaseUrl sets it to "1" after a successful
            // config fetch, so this tag-1 task is posted only while no config has been fetched
            // since init.
            if (TextUtils.isEmpty(cacheStore.get("initconfigflag"))) {
                postTask(1, "", 0);
            }
        }
    }

    /**
     * Clamps the period: 0 or -5 become 120, 300 becomes 120, and 30 stays 30. Any running timer
     * is cancelled before a new HeartbeatTask is scheduled, first after one period and then at
     * that fixed rate.
     */
    public final void setInterval(long tt) {
        if (tt <= 0) {
            tt = 2 * 60;
        }
        if (tt > 2 * 60) {
            tt = 2 * 60;
        }
        intervalSeconds = tt;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timer = new Timer();
        timerTask = new HeartbeatTask(this);
        timer.schedule(timerTask, intervalSeconds * 1000, intervalSeconds * 1000);//延时
    }

    public final void init(Context context) {

        // The store must be bound first, because every later step here reads or writes it.
        cacheStore = CacheStore.getInstance(context);
        this.context = context;
        // sysData cached by an earlier run lets leftover event records be rebuilt now. They are
        // moved to the persistent send queue instead of being sent right away.
        sysData = cacheStore.get("cacheSysData");
        if (!TextUtils.isEmpty(sysData)) {
            loadCachedRecords();
            List<String> sendNumList = pendingData;
            if (sendNumList.size() > 0) {//将上次保存的数据放入重发队列
                for (String sendNum : sendNumList) {
                    enqueueSend(sendNum);
                }
            }
            LogUtil.info("saveExitDatas sendType = " + sendType);
            clearExpiredCache();
        }

        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        Context context2 = this.context;
        appVersion = getAppVersionName();//获取当前应用的版本号
        macAddress = getMacAddress();//获取mac地址
        // Device id fallback chain: a valid IMEI, else the Android ID; all-zero or "null" values
        // are rejected. If nothing is left, a string is built from Build fields.
        String str = readImei(context2);

        if (TextUtils.isEmpty(str)) {
            str = getAndroidId(context2);
        }
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("0000000000000000") || str.equals("000000000000000") || str.toLowerCase().equals("null")) {
                str = "";
            }
        }
        if (TextUtils.isEmpty(str)) {

            // SUPPORTED_ABIS exists from API 21, so older devices use CPU_ABI in the same
            // position.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                // "S" plus each Build field's length mod 10, joined as digits left to right
                // because the first operand is a String. For example, a MODEL of length 7
                // contributes the digit 7, giving "S" followed by 13 digits.
                str = "S" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.SUPPORTED_ABIS[0].length() % 10 +
                        Build.DEVICE.length() % 10 +
                        Build.DISPLAY.length() % 10 +
                        Build.HOST.length() % 10 +
                        Build.ID.length() % 10 +
                        Build.MANUFACTURER.length() % 10 +
                        Build.MODEL.length() % 10 +
                        Build.PRODUCT.length() % 10 +
                        Build.TAGS.length() % 10 +
                        Build.TYPE.length() % 10 +
                        Build.USER.length() % 10;
            } else {
                str = "S" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 +
                        Build.DEVICE.length() % 10 +
                        Build.DISPLAY.length() % 10 +
                        Build.HOST.length() % 10 +
                        Build.ID.length() % 10 +
                        Build.MANUFACTURER.length() % 10 +
                        Build.MODEL.length() % 10 +
                        Build.PRODUCT.length() % 10 +
                        Build.TAGS.length() % 10 +
                        Build.TYPE.length() % 10 +
                        Build.USER.length() % 10;
            }
        }

        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        final String deviceID = str;
        LogUtil.debug("deviceID = " + deviceID);
        deviceId = deviceID;//初始化deviceID
        LogUtil.info("deviceId = " + deviceId);

        // Stored separately from deviceId so buildSysData can send it as Android_id even when the
        // IMEI won.
        androidId = getAndroidId(context2);

        String osVersion = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = "";
        }
        this.osVersion = osVersion;//初始化设备操作系统版本号
        String deviceModel = Build.MODEL;//获取设备型号
        String deviceBrand = Build.MANUFACTURER;//获取设备品牌
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = "";
        }
        if (TextUtils.isEmpty(deviceBrand)) {
            deviceBrand = "";
        }
        // Manufacturer and model are joined with no separator, for example "Acme" and "X1" give
        // "AcmeX1".
        deviceModel = deviceBrand + deviceModel;
        this.deviceModel = deviceModel;//初始化设备型号
        String networkType = "无网络";//网络类型
        // refreshNetworkType already leaves the field at the no-network label when it returns
        // false, so this only restates that value.
        if (refreshNetworkType()) {//获取网络类型
            networkType = this.networkType;
        }
        this.networkType = networkType;//初始化网络类型


        // Computed once per instance as "width*height" in pixels, for example "720*1280".
        if (TextUtils.isEmpty(screenSize)) {

            if (windowManager == null) {
                windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            }
            WindowManager wm = windowManager;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            screenSize = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;//设置分辨率
            float density = displayMetrics.density;
            LogUtil.info("screenWH = " + screenSize + " density = " + density);
        }//初始化分辨率
        // Clearing the flag on every init makes getBaseUrl fetch the remote config again on the
        // first send after each launch.
        cacheStore.put("initconfigflag", "");
    }

    /**
     * Mutates the caller's map by adding fields such as "ext", "ct" and "sec". Each kind is
     * appended to its own cache key, which loadCachedRecords later splits on "!#@#!". A null map
     * is only logged.
     */
    public final void recordEvent(StatisticConstant.DataType eventCode, Map map, Map extMap) {
        boolean skip = true;
        if (map == null) {
            LogUtil.info("map数据为空，请检查传参！");
        } else {
            switch (eventCode) {
                case ONRESUME:

                    LogUtil.debug("Static---onResume---start--");
                    LogUtil.debug(map.toString());
                    String url = (String) map.get("curl");
                    LogUtil.info(url + " - " + (url == null ? 0 : url.length()));
                    if (map.size() > 0) {
                        String curl = (String) map.get("curl");
                        // curl 为空或与栈顶页面相同时不记录
                        if (!TextUtils.isEmpty(curl)) {
                            skip = false;
                            if (pageStack != null && pageStack.size() > 0) {
                                Map tempUrlMap = (Map) pageStack.get(pageStack.size() - 1);
                                String preUrl = (String) tempUrlMap.get("curl");
                                if (!TextUtils.isEmpty(preUrl) && curl.equals(preUrl)) {
                                    skip = true;
                                }
                            }
                        }

                        if (skip) {
                            return;
                        }
                        if (extMap != null && extMap.size() > 0) {
                            map.put("ext", mapToJson(extMap));
                        }
                        map.put("it", TimeUtil.getCurrentTime());
                        map.put("furl", lastPageUrl);
                        // The sequence number counts recorded resumes in this session. For
                        // example, the third page resumed after a session reset gets "sec" = "3".
                        pageSequence++;
                        map.put("sec", pageSequence + "");
                        // A copy is pushed so that later changes to the caller's map do not alter
                        // the open-page entry matched at pause.
                        Map map2 = new HashMap();
                        map2.putAll(map);
                        // page_new is written only when appId equals this exact value. Otherwise
                        // the resume reaches the server only through the "page" record built in
                        // handlePause.
                        if (!TextUtils.isEmpty(appId) && appId.equals("APP_ID_PLACEHOLDER")) {
                            cacheStore.append("page_new", mapToJson(map));
                        }
                        pageStack.add(map2);
                        lastPageUrl = curl;
                    } else {
                        LogUtil.info("-onResume- 数据有误");
                    }
                    LogUtil.debug("Static---onResume---end--");

                    break;
                case ONPAUSE:

                    handlePause(map, extMap);

                    break;
                case SERACH:

                    LogUtil.debug("Static---setSearch---start--");
                    if (map.size() > 0) {
                        if (!TextUtils.isEmpty(userMark)) {
                            map.put("um", userMark);
                        }
                        if (extMap != null && extMap.size() > 0) {
                            map.put("ext", mapToJson(extMap));
                        }
                        map.put("ct", TimeUtil.getCurrentTime());
                        map.put("sec", pageSequence + "");
                        cacheStore.append("search", mapToJson(map));
                    } else {
                        LogUtil.info("-setSearch- 必传字段有误");
                    }
                    LogUtil.debug("Static---setSearch---end--");

                    break;
                case CLICK:

                    LogUtil.debug("Static---setClick---start--");
                    if (map.size() > 0) {
                        if (extMap != null && extMap.size() > 0) {
                            map.put("ext", mapToJson(extMap));
                        }
                        map.put("ct", TimeUtil.getCurrentTime());
                        map.put("sec", pageSequence + "");
                        cacheStore.append("click", mapToJson(map));
                    } else {
                        LogUtil.info("-setClick- 数据有误");
                    }
                    LogUtil.debug("Static---setClick---end--");

                    break;
                case CUSTOMEEVENT:

                    LogUtil.debug("Static---setCustomEvent---start--");
                    if (map.size() > 0) {
                        if (extMap != null && extMap.size() > 0) {
                            map.put("ext", mapToJson(extMap));
                        }
                        map.put("ct", TimeUtil.getCurrentTime());
                        map.put("sec", pageSequence + "");
                        cacheStore.append("customevent", mapToJson(map));
                    } else {
                        LogUtil.info("-setCustomEvent- 数据有误");
                    }
                    LogUtil.debug("Static---setCustomEvent---end--");

                    break;
                case EXPOSURE:

                    LogUtil.debug("Static---setExposure---start--");
                    if (map.size() > 0) {
                        if (extMap != null && extMap.size() > 0) {
                            map.put("ext", mapToJson(extMap));
                        }
                        map.put("ct", TimeUtil.getCurrentTime());
                        map.put("sec", pageSequence + "");
                        cacheStore.append("exposure", mapToJson(map));
                    } else {
                        LogUtil.info("-setExposure- 数据有误");
                    }
                    LogUtil.debug("Static---setExposure---end--");

                    break;
                case PLAY:

                    LogUtil.debug("Static---setPlay---start--");
                    if (map.size() > 0) {
                        // Play events carry "ct" and the user mark but no "sec", unlike the other
                        // cached kinds.
                        if (extMap != null && extMap.size() > 0) {
                            map.put("ext", mapToJson(extMap));
                        }
                        if (!TextUtils.isEmpty(userMark)) {
                            map.put("um", userMark);
                        }
                        map.put("ct", TimeUtil.getCurrentTime());
                        cacheStore.append("play", mapToJson(map));
                    } else {
                        LogUtil.info("-setPlay- 数据有误");
                    }
                    LogUtil.debug("Static---setPlay---end--");

                    break;
                case PLAYONLINE:

                    LogUtil.debug("Static---setPlayOnline---start--");
                    if (map.size() > 0) {
                        if (extMap != null && extMap.size() > 0) {
                            map.put("ext", mapToJson(extMap));
                        }
                        map.put("ct", TimeUtil.getCurrentTime());
                        String sendStr = mapToJson(map);
                        // Play-online events skip the cache and go straight to the executor as a
                        // tag-2 task.
                        postTask(2, sendStr, 0);
                    } else {
                        LogUtil.info("-setPlayOnline- 数据有误");
                    }
                    LogUtil.debug("Static---setPlayOnline---end--");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 当实时消息发送错误的时候会回调 此方法
     */
    @Override
    public final void onResponseError(String sendMsg) {
        LogUtil.info("responseError");
        // The whole wire-format record is kept in the persistent queue, and sendData sends it
        // again on a later pass.
        enqueueSend(sendMsg);
    }

    /**
     * 当实时消息发送成功时的回调
     */
    @Override
    public final void onResponseSuccess(String stateCode, String sendMsg) {
        LogUtil.info("responseSucce  info = " + stateCode);
        // Any status other than exactly "200", including null or empty, counts as not delivered.
        if (TextUtils.isEmpty(stateCode) || !stateCode.equals("200")) {//状态码不是200时缓存数据
            enqueueSend(sendMsg);
        }
    }

    /**
     * 预留参数，便于sysData 字段扩展
     */
    public final void setExtraParams(Map map) {
        // Replaces earlier extras completely. For example, {a=1, b=2} becomes "a=1#@#b=2#@#", in
        // the map's iteration order.
        if (map == null || map.size() <= 0) {
            return;
        }
        sysDataDirty = true;
        StringBuilder extraParamsBuilder = new StringBuilder();
        Set<Map.Entry> entrySet = map.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            extraParamsBuilder.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue())
                    .append("#@#");
        }
        String extraParams = extraParamsBuilder.toString();
        this.extraParams = extraParams;
    }

    /**
     * app包的渠道名称
     */
    public final void setAppChannelName(String channel) {
        sysDataDirty = true;
        if (TextUtils.isEmpty(channel)) {
            channel = "";
        }
        appChannelName = channel;
    }

    /**
     * 来的哪个渠道
     */
    public final void setChannelAndUserMark(String channel, String uk) {
        // Does not mark sysData dirty: channel and user mark go into app-time, search and play
        // records, not into sysData.
        if (TextUtils.isEmpty(channel)) {
            channel = "";
        }
        if (TextUtils.isEmpty(uk)) {
            uk = "";
        }
        this.channel = channel;
        userMark = uk;
    }

    /**
     * 初始化登录进来的用户Id
     */
    public final void setUserId(String userId) {
        sysDataDirty = true;
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        this.userId = userId;
    }

    /**
     * 手机号
     */
    public final void setPhoneNumber(String pn) {
        // Does not set sysDataDirty even though "phn" is in sysData. sendData rebuilds sysData on
        // every pass, but cacheSysData keeps the older value until another setter marks it dirty.
        if (TextUtils.isEmpty(pn)) {
            pn = "";
        }
        phoneNumber = pn;
    }

    /**
     * 到站参数
     */
    public final void setStartPageParam(String pp) {
        if (TextUtils.isEmpty(pp)) {
            pp = "";
        }
        startPageParam = pp;
    }

    /**
     * 设置是否使用 https，非0表示使用
     */
    public final void setHttps(int i) {
        httpsFlag = i;
    }

    /**
     * 设备类型
     */
    public final void setTerminalType(String tt) {
        sysDataDirty = true;
        if (TextUtils.isEmpty(tt)) {
            tt = "";
        }
        terminalType = tt;
    }

    /**
     * 设置当前环境
     *
     * @param type 0：测试环境；1：生产环境；2 预发布环境
     */
    public final void setEnvType(int type) {

        // Only changes which cached URL getBaseUrl picks; it is not part of sysData.
        this.envType = type;
    }

    public final void setLoginName(String beforeLoginName) {
        sysDataDirty = true;
        if (TextUtils.isEmpty(beforeLoginName)) {
            beforeLoginName = "";
        }
        loginName = beforeLoginName;
    }

    public final void setUserType(String userType) {
        sysDataDirty = true;
        if (TextUtils.isEmpty(userType)) {
            userType = "";
        }
        this.userType = userType;
    }

    public final void setAppId(String appId) {
        sysDataDirty = true;
        if (TextUtils.isEmpty(appId)) {
            appId = "";
        }
        this.appId = appId;
    }

    /**
     * Synchronized with sendPlayOnline, so the two never interleave on pendingData or the store.
     * The parameter is only logged.
     */
    protected final synchronized void sendData(int i) {

        LogUtil.info("sendData() type = " + i);
        // Resolved before anything else, because it may fetch the remote config and fill the URL
        // keys.
        final String sitUrl = getBaseUrl();
        buildSysData();//更新系统数据
        // Must run before loadSendQueue, because it replaces pendingData with a new list; the
        // other order would drop retry entries that loadSendQueue has already removed from the
        // store.
        loadCachedRecords();//加载缓存数据
        loadSendQueue();//加载重发数组
        if (!TextUtils.isEmpty(sitUrl)) {
            if (pendingData.size() > 0) {
                if (logEnabled) {
                    pendingCount = pendingData.size();
                    LogUtil.info("all  logoutNum = " + pendingCount);
                }
                List<String> tempList = pendingData;
                for (String s : tempList) {
                    // Each record is uploaded on its own, with this instance as the listener, so
                    // failures are re-queued one by one.
                    DataCollector.getInstance().uploadStatistic(s, sitUrl, this);
                }
                pendingData.clear();
            } else {
                LogUtil.info("暂无采集数据，不上报");
            }
        } else {
            // An empty URL means no usable config or network. Every pending record is moved to the
            // persistent queue for a later pass.
            LogUtil.info("无网络连接，不上报做缓存");
            resendCachedData();
        }
        clearExpiredCache();
    }

    private void resendCachedData() {
        // Does not clear pendingData; the next loadCachedRecords call replaces the list.
        List<String> reSendData = pendingData;
        for (String str : reSendData) {
            enqueueSend(str);
        }
    }

    /**
     * 获取上报地址，地址为空时返回空串
     */

    final String getBaseUrl() {
        // Config is fetched only while initconfigflag is empty and a network is up. Non-empty
        // sitUrl, prdUrl and preUrl values are cached, and the flag becomes "1" only when a
        // response arrives, so a failed fetch is tried again on the next call.
        if (TextUtils.isEmpty(cacheStore.get("initconfigflag")) && refreshNetworkType()) {//获取网络是否可用
            DataCollector dataCollector = DataCollector.getInstance();
            JSONObject object = dataCollector.fetchConfig(isHttps(), envType, appId);
            if (object != null) {
                LogUtil.info(object.toString());
                String value = object.optString("sitUrl");
                if (!TextUtils.isEmpty(value)) {
                    cacheStore.put("sitUrl", value);
                }
                value = object.optString("prdUrl");
                if (!TextUtils.isEmpty(value)) {
                    cacheStore.put("prdUrl", value);
                }
                value = object.optString("preUrl");
                if (!TextUtils.isEmpty(value)) {
                    cacheStore.put("preUrl", value);
                }
                cacheStore.put("initconfigflag", "1");
            }
        }
        StringBuffer sb = new StringBuffer();
        if (isHttps()) {
            sb.append("https://");
        } else {
            sb.append("http://");
        }
        String envType_LocalUrl = "";
        if (envType == 0) {
            envType_LocalUrl = cacheStore.get("sitUrl");
        } else if (envType == 1) {
            envType_LocalUrl = cacheStore.get("prdUrl");
        } else if (envType == 2) {
            envType_LocalUrl = cacheStore.get("preUrl");
        }
        return TextUtils.isEmpty(envType_LocalUrl) ? "" : sb.append(envType_LocalUrl).toString();
    }

    /**
     * Keys must be Strings for the cast. A JSONException stops the copy, and the entries already
     * copied are kept.
     */
    private static String mapToJson(Map map) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                object.put((String) entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 获取当前应用的版本名称。
     */
    private String getAppVersionName() {

        // Any failure, including a missing package, yields "".
        String str = "";
        try {
            if (packageManager == null) {
                packageManager = context.getPackageManager();
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            str = packageInfo.versionName;
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * 设备的 mac 地址
     */
    private String getMacAddress() {
        // The address is cached under initmac. The scan formats the bytes of the interface named
        // wlan0 as "%02X:" and drops the trailing colon, so six bytes give 17 characters.
        String mac = cacheStore.get("initmac");
        if (TextUtils.isEmpty(mac)) {
            String macAddress = "";
            try {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    if (nif.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes != null) {
                            StringBuilder res1 = new StringBuilder();
                            for (byte b : macBytes) {
                                res1.append(String.format("%02X:", b));
                            }

                            if (res1.length() > 0) {
                                res1.deleteCharAt(res1.length() - 1);
                            }
                            macAddress = res1.toString();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty result is never cached, so later calls scan again.
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = "";
                return macAddress;
            }
            if (context == null) {
                return macAddress;
            }
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The address is cached only while WiFi is enabled; otherwise it is returned but read
            // again next time.
            if (wifiManager.isWifiEnabled()) {
                cacheStore.put("initmac", macAddress);
            }
            return macAddress;
        } else {
            return mac;
        }
    }

    /**
     * android id
     */
    private static String getAndroidId(Context context2) {
        // May return null; callers treat null and empty alike through TextUtils.isEmpty.
        String androidId = Settings.Secure.getString(context2.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * 获取手机IME唯一标识
     */
    @SuppressLint("MissingPermission")
    private String readImei(Context context2) {
        // The service comes from the field context; context2 is used only for logging.
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        String str = "";
        try {
            str = telephonyManager.getDeviceId();

            String[] phoneList = new String[]{"000000000000000", "111111111111111", "222222222222222", "333333333333333", "444444444444444", "555555555555555", "666666666666666", "777777777777777", "888888888888888", "999999999999999"};
            boolean code_15 = ((!TextUtils.isEmpty(str)) && (str.length() == 15));
            // Only 15-character values that are not one digit repeated are kept. binarySearch
            // works here because phoneList is sorted ascending.
            boolean code_phone = code_15 && (Arrays.binarySearch(phoneList, str) >= 0);

            // 只保留15位且不是重复数字的IMEI
            if (!code_15 || code_phone) {
                str = "";
            }
        } catch (Exception e) {
            LogUtil.debug(context2, e.getMessage());
        }
        return str;
    }

    private boolean refreshNetworkType() {

        // Resets to the no-network label first, so every path that does not return true leaves
        // that label in place.
        this.networkType = "无网络";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                // Connection type 0 is split by subtype into the 2G, 3G and 4G labels, with other
                // subtypes marked unknown. Types 1 and 9 get the WiFi and Wired labels.
                switch (networkInfo.getType()) {
                    case 0:
                        switch (networkInfo.getSubtype()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                networkType = type2G;
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                networkType = type3G;
                                break;
                            case 13:
                                networkType = type4G;
                                break;
                            default:
                                networkType = typeUnknown;
                                break;
                        }
                        // Every connected or connecting network returns true, even with an unknown
                        // label. Callers use the result as "network available".
                        return true;
                    case 1:
                        networkType = typeWifi;
                        return true;
                    case 9:
                        networkType = typeWired;//有线网络
                        return true;
                    default:
                        networkType = typeUnknown;
                        return true;
                }
            }
        } catch (SecurityException e) {
            LogUtil.debug("权限错误，请添加权限android.permission.ACCESS_NETWORK_STATE");
        } catch (Exception e2) {
            LogUtil.debug("获取网络状态发送异常");
        }
        return false;
    }

    private void buildSysData() {

        StringBuilder builder;
        // Reset first so that an early return or a JSONException leaves sysData empty, which makes
        // addRecord skip records.
        sysData = "";
        JSONObject obj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(appId)) {
                obj.put("i", appId);
            } else {
                sysData = "";
                return;
            }
            obj.put("v", "1.0.12");
            obj.put("vid", deviceId);
            if (!TextUtils.isEmpty(userId)) {
                obj.put("uid", userId);
            }
            if (!TextUtils.isEmpty(loginName)) {
                obj.put("login_nm", loginName);
            }
            if (!TextUtils.isEmpty(terminalType)) {
                obj.put("ter", terminalType);
            }
            if (!TextUtils.isEmpty(appChannelName)) {
                obj.put("apcn", appChannelName);
            }
            if (!TextUtils.isEmpty(sourceName)) {
                obj.put("srcn", sourceName);
            }
            obj.put("apv", appVersion);
            // The MAC is read again when init could not get it, for example when WiFi came up
            // later.
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = getMacAddress();
            }
            obj.put("mac", macAddress);
            obj.put("di", deviceModel);
            LogUtil.info("connectType = " + networkType);
            obj.put("nt", networkType);
            obj.put("os", osVersion);
            if (!TextUtils.isEmpty(phoneNumber)) {
                obj.put("phn", phoneNumber);
            }
            // Generated lazily when no foreground transition has set a session yet.
            if (TextUtils.isEmpty(sessionId)) {
                sessionId = SessionIdUtil.generate(deviceId);
            }
            obj.put("sid", sessionId);
            if (!TextUtils.isEmpty(userType)) {
                obj.put("utp", userType);
            }
            if (!TextUtils.isEmpty(extraParams)) {
                builder = new StringBuilder(extraParams);
            } else {
                builder = new StringBuilder();
            }
            // The IMEI is cached under initimei once readable. When it cannot be read it becomes
            // null, and StringBuilder then appends the text "null".
            imei = cacheStore.get("initimei");
            if (TextUtils.isEmpty(imei)) {
                imei = readImei(context);
                if (TextUtils.isEmpty(imei)) {
                    imei = null;
                } else {
                    cacheStore.put("initimei", imei);
                }
            }

            if (TextUtils.isEmpty(androidId)) {
                androidId = null;
            }
            // Result example: extras "a=1#@#" give "a=1#@#imei_id=<imei>#@#Android_id=<id>".
            builder.append("imei_id").append("=").append(imei).append("#@#");
            builder.append("Android_id").append("=").append(androidId);
            obj.put("ext", builder.toString());
            sysData = obj.toString();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        LogUtil.debug("SAData---sysdata:" + sysData);
    }

    private void loadCachedRecords() {
        // Starts a new list. Each kind is read, split into batches of 50 (20 for play), converted
        // with its DataType, and its key is cleared whether or not addRecord kept the batches.
        pendingData = new ArrayList();
        List<String> sliptPacket;

        String onpause = cacheStore.get("page");
        if (!onpause.equals("")) {
            sliptPacket = splitJsonPackets(onpause, "!#@#!", 50);
            for (String s : sliptPacket) {
                addRecord(StatisticConstant.DataType.ONPAUSE, s);
            }
            cacheStore.put("page", "");
        }

        String click = cacheStore.get("click");
        if (!click.equals("")) {
            sliptPacket = splitJsonPackets(click, "!#@#!", 50);
            for (String s : sliptPacket) {
                addRecord(StatisticConstant.DataType.CLICK, s);
            }
            cacheStore.put("click", "");
        }

        String search = cacheStore.get("search");
        if (!search.equals("")) {
            sliptPacket = splitJsonPackets(search, "!#@#!", 50);
            for (String s : sliptPacket) {
                addRecord(StatisticConstant.DataType.SERACH, s);
            }
            cacheStore.put("search", "");
        }

        String exposure = cacheStore.get("exposure");
        if (!exposure.equals("")) {
            sliptPacket = splitJsonPackets(exposure, "!#@#!", 50);
            for (String s : sliptPacket) {
                addRecord(StatisticConstant.DataType.EXPOSURE, s);
            }
            cacheStore.put("exposure", "");
        }

        String custom = cacheStore.get("customevent");
        if (!custom.equals("")) {
            sliptPacket = splitJsonPackets(custom, "!#@#!", 50);
            for (String s : sliptPacket) {
                addRecord(StatisticConstant.DataType.CUSTOMEEVENT, s);
            }
            cacheStore.put("customevent", "");
        }

        String play = cacheStore.get("play");
        if (!play.equals("")) {
            sliptPacket = splitJsonPackets(play, "!#@#!", 20);
            for (String s : sliptPacket) {
                addRecord(StatisticConstant.DataType.PLAY, s);
            }
            cacheStore.put("play", "");
        }

        String startTime = cacheStore.get("appStartTime");
        if (!TextUtils.isEmpty(startTime)) {
            LogUtil.info("startTime = " + startTime);
            // App start and end times are stored as one JSON object, so they are wrapped in a
            // one-element array to match the batch format.
            startTime = wrapJsonArray(startTime);
            addRecord(StatisticConstant.DataType.APPSTARTTIME, startTime);
            cacheStore.remove("appStartTime");
        }

        String endTime = cacheStore.get("appEndTime");
        if (!TextUtils.isEmpty(endTime)) {
            endTime = wrapJsonArray(endTime);
            addRecord(StatisticConstant.DataType.APPENDTIME, endTime);
            cacheStore.remove("appEndTime");
        }

        String pageNew = cacheStore.get("page_new");
        if (!pageNew.equals("")) {
            sliptPacket = splitJsonPackets(pageNew, "!#@#!", 50);
            for (String s : sliptPacket) {
                addRecord(StatisticConstant.DataType.PAGEIN, s);
            }
            cacheStore.remove("page_new");
        }
    }

    private void loadSendQueue() {

        // The queue is a comma-separated list of keys. Each value is moved into pendingData and
        // its key removed, and the list is then reset to "".
        String sendQueue = cacheStore.get("sendQueue");
        for (String sendKey : sendQueue.split(",")) {
            String sendValue = cacheStore.get(sendKey);
            if (!TextUtils.isEmpty(sendValue)) {
                pendingData.add(sendValue);
            }
            cacheStore.remove(sendKey);
        }
        cacheStore.put("sendQueue", "");
    }

    /**
     * Builds one play-online record in the same wire format as addRecord and sends it at once when
     * a network and URL are available. Otherwise the record goes to the persistent queue.
     */
    final synchronized void sendPlayOnline(String sendData) {

        final String sitUrl = getBaseUrl();
        buildSysData();//更新系统数据
        if (!TextUtils.isEmpty(sendData)) {
            sendData = wrapJsonArray(sendData);
            StatisticConstant.DataType keyCode = StatisticConstant.DataType.PLAYONLINE;

            // A second build only changes the result if appId was set since the first one.
            if (TextUtils.isEmpty(sysData)) {
                buildSysData();
            }
            String bizMsg = urlEncode(sendData);
            if (!TextUtils.isEmpty(bizMsg) && !TextUtils.isEmpty(sysData)) {
                String sysMsg = urlEncode(sysData);
                if (TextUtils.isEmpty(sysMsg)) {
                    sendData = "";
                } else {
                    StringBuffer buffer = new StringBuffer(200);
                    buffer.append("t=")
                            .append(keyCode.ordinal())
                            .append("&biz=")
                            .append(bizMsg).append("&sys=").append(sysMsg);
                    sendData = buffer.toString();
                }
            } else {
                // With no sysData the record becomes "", and that empty string is then uploaded or
                // queued as it is.
                sendData = "";
            }

            if (refreshNetworkType() && !TextUtils.isEmpty(sitUrl)) {
                DataCollector.getInstance().uploadStatistic(sendData, sitUrl, this);
            } else {
                enqueueSend(sendData);
            }
        } else {
            LogUtil.info("send playOnlineinfo data blank ");

        }
    }

    /**
     * Keys are named send_id_N. The next N is the number after the last "_" of the last key, plus
     * one: "send_id_1,send_id_2" adds send_id_3.
     */
    private void enqueueSend(String sendData) {

        String sendIds = cacheStore.get("sendQueue");
        if (TextUtils.isEmpty(sendIds)) {
            cacheStore.put("sendQueue", "send_id_1");
            cacheStore.put("send_id_1", sendData);
        } else {
            LogUtil.debug(sendIds);
            try {
                String[] sendIdList = sendIds.split(",");
                int lastId = Integer.parseInt(sendIdList[sendIdList.length - 1].split("_")[sendIdList[sendIdList.length - 1].split("_").length - 1]);
                cacheStore.put("sendQueue", sendIds + ",send_id_" + (lastId + 1));
                cacheStore.put("send_id_" + (lastId + 1), sendData);
            } catch (Exception e) {
                cacheStore.remove("sendQueue");
            }
        }
    }

    /**
     * Empty or null input gives "", which callers use to skip the record.
     */
    private static String urlEncode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    /**
     * Only active in mode 2. It clears open pages, appStartTime and the event keys; page_new, the
     * app-time keys and the send queue are left untouched, so queued retries survive.
     */
    private void clearExpiredCache() {
        if (sendType == 2) {
            pageStack.clear();
            appStartTime = "";
            cacheStore.put("useinfo", "");
            cacheStore.put("search", "");
            cacheStore.put("page", "");
            cacheStore.put("click", "");
            cacheStore.put("register", "");
            cacheStore.put("order", "");
            cacheStore.put("customevent", "");
            cacheStore.put("exposure", "");
            cacheStore.put("play", "");
        }
    }

    /**
     * Wraps one JSON object text in a one-element array, for example {"a":1} becomes [{"a":1}].
     * Invalid JSON yields "[]", and empty input stays "".
     */
    private static String wrapJsonArray(String jsonStr) {

        JSONObject jsonObject;
        if (jsonStr.length() <= 0) {
            jsonStr = "";
        } else {
            JSONArray jsonArray = new JSONArray();
            try {
                jsonObject = new JSONObject(jsonStr);
                jsonArray.put(jsonObject);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            jsonStr = jsonArray.toString();
        }
        return jsonStr;
    }


    private boolean isHttps() {
        return httpsFlag != 0;
    }

}
