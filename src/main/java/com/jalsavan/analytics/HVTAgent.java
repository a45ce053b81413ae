/*
 * Collects video-playback and action tracking events, builds a flat JSON record for each, and
 * hands it to HVTTool.sendData on one shared background handler thread. Static Initialize stores
 * report settings, queues a fetch of an online config, and starts the uploader for saved data when
 * the stored send switch is on. Each agent is set up by initVideo, which fixes the track type.
 * Events then arrive through send for manual tracking or through autoTrack for auto tracking,
 * where a one-second Timer drives heart beats. Per-call data is merged over stored options, and
 * the record is assembled later on the handler thread, so counters are read when the work runs.
 */
package com.jalsavan.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalsavan.analytics.common.HVTCommonUtil;
import com.jalsavan.analytics.common.HVTConstants;
import com.jalsavan.analytics.common.HVTNetworkUitlity;
import com.jalsavan.analytics.common.HVTTool;
import com.jalsavan.analytics.dao.HVTGetInfoFromFile;
import com.jalsavan.analytics.interfaces.HVTAgentCallbackInterface;
import com.jalsavan.analytics.interfaces.HVTAgentGetProgressInterface;
import com.jalsavan.analytics.objects.MyMessage;
import com.jalsavan.analytics.task.HVTTimerTask;
import com.jalsavan.analytics.util.HParams;
import com.jalsavan.analytics.util.SPUtils;

import java.util.Iterator;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HVTAgent {

    /**--- autoTrack 相关常量-- **/
    // 从播放开始到播放结束的时长=进度（期初可以不等于零） + 时间（从开始到结束）
    public static final int HVT_AUTOTRACK_START = 1;
    public static final int HVT_AUTOTRACK_END = 2;
    public static final int HVT_AUTOTRACK_PAUSE = 3;
    public static final int HVT_AUTOTRACK_RESUME = 4;


    /** *-- 普通动作相关常量 --**/
    public static final int HVT_START = 1; // 由执行者决定何时调启
    public static final int HVT_HEART_BEAT = 2;  // 心跳，由执行者决定何时调启
    public static final int HVT_END = 3; // 由执行者决定何时调启
    public static final int HVT_PAUSE = 4; // 由执行者决定何时调启
    public static final int HVT_RESUME = 5; // 由执行者决定何时调启

    /**
     * trackType is compared against these; manual mode is the empty string, the value resetInfo
     * sets, so before initVideo the field holds "manual", which matches neither and makes send and
     * autoTrack refuse.
     */
    private static final String TRACK_TYPE_AUTO = "auto";
    private static final String TRACK_TYPE_MANUAL = "";

    /**
     * The two option keys whose object values are merged key by key instead of being replaced
     * whole.
     */
    private static final String OPTION_KEY_PARAMS = "params";
    private static final String OPTION_KEY_INFO = "info";

    /**
     * Stored options for the current video; replaced by a copy in initVideo, extended by set, and
     * used as the base that per-call data is laid over.
     */
    private JSONObject options = new JSONObject(); // 配置相关参数
    private String trackType = "manual";  // 监测类别：auto 和 manual
    private HVTAgentGetProgressInterface getProgress; // 返回当前已播放的视频进度
    /**
     * Counted in calls to setheartBeatProgressIncrement; a heart beat is sent each time the count
     * reaches this value.
     */
    private int heartBeatInterval = 30; // 在autoTrack类别中，心跳时间间隔
    /**
     * Per-instance gate toggled by enable and disable; sendData also needs isSendAll true and
     * isDestroy false.
     */
    private boolean isSend = true;
    private boolean isDestroy = false; // 一旦调用此接口，本轮所有监测停止
    /**
     * Id for one video session: a dashless UUID made in initVideo, cleared by resetInfo and made
     * lazily in getData if still null.
     */
    private String upid;
    /**
     * Filled once per process by getDataMMA and shared by all agents.
     */
    private static JSONObject mma_info = null;
    private static boolean isSendAll = true;

    private String platformId;
    private JSONObject settings;
    private Context context;
    private HVTAgentCallbackInterface callback;

    /**
     * Guards the one-time start of the saved-data uploader; nothing in this class sets it back to
     * true.
     */
    private static AtomicBoolean isPostFile = new AtomicBoolean(true);
    /**
     * Single background handler shared by all agents; config fetches and record building run on it
     * in the order they are posted.
     */
    private static Handler handler = initHandler();
    /**
     * Ticks since the last heart beat; zeroed on start, pause, reset and each heart beat.
     */
    private int heartBeatProgress = 0;
    private int spend = 0;  // 播放到目前为止的时长，以秒为单位
    private boolean isPause = false;
    private boolean isAutoTrackStart = false;
    /**
     * Timer for auto tracking; every place that replaces or clears it cancels the old one first,
     * so one agent never has two timers ticking.
     */
    private Timer hvtTimer = null;
    
    private static final String TAG = HVTAgent.class.getSimpleName();
    /**
     * Runs on the handler thread. Fetches a JSON config named after the package, with a timestamp
     * appended to the URL, and stores sendSwitch and sendUrl in shared preferences; other keys are
     * ignored. Without network or on a failed request nothing is stored.
     */
    private static void pullOnlineConfigs(final Context context) {
        HVTCommonUtil.printLog(TAG, "updateOnlineConfigs");
        final String pkgName = context.getPackageName();

        if (TextUtils.isEmpty(pkgName)) {
            return;
        }

        if (HVTCommonUtil.isNetworkAvailable(context)) {
            String configName = pkgName + ".config";
            String configUrl = HVTConstants.ONLINE_CONFIG_URL + configName;
            configUrl = configUrl + HVTTool.getTimeStamp();
            boolean sendSwitch = true;
            // The body is parsed only when the message flag reports success; otherwise the body is
            // just logged.
            final MyMessage message = HVTNetworkUitlity.get(configUrl);
            try {
                if (message.isFlag()) {
                    final JSONObject configs = new JSONObject(message.getMsg());
                    Iterator<String> it = configs.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        if (key.equals("sendSwitch")) {
                            try {
                                String switchStr = configs.getString(key);
                                // Only the string "0" turns sending off; any other value, or a
                                // read error that leaves the default, stores "1".
                                sendSwitch = switchStr.equals("0") ? false : true;
                            } catch (JSONException e) {
                                HVTCommonUtil.printLog(TAG, e.getMessage());
                            }
                            SPUtils.put(context, "hvt_send_switch", sendSwitch ? "1" : "0");
                        }

                        if (key.equals("sendUrl")) {
                            String sendUrl = "";
                            try {
                                sendUrl = configs.getString(key);
                                // Text "null" or "Null" counts as no URL and is stored as empty,
                                // as is a failed read.
                                if (sendUrl == null || sendUrl.equals("null") || sendUrl.equals("Null")) {
                                    sendUrl = "";
                                }
                            } catch (JSONException e) {
                                HVTCommonUtil.printLog(TAG, e.getMessage());
                            }
                            SPUtils.put(context, "hvt_send_url", sendUrl);
                        }
                    }
                } else {
                    HVTCommonUtil.printLog(TAG, "updateOnlineConfigs : " + message.getMsg());
                }
            } catch (JSONException e) {
                HVTCommonUtil.printLog(TAG, e.getMessage());
            }
        } else {
            HVTCommonUtil.printLog(TAG, " updateOnlineConfigs : network error");
        }
    }

    /**
     * Defaults to report policy 10000 and no untracked pages.
     */
    public static void Initialize(Context context) {
        HVTCommonUtil.printLog(TAG, "Initialize ");
        Initialize(context, 10000);
    }

    public static void Initialize(Context context, int reportPolicy) {
        HVTCommonUtil.printLog(TAG, "Initialize 2");
        Initialize(context, reportPolicy, null);
    }

    public static void Initialize(final Context context, int reportPolicy, String[] unTrackedPageName) {
        HVTCommonUtil.printLog(TAG, "Initialize 3");
        HVTCommonUtil.setUnTracked(context, unTrackedPageName, "client");
        HVTCommonUtil.setReportPolicy(context, reportPolicy, "client");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                pullOnlineConfigs(context);
            }
        };
        handler.post(runnable);

        // The config fetch is only queued above and not waited for, so this may still read the
        // value stored by an earlier run, or the default "1" if none exists.
        String hvt_send_switch = (String) SPUtils.get(context, "hvt_send_switch", "1");
        HVTCommonUtil.printLog(TAG, "sendSwitch = " + hvt_send_switch);
        if (hvt_send_switch.equals("1")) {
            startSendHvtData(context);
        }
    }

    public HVTAgent(Context context, String platformId) {
        this(context, platformId, null);
    }

    /**
     * Only stores its arguments; initVideo must run before any event is accepted.
     */
    public HVTAgent(Context context, String platformId, JSONObject settings) {
        HVTCommonUtil.printLog(TAG, "HVTAgent 3");
        this.isSend = true;
        this.platformId = platformId;
        this.settings = settings;
        this.context = context;
    }

    /**
     * Refuses with -1 unless auto tracking was started. The end record is queued before the timer
     * is cancelled; because the record is built later on the handler thread, it reads spend as it
     * is at that time.
     */
    private void autoTrackEnd(JSONObject data, HVTAgentCallbackInterface callback) {
        if (!isAutoTrackStart) {
            if (callback != null)
                callback.callback(-1);
            return;
        }
        isAutoTrackStart = false;
        this.callback = callback;
        sendData("end", data);
        if (hvtTimer != null) {
            hvtTimer.cancel();
            hvtTimer = null;
        }
    }

    /**
     * Stops the timer without sending anything and zeroes heartBeatProgress, so after a resume a
     * full interval passes before the next heart beat.
     */
    private void autoTrackPause() {
        isPause = true;
        if (hvtTimer != null) {
            HVTCommonUtil.printLog("hvt", "autoTrackPause");
            hvtTimer.cancel();
            hvtTimer = null;
            heartBeatProgress = 0;
        }
    }

    /**
     * Creates the one-second timer only when none exists, so repeated resumes do not stack timers;
     * it sends no record of its own.
     */
    private void autoTrackResume() {
        isPause = false;
        if (hvtTimer == null) {
            HVTCommonUtil.printLog("hvt", "autoTrackResume");
            hvtTimer = new Timer();
            hvtTimer.schedule(new HVTTimerTask(this), 0, 1000);
        }
    }

    /**
     * A second start is refused with -1. spend is zeroed before the start record is queued.
     * isAutoTrackStart is set even when sendData refuses to send, and any old timer is cancelled
     * before a new one starts with no initial delay.
     */
    private void autoTrackStart(JSONObject data, HVTAgentCallbackInterface callback) {
        if (isAutoTrackStart) {
            if (callback != null)
                callback.callback(-1);
            return;
        }
        this.callback = callback;
        this.spend = 0;
        sendData("start", data);
        isAutoTrackStart = true;
        heartBeatProgress = 0;
        if (hvtTimer != null) {
            hvtTimer.cancel();
        }
        hvtTimer = new Timer();
        hvtTimer.schedule(new HVTTimerTask(this), 0, 1000);
    }

    /**
     * Builds the source for one event's record. With no data it is a copy of the stored options.
     * With data, each data key is laid over a copy of the options: params and info merge key by
     * key and other keys are replaced, so options params {a:1} plus data params {b:2} gives
     * {a:1,b:2}. Working on the copy leaves this.options unchanged; if options is null, data
     * itself is returned.
     */
    private JSONObject collection(JSONObject data) {
        JSONObject tempOptions = (data == null) ? collectionOptions(this.options) : data;
        if (data != null && options != null) {
            JSONObject temp = collectionOptions(options);
            Iterator<String> it = data.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    if (key.equals(OPTION_KEY_PARAMS) || key.equals(OPTION_KEY_INFO)) {
                        if (temp.isNull(key)) {
                            temp.put(key, data.get(key));
                        } else {
                            JSONObject objectTemp = temp.getJSONObject(key);
                            JSONObject objectData = data.getJSONObject(key);
                            Iterator<String> it1 = objectData.keys();
                            while (it1.hasNext()) {
                                String key1 = it1.next();
                                objectTemp.put(key1, objectData.get(key1));
                            }
                            temp.put(key, objectTemp);
                        }
                    } else {
                        temp.put(key, data.get(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            tempOptions = temp;
        }
        return tempOptions;
    }

    /**
     * Copies the top level, plus one level inside params and info, so those nested objects can be
     * changed without touching the source; other values are shared. A params or info value that is
     * not an object is logged and left out.
     */
    private JSONObject collectionOptions(JSONObject data) {
        JSONObject temp = new JSONObject();
        Iterator<String> it = data.keys();
        while (it.hasNext()) {
            String key = it.next();
            try {
                if (key.equals(OPTION_KEY_PARAMS) || key.equals(OPTION_KEY_INFO)) {
                    JSONObject t = new JSONObject();
                    JSONObject obj = data.getJSONObject(key);
                    Iterator<String> it1 = obj.keys();
                    while (it1.hasNext()) {
                        String key1 = it1.next();
                        t.put(key1, obj.get(key1));
                    }
                    temp.put(key, t);
                } else {
                    temp.put(key, data.get(key));
                }
            } catch (JSONException e) {
                HVTCommonUtil.printLog(TAG, "collectionOptions");
            }
        }
        return temp;
    }

    /**
     * Static switches read by sendData and the action send of every agent.
     */
    public static void disableAll() {
        isSendAll = false;
    }

    public static void enableAll() {
        isSendAll = true;
    }

    /**
     * Flattens options into one record, and order matters because later puts replace earlier ones.
     * The order is v, info keys, p_ params, then progress, spend, api_version as v, url, title and
     * act_name, then MMA keys. The last fields are sv, _ua, type, upid, sr and ts, which no option
     * can override.
     */
    private JSONObject getData(JSONObject options, String type) {
        HVTCommonUtil.printLog(TAG, "getData 2");
        JSONObject data = new JSONObject();
        try {
            data.put("v", HVTConstants.hvt_v);
            if (!options.isNull("info")) {
                JSONObject info = options.getJSONObject("info");
                Iterator<String> it = info.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    data.put(key, info.get(key));
                }
            }
            // len arrives in seconds and is stored in milliseconds, so 120 becomes 120000; a
            // non-numeric len throws, and the record is returned without the fields that follow.
            if (!data.isNull("len"))
                data.put("len", data.getInt("len") * 1000);


            if (!options.isNull("params")) {
                JSONObject params = options.getJSONObject("params");
                getDataParams(data, params);
            }

            getDataOption(data, options);
            getDataMMA(data);

            data.put("sv", HVTConstants.hvt_sv);
            data.put("_ua", platformId);
            data.put("type", type);

            if (upid == null)
                upid = getUpid();

            data.put("upid", upid);

            // Screen size as width x height in pixels, for example 1080x1920.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            data.put("sr", metrics.widthPixels + "x" + metrics.heightPixels);
            data.put("ts", HVTCommonUtil.getTime());
        } catch (JSONException e) {
            HVTCommonUtil.printLog(TAG, e.getMessage());
        }
        HVTCommonUtil.printLog(TAG, "getData 2 last");
        return data;
    }

    /**
     * The MMA values are fetched once per process and copied into every record, replacing any
     * same-named key set before.
     */
    private void getDataMMA(JSONObject data) {
        if (mma_info == null) mma_info = HVTCommonUtil.getMMA(context);
        Iterator<String> it = mma_info.keys();
        while (it.hasNext()) {
            try {
                String key = it.next();
                data.put(key, mma_info.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Auto mode asks the getProgress callback at build time and uses the agent's own spend
     * counter; manual mode takes progress and spend from the options. Both are seconds turned into
     * milliseconds, so progress 12 becomes 12000. Auto mode with no callback reports progress 0.
     */
    private void getDataOption(JSONObject data, JSONObject options) {
        try {
            if (this.trackType.equals(TRACK_TYPE_AUTO)) {
                int progress = (this.getProgress != null) ? this.getProgress.getProgress() * 1000 : 0;
                data.put("progress", progress);
                data.put("spend", this.spend * 1000);  // 时间都需要统一换成毫秒为单位
            } else {
                if (!options.isNull("progress")) {
                    data.put("progress", options.getInt("progress") * 1000);
                }
                if (!options.isNull("spend")) {
                    data.put("spend", options.getInt("spend") * 1000);
                }
            }
            // api_version replaces the default v set at the start of getData.
            if (!options.isNull("api_version")) {
                data.put("v", options.get("api_version"));
            }

            if (!options.isNull("url")) {
                data.put("url", options.get("url"));
            }

            if (!options.isNull("title")) {
                data.put("title", options.get("title"));
            }

            if (!options.isNull("act_name")) {
                data.put("act_name", options.get("act_name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each param becomes a key prefixed p_ whose value is always an array: {a:1} gives p_a [1],
     * while a value that is already an array is kept as it is.
     */
    private void getDataParams(JSONObject data, JSONObject params) {
        try {
            Iterator<String> it4 = params.keys();
            while (it4.hasNext()) {
                String key = it4.next();
                Object v = params.get(key);
                if (v instanceof JSONArray) {
                    data.put("p_" + key, v);
                } else {
                    JSONArray array = new JSONArray();
                    array.put(v);
                    data.put("p_" + key, array);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getSDKVersion() {
        return HVTConstants.hvt_sv;
    }

    /**
     * 32 hex characters: a random UUID with its dashes removed.
     */
    private String getUpid() {
        String upid = UUID.randomUUID().toString();
        upid = upid.replaceAll("-", "");
        return upid;
    }

    /**
     * Called from the static field initializer, while handler is still null, so one thread named
     * HVTAgent is started when the class loads.
     */
    private static Handler initHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("HVTAgent");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * Merges into the stored options in place: params and info key by key, any other key replaced.
     * Stored info {id:1} plus new info {title:t} gives info {id:1,title:t}. If options is null, a
     * copy of the input is stored instead.
     */
    private void mergeOptions(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (options == null) {
                options = collectionOptions(jsonObject);
            } else {
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    try {
                        if (key.equals(OPTION_KEY_PARAMS) || key.equals(OPTION_KEY_INFO)) {
                            JSONObject params = new JSONObject();
                            if (!options.isNull(key)) {
                                params = options.getJSONObject(key);
                            }
                            JSONObject temp = jsonObject.getJSONObject(key);
                            Iterator<String> it1 = temp.keys();
                            while (it1.hasNext()) {
                                String key1 = it1.next();
                                params.put(key1, temp.get(key1));
                            }
                            options.put(key, params);
                        } else {
                            options.put(key, jsonObject.get(key));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }

    /**
     * Only an HParams under params is kept, converted to its JSONObject. Any other non-null value,
     * including a plain JSONObject, becomes an empty object. This rewrites the caller's own
     * object.
     */
    private void mergeParams(JSONObject data) {
        if (data != null && !data.isNull("params")) {
            try {
                Object obj = data.get("params");
                if (obj instanceof HParams) {
                    data.put("params", (((HParams) obj).getParams()));
                } else {
                    data.put("params", new JSONObject());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the agent to manual mode with the default interval, no upid and no options, and
     * stops the timer; isDestroy and the stored callback are kept.
     */
    private void resetInfo() {
        HVTCommonUtil.printLog(TAG, "resetInfo");
        this.trackType = TRACK_TYPE_MANUAL;
        this.getProgress = null;
        this.heartBeatInterval = 30;
        this.isSend = true;
        this.upid = null;
        options = null;
        isAutoTrackStart = false;
        isPause = false;
        heartBeatProgress = 0;
        spend = 0;
        if (hvtTimer != null) {
            hvtTimer.cancel();
            hvtTimer = null;
        }
    }

    /**
     * The callback gets 0 once the work is queued, not after delivery, and -1 when any gate is
     * closed. It uses the callback field, so heart beats from setheartBeatProgressIncrement report
     * to the callback of the last start or send call.
     */
    private void sendData(String type, JSONObject data) {
        HVTCommonUtil.printLog(TAG, "sendData 2");
        if (isSend && !isDestroy && isSendAll) {
            sendDataExecute(context, data, type);
            if (callback != null)
                callback.callback(0);
        } else {
            if (callback != null)
                callback.callback(-1);
        }
    }

    /**
     * The options copy is taken when the work is queued. getData runs on the handler thread when
     * the work executes, so it reads agent fields such as spend and progress as they are at that
     * time, not at the call.
     */
    private void sendDataExecute(final Context context, final JSONObject options, final String type) {
        HVTCommonUtil.printLog(TAG, "sendDataExecute");
        final JSONObject tempOptions = collection(options);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                data = getData(tempOptions, type);
                HVTCommonUtil.printLog(TAG, data.toString());
                HVTTool.sendData(handler, context, data, type, platformId);
            }
        };

        handler.post(runnable);
    }


    /**
     * Sets the upload URL passed to the saved-data uploader: base B becomes B/hvt?_t=i&_z=m. An
     * empty or null url is ignored. It must be set before Initialize for that start to use it.
     */
    public static void setBaseURL(String url) {
        HVTCommonUtil.printLog(TAG, "setBaseUrl url = " + url);
        if (!TextUtils.isEmpty(url))
            HVTConstants.PRE_HVT_URL = url + "/hvt?_t=i&_z=m";

    }

    /**
     * compareAndSet lets only the first caller with network start the uploader thread; a call
     * without network leaves the flag true, so a later Initialize can try again.
     */
    private static void startSendHvtData(Context context) {
        HVTCommonUtil.printLog(TAG, "startSendHvtData");
        if (HVTCommonUtil.isNetworkAvailable(context)
                && isPostFile.compareAndSet(true, false)) {
            new HVTGetInfoFromFile(context, HVTConstants.HVT_DATA_TABLE, HVTConstants.PRE_HVT_URL).start();
            isPostFile.set(false);
        }
    }


    /***-- autoTrack 相关函数 --**/

    public void autoTrack(int type) {
        autoTrack(type, null);
    }

    /**
     * @param type 动作类别，实时更新
     * @param data 记录相应改变的值
     */
    public void autoTrack(int type, JSONObject data) {
        autoTrack(type, data, null);
    }

    /**
     * Works only in auto mode and before destroys; otherwise the callback gets -1. Unknown type
     * codes do nothing and give no callback, and pause and resume never call back.
     */
    public void autoTrack(int type, JSONObject data, HVTAgentCallbackInterface callback) {
        if (!trackType.equals(TRACK_TYPE_AUTO) || isDestroy) {
            if (callback != null)
                callback.callback(-1);
            return;
        }
        mergeParams(data);
        switch (type) {
            case HVT_AUTOTRACK_START:
                autoTrackStart(data, callback);
                break;
            case HVT_AUTOTRACK_END:
                autoTrackEnd(data, callback);
                break;
            case HVT_AUTOTRACK_PAUSE:
                autoTrackPause();
                break;
            case HVT_AUTOTRACK_RESUME:
                autoTrackResume();
                break;
        }
    }


    /**
     * No method clears isDestroy, so afterwards the agent rejects every event and ignores enable,
     * disable, set and initVideo.
     */
    public void destroys() {
        this.isDestroy = true; // 一旦执行此命令，本轮动作执行终止
        if (hvtTimer != null) {
            hvtTimer.cancel();
            hvtTimer = null;
        }
    }

    public void disable() {
        if (!isDestroy)
            this.isSend = false;
    }

    public void enable() {
        if (!isDestroy)
            this.isSend = true;
    }

    /**
     * Starts a new video session: resets state, converts params, then reads type, getProgress and
     * heartBeatInterval from configs. Any type other than "auto" leaves manual mode. getProgress
     * must hold an HVTAgentGetProgressInterface object, since it is cast directly. Neither configs
     * nor options may be null, and a fresh upid is made on every call.
     */
    public void initVideo(JSONObject configs, JSONObject options) {
        HVTCommonUtil.printLog(TAG, "initVideo 2");
        if (isDestroy) return;
        resetInfo();
        mergeParams(options);
        try {
            if (!configs.isNull("type") && configs.getString("type").equals("auto")) {
                this.trackType = TRACK_TYPE_AUTO;
            } else if (!configs.isNull("type") && configs.getString("type").equals(TRACK_TYPE_MANUAL)) {
                this.trackType = TRACK_TYPE_MANUAL;
            }

            if (!configs.isNull("getProgress"))
                this.getProgress = (HVTAgentGetProgressInterface) configs.get("getProgress");
            if (!configs.isNull("heartBeatInterval"))
                this.heartBeatInterval = configs.getInt("heartBeatInterval");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.options = collectionOptions(options);
        this.upid = getUpid();
    }

    public boolean isPause() {
        return isPause;
    }

    /***-- 普通动作相关函数 --**/

    /**
     * @param type 动作类别，实时更新
     */
    public void send(int type) {
        send(type, null);
    }

    /**
     * @param data 记录相应改变的值
     */
    public void send(int type, JSONObject data) {
        send(type, data, null);
    }

    /**
     * Manual-mode events, refused with -1 in auto mode or after destroys. The callback is stored
     * for later sends, and pause or resume codes send nothing.
     */
    public void send(int type, JSONObject data, HVTAgentCallbackInterface callback) {
        HVTCommonUtil.printLog(TAG, "send 3");
        HVTCommonUtil.printLog(TAG, "trackType = " + trackType);
        HVTCommonUtil.printLog(TAG, "HVTAgent.TRACK_TYPE_MANUAL = " + HVTAgent.TRACK_TYPE_MANUAL);
        HVTCommonUtil.printLog(TAG, "isDestroy = " + isDestroy);
        HVTCommonUtil.printLog(TAG, "type = " + type);
        if (!trackType.equals(HVTAgent.TRACK_TYPE_MANUAL) || isDestroy) {
            if (callback != null)
                callback.callback(-1);
            return;
        }
        mergeParams(data);
        this.callback = callback;
        switch (type) {
            case HVT_START:
                sendData("start", data);
                break;
            case HVT_HEART_BEAT:
                sendData("heart_beat", data);
                break;
            case HVT_END:
                sendData("end", data);
                break;
        }
    }

    /**
     * action 方式
     *
     * @param event    参数 type : action
     * @param actName  动作名称
     * @param params   动作参数
     * @param callback 回调
     */
    public void send(String event, String actName, HParams params, HVTAgentCallbackInterface callback) {
        if (!event.equals("action") && callback != null) {
            callback.callback(-1);
        }
        // Builds from a copy of the stored options, sets act_name, lays the HParams values over
        // any stored params, and sends the result as type act. params must not be null, and unlike
        // sendData this does not store the callback.
        if (this.isSend && !isDestroy && isSendAll) {
            JSONObject data = new JSONObject();
            JSONObject temp = collectionOptions(this.options);
            try {
                temp.put("act_name", actName);
                if (temp.isNull("params")) {
                    temp.put("params", params.getParams());
                } else {
                    JSONObject paramsTemp = temp.getJSONObject("params");
                    JSONObject paramsTemp2 = params.getParams();
                    Iterator<String> it = paramsTemp2.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        paramsTemp.put(key, paramsTemp2.get(key));
                    }
                    temp.put("params", paramsTemp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendDataExecute(context, temp, "act");

            // This uses the callback argument.
            if (callback != null)
                callback.callback(0);
        } else {
            if (callback != null)
                callback.callback(-1);
        }
    }

    /**
     * Adds to the stored options for later events; params survive only as HParams, because
     * mergeParams runs first.
     */
    public void set(JSONObject options) {
        if (isDestroy) return;
        mergeParams(options);
        mergeOptions(options);
    }

    /**
     * Adds one second to spend, which auto-mode records report as spend times 1000.
     */
    public void setSpandIncrement() {
        spend++;
    }

    /**
     * Counts calls toward a heart beat: with an interval of 30, the 30th call resets the count to
     * 0 and sends heart_beat with no data, so that record uses the stored options only. A zero or
     * negative interval sends on every call.
     */
    public void setheartBeatProgressIncrement() {
        heartBeatProgress++;
        if (heartBeatProgress >= heartBeatInterval) {
            heartBeatProgress = 0;
            sendData("heart_beat", null);
        }
    }
}
