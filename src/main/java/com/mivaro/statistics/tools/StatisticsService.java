/*
 * Central singleton of a monitoring SDK. It collects device, page, network, CPU, memory, battery
 * and instrumented event data, stages it in a StatisticsCache key-value store and in string
 * fields, and hands it to send-queue tasks on two thread pools. init must run first, because it
 * creates dataStore, handler, userLogs and the executors; onResume then starts the sampler thread,
 * the signal listener and the receivers, and onPause posts a delayed PauseTask. sendDataByType
 * dispatches on a flag, and sendMonitorData gathers every pending string and either submits upload
 * tasks or persists the data into send queues. ServiceHandler turns integer message codes from
 * receivers, the sampler thread and other tasks into these calls.
 */
package com.mivaro.statistics.tools;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.maa.GlobalContext;
import com.mivaro.statistics.CloudytraceListener;
import com.mivaro.statistics.CloudytraceLog;
import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.agent.fps.CloudytraceFpsStateMonitor;
import com.mivaro.statistics.agent.outenum.AppLaunchType;
import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.agent.tracing.TraceMachine;
import com.mivaro.statistics.beans.AppLaunchData;
import com.mivaro.statistics.beans.BaseDataBean;
import com.mivaro.statistics.beans.CustomData;
import com.mivaro.statistics.beans.DeviceInfo2;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.beans.PageInfo;
import com.mivaro.statistics.beans.PageTimingData;
import com.mivaro.statistics.beans.PerfData;
import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketExceptionData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.beans.SocketTotalTimeData;
import com.mivaro.statistics.beans.SysData;
import com.mivaro.statistics.beans.TimingRecord;
import com.mivaro.statistics.settings.SdkSettings;
import com.mivaro.statistics.settings.SettingEntry;
import com.mivaro.statistics.device.RecordCache;
import com.mivaro.statistics.device.SdkStateChecker;
import com.mivaro.statistics.device.SystemInfo;
import com.mivaro.statistics.funtion.NativeCrashHandler;
import com.mivaro.statistics.funtion.ReportingThreadPoolExecutor;
import com.mivaro.statistics.queue.AcsSendQueue;
import com.mivaro.statistics.queue.AdrSendQueue;
import com.mivaro.statistics.queue.AjaxSendQueue;
import com.mivaro.statistics.queue.AnrSendQueue;
import com.mivaro.statistics.queue.BaseSendQueue;
import com.mivaro.statistics.queue.CodePerfSendQueue;
import com.mivaro.statistics.queue.CrashSendQueue;
import com.mivaro.statistics.queue.CusHttpErrorSendQueue;
import com.mivaro.statistics.queue.CusSendQueue;
import com.mivaro.statistics.queue.DnsSendQueue;
import com.mivaro.statistics.queue.JsSendQueue;
import com.mivaro.statistics.queue.LogFileSendQueue;
import com.mivaro.statistics.queue.SendQueueLogFileTask;
import com.mivaro.statistics.queue.SendQueueSlowPerfTask;
import com.mivaro.statistics.queue.SendQueueSocketTask;
import com.mivaro.statistics.queue.SendQueueSysTask;
import com.mivaro.statistics.queue.SendQueueWebViewTask;
import com.mivaro.statistics.storage.StatisticsUploader;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public final class StatisticsService {
    /**
     * Static, overwritten by CpuMonitorThread with the value of SystemInfo.getWifiStrength on
     * every sampling cycle.
     */
    public static String cacheKey = "";
    /**
     * Shared between the sampler thread, which adds one record per cycle, and calcRunData and
     * sendDataByType(2), which copy it while holding the list's own monitor; only flag 2 clears
     * it.
     */
    public static List<PageTimingData> cpuRecords = new ArrayList<>();
    public static String sessionTag = "";
    /**
     * One-count latch: signalInit releases it and awaitInit blocks until then. It is never
     * recreated, so after the first countDown every awaitInit returns at once.
     */
    private static CountDownLatch initLatch = new CountDownLatch(1);
    /**
     * Created lazily by getInstance; the constructor has side effects, so the first getInstance
     * call registers the crash handler.
     */
    private static StatisticsService instance;
    private static PhoneStateListener phoneStateListener;
    private static Map<String, String> settingsCache = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    String cellPhoneType;
    String landType;
    String timeData;
    private String sdkVersion;
    String httpErrorData;
    public Context appContext;
    String url;
    String sessionId;
    String pageName;
    String fstData, fstDataCache;
    String socketBasicData, socketExceptionData, socketRwData, socketTimeData;
    String adrData;
    String acsData;
    ServiceHandler handler;
    String webViewData, jsErrorData, ajaxErrorData;
    String customData, customDataCache;
    String httpData, perfData, runData, dnsData, crashData, codePerfData, slowPerfData;
    String anrData;
    String userType;
    /**
     * Refreshed from SystemInfo by collectDeviceInfo, onResume, canSendData, sendMonitorData and
     * the connectivity receiver, so it reflects the most recent of those checks.
     */
    public String netWorkType = SystemInfo.NetworkType.NONE;
    /**
     * True until the first onResume; resetFirstResume sets it back so the next onResume creates a
     * new sessionId and may persist a new sessionID.
     */
    boolean firstResume;
    StatisticsCache dataStore;
    String pageTrace;
    /**
     * Created with capacity 10 in init, fed "time@page" strings by recordPageName and read by
     * getPageTrace; recordPageName fails with a null userLogs if it is called before init.
     */
    BoundedQueue<String> userLogs;

    /**
     * Both counters trigger an upload once they pass 100: customCount through flag 3 in
     * recordCustomData, moduleInvalidCount through flag 5 in setModuleTime.
     */
    private int customCount, moduleInvalidCount;
    private int perfCount;

    private boolean monitoring = true;
    private SettingEntry processInfo;
    private String cpuModel;
    private String cpuFreq;
    private float memoryMb;
    /**
     * Written by ConnBroadcastReceiver with one decimal place, for example "45.0"; it becomes
     * "-1.0" when the battery intent lacks a usable level or scale.
     */
    private String batteryLevel = "0.0";//屏幕电量
    private int charging = 0;    //是否充电
    private WindowManager windowManager;
    private String deviceInfo;

    private boolean dataSwitch = true;
    private boolean nativeCrashEnabled = true;
    private boolean sessionEnabled = true; // 修改是否生成session
    long lastResumeTime;

    List<PageInfo> anrList = new ArrayList<>();//存放程序中的ANR日志内容列表
    boolean firstStart = true;
    private String settingJson = "";
    String channel = "";//渠道号
    String appKeyValue = "";// AppKey
    /**
     * 52428800 bytes is 50 × 1024 × 1024, so 50 MiB; setMaxFileSize replaces negative sizes with
     * 0.
     */
    private long maxFileSize = 52428800L;

    private CloudytraceListener cloudytraceListener;

    /**
     * Open module timings, keyed by the UUID string that moduleStart returns; setModuleTime looks
     * them up and removes each one on moduleEnd.
     */
    private RecordCache<TimingRecord> moduleDataCache = new RecordCache<>();
    private CrashHandler dataFileHelper;
    private TelephonyManager telephonyManager;
    private Thread cpuThread;
    private PackageManager packageManager;

    int netType;
    /**
     * Static. init resets it to 0 and the first onResume after that raises it to 1, which lets
     * onResume tell the first resume after init from later ones.
     */
    private static int initCount = 0;
    /**
     * executor is unbounded over a SynchronousQueue with a 20 s idle timeout, so every submitted
     * task starts on some thread at once. uploadExecutor has one thread and an unbounded queue, so
     * long uploads run one at a time in submission order.
     */
    private ReportingThreadPoolExecutor executor, uploadExecutor;
    private volatile boolean inForeground;
    private int sampleMode = 1;
    /**
     * Last flag passed to sendDataByType along the flush path; resetCachedData clears pageTrace
     * only when it is 2.
     */
    private int runMode = 1;

    private long lastCpuTime;//上一次cpu计数
    private long lastRealTime;//上一次实际时间
    private ConnBroadcastReceiver connReceiver;
    private ProgressBroadcastReceiver progressReceiver;
    private IpLocator heartbeat;

    /**
     * Sets the default field values and registers CrashHandler right away, so crash handling is
     * active before init. pageBuilder is created here because recordPageName reuses it on every
     * call.
     */
    private StatisticsService() {
        this.pageName = "";
        this.sessionId = "";
        this.cellPhoneType = "android";
        this.sdkVersion = "C3.4.1";
        this.landType = "G";
        this.pageTrace = "";
        this.firstResume = true;
        this.timeData = "";
        this.inForeground = false;
        this.lastResumeTime = 0;
        dataFileHelper = new CrashHandler();
        dataFileHelper.register();
        pageBuilder = new StringBuilder(100);
    }

    public static StatisticsService getInstance() {
        if (instance == null) {
            instance = new StatisticsService();
        }
        return instance;
    }

    /**
     * Cached after first use; appContext must already be set, so this works only after init.
     */
    private TelephonyManager getTelephonyManager() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }

    /**
     * Returns the canonical class name of the given object, or "" if the lookup throws; for
     * anonymous or local classes Class.getCanonicalName returns null, and that null is returned.
     */
    private static String getActivityName(Object page) {
        String name = "";
        try {
            name = page.getClass().getCanonicalName();
        } catch (Exception e) {
            StatLog.logDebugLine("getActivityNamegetActivityNamegetActivityName");
        }
        return name;
    }

    /**
     * One-letter type tags: "B" for Boolean, "T" for Calendar, "D" for any Number, and "S" for
     * String and every other type. For example, Integer 5 gives "D" and a List gives "S".
     */
    private static String getValueType(Object value) {
        String typeStr = "S";
        if (value instanceof String) {
            typeStr = "S";
        } else if (value instanceof Boolean) {
            typeStr = "B";
        } else if (value instanceof Calendar) {
            typeStr = "T";
        } else if (value instanceof Number) {
            typeStr = "D";
        }
        return typeStr;
    }

    /**
     * Strings pass through and are Base64-encoded when moduleType equals "ERROR" in any case.
     * Numbers use String.valueOf. A HashMap is flattened into "key:value:type" items separated by
     * "#$#". Any other type, including Boolean and non-HashMap maps, yields "". Example: {a=1}
     * builds "#$#a:1:D", which becomes "a:1:D".
     */
    private static String formatCustomValue(Object value, String moduleType) {
        StringBuffer buffer = new StringBuffer(100);
        String formatValue = "S";
        if (value instanceof String) {
            formatValue = (String) value;
            if ("ERROR".equalsIgnoreCase(moduleType)) {
                formatValue = StatisticsHelper.encodeBase64(formatValue);
            }
        } else if (value instanceof Number) {
            formatValue = String.valueOf(value);
        } else if (value instanceof HashMap) {
            HashMap<?, ?> map = (HashMap<?, ?>) value;
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object objKey = entry.getKey();
                Object objValue = entry.getValue();
                // Calendar values are written as yyyyMMddHHmmssSSS timestamps with type "T"; for
                // every other value in an "ERROR" module, only the value is Base64-encoded, never
                // the key.
                if (objValue instanceof Calendar) {
                    Calendar c = (Calendar) objValue;
                    buffer.append("#$#").append(objKey)
                            .append(":")
                            .append(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(c.getTimeInMillis())
                                    .toString()).append(":")
                            .append(getValueType(entry.getValue()));
                } else {
                    if ("ERROR".equalsIgnoreCase(moduleType)) {
                        buffer.append("#$#").append(objKey).append(":")
                                .append(StatisticsHelper.encodeBase64(String.valueOf(objValue))).append(":")
                                .append(getValueType(objValue));
                    } else {
                        buffer.append("#$#").append(objKey).append(":").append(objValue)
                                .append(":").append(getValueType(objValue));
                    }
                }
            }
            // Drops the leading three-character "#$#" separator; an empty map leaves the buffer
            // empty and the result is "".
            formatValue = "";
            formatValue += buffer.toString();
            if (formatValue.length() != 0) {
                formatValue = formatValue.substring(3, formatValue.length());
            }
        } else {
            StatLog.logDebugLine("未知数据类型过滤统计");
            formatValue = "";
        }
        return formatValue;
    }

    /**
     * Drops the pending ANR string and always returns null.
     */
    static String clearAnrData(StatisticsService service) {
        service.anrData = null;
        return null;
    }

    /**
     * Removes any pending message 14 first, so repeated calls within the delay keep only the
     * newest listener and a single upload. When it fires, the handler submits a LogFileSendQueue
     * through submitLongSendQueue.
     */
    static void scheduleLogFileUpload(StatisticsService service, int delay, CloudytraceLogFileUploadListener listener) {
        Message msg = Message.obtain(service.handler, 14, listener);
        service.handler.removeMessages(14);
        service.handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Builds one ContentValues snapshot of device, app and network details and writes it with a
     * single bulkInsertValues call; getAppVersionInfo later reads most of these keys back.
     */
    static void collectDeviceInfo(StatisticsService service, Context context) {
        ContentValues values = new ContentValues();
        String versionName = SdkStateChecker.getVersionName(service.appContext);
        String cachedVersionName = service.dataStore.getValue("versionNameCashe");
        // When the installed version name differs from the one stored under "versionNameCashe",
        // the stored value is kept as "previousVersionName" and the new one replaces it.
        if (!versionName.equals(cachedVersionName)) {
            values.put("previousVersionName", cachedVersionName);
            values.put("versionNameCashe", versionName);
        }
        service.netType = SystemInfo.getIspMark(service.appContext);
        service.netWorkType = SystemInfo.getNetworkType(service.appContext);
        String connectType = SystemInfo.NetworkType.NONE;
        // On Wi-Fi, connectType becomes the SSID. A missing permission is only logged, and
        // getConnectionInfo is still called. A null manager or null connection info gives "",
        // which the check after this block replaces with the network type.
        if (service.netWorkType.equals(SystemInfo.NetworkType.WIFI)) {
            Context appContext = service.appContext;
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            if (!SystemInfo.hasPermission(appContext, "android.permission.ACCESS_WIFI_STATE")) {
                StatLog.logDebugLine("权限错误，请添加权限android.permission.ACCESS_WIFI_STATE");
            }
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    connectType = connectionInfo.getSSID();
                } else {
                    connectType = "";
                }
            } else {
                connectType = "";
            }
        }
        if (TextUtils.isEmpty(connectType)) {
            connectType = service.netWorkType;
        }
        // Both GlobalContext fields start with the same value; GlobalContext.networkChange is
        // later given the network type from the connectivity receiver.
        GlobalContext.lastValidConnectType = connectType;
        GlobalContext.curValidConnectType = connectType;
        String channel = service.channel;
        service.cellPhoneType = service.dataStore.getValue("cellPhoneType");
        // Channel priority: the value from setChannel, then SdkStateChecker.getChannel, then
        // "11000". An exception from the lookup leaves "11000".
        if (TextUtils.isEmpty(channel)) {
            channel = "11000";
            try {
                String appChannel = SdkStateChecker.getChannel(service.appContext);
                channel = TextUtils.isEmpty(appChannel) ? "11000" : appChannel;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(service.cellPhoneType)) {
            service.cellPhoneType = "android";
        }
        // The low four bits of screenLayout are the screen-size class. Values 3 (large) and 4
        // (xlarge) store the first label, and small or normal screens store the second.
        if ((context.getResources().getConfiguration().screenLayout & 0xf) >= 3) {
            values.put("sacellPhoneType", "平板");
        } else {
            values.put("sacellPhoneType", "手机");
        }
        Display defaultDisplay = ((WindowManager) service.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        int sdkInt = Build.VERSION.SDK_INT;
        StringBuffer buffer = new StringBuffer();
        String resolution;
        // API 13 and lower use getMetrics; newer APIs use getRealSize and fall back to getMetrics
        // when either dimension is 0. The result reads like "1080x2340".
        if (sdkInt <= 13) {
            defaultDisplay.getMetrics(metrics);
            buffer.append(metrics.widthPixels).append("x").append(metrics.heightPixels);
            resolution = buffer.toString();
            StatLog.logDebugLine("version <= 13宽：" + metrics.widthPixels + "，高：" + metrics.heightPixels);
        } else {
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            StatLog.logDebugLine("info size.x:" + point.x + "  size.y:" + point.y);
            if (point.x != 0 && point.y != 0) {
                resolution = point.x + "x" + point.y;
            } else {
                defaultDisplay.getMetrics(metrics);
                buffer.append(metrics.widthPixels).append("x").append(metrics.heightPixels);
                resolution = buffer.toString();
            }
        }
        values.put("resolution", resolution);
        values.put("mac", SystemInfo.getMacAddress());
        values.put("connectType", service.netWorkType);
        values.put("factory", Build.MANUFACTURER);
        values.put("deviceID", SystemInfo.getDeviceId(context, service.dataStore));
        String model = Build.MODEL;
        // Manufacturer and model are joined with no separator, while "factory" holds the
        // manufacturer alone.
        values.put("model", Build.MANUFACTURER + model);
        values.put("ip", SystemInfo.getUserIp(service.appContext));
        values.put("versionName", versionName);
        values.put("packageName", SdkStateChecker.getPackageName(service.appContext));
        values.put("SDK", Build.VERSION.RELEASE);
        values.put("providersName", SystemInfo.getProvidersName(service.appContext));
        values.put("cellPhoneType", service.cellPhoneType);
        values.put("channel", channel);
        values.put("landType", service.landType);
        values.put("appKey", service.appKeyValue);
        // Stores the current url field, which setSampleMode or getUrl fills; it is null if neither
        // has run.
        values.put("url", service.url);
        service.dataStore.bulkInsertValues(values);
        // Marks device-info collection as done.
        service.firstStart = false;
    }

    /**
     * Routes a queue to the single-thread uploadExecutor through trySend, so it is skipped when
     * nothing is stored for that queue or sending is not allowed.
     */
    static void submitLongSendQueue(StatisticsService service, BaseSendQueue task) {
        service.trySend(task, true);
    }

    /**
     * Always returns true.
     */
    static boolean resetFirstResume(StatisticsService service) {
        service.firstResume = true;
        return true;
    }

    public static void signalInit() {
        if (null != initLatch) {
            initLatch.countDown();
        }
    }

    /**
     * Blocks the calling thread until signalInit has run once. An InterruptedException is logged
     * and the method returns without waiting further.
     */
    public static void awaitInit() {
        try {
            if (initLatch != null) {
                initLatch.await();
            }
        } catch (InterruptedException e) {
            StatLog.logError(e.getMessage());
        }
    }

    public static void setLogEnabled(boolean pEnabled) {
        StatLog.enabled = pEnabled;
    }

    public static String getCrashTag() {
        return "Statistics_sdk_crash";
    }

    /**
     * 修改采样率
     */
    public final void setSampleMode(int mRate) {
        // The rate goes into both url and sampleMode, and getUrl returns url as it stands, so
        // every send queue built afterwards receives this text.
        this.url = String.valueOf(mRate);
        this.sampleMode = mRate;
    }

    public final void setMaxFileSize(long size) {
        maxFileSize = size < 0 ? 0 : size;
    }

    /**
     * Order matters: dataStore, appContext and handler must exist before InitTask runs on the
     * executor. The executors and locator are created only once, so a second init reuses them.
     * handler is built with the no-argument Handler constructor, so the calling thread needs a
     * Looper, usually the main thread.
     */
    public final void init(boolean startLocator, Context context) {
        this.processInfo = new SettingEntry();
        this.processInfo.setName(context.getPackageName());
        this.processInfo.setCount(android.os.Process.myPid());
        SettingEntry entry = this.processInfo;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        int myPid = android.os.Process.myPid();
        String processName = null;
        // Finds the current process by pid; processName stays null when no running process
        // matches.
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.pid == myPid) {
                processName = info.processName;
                break;
            }
        }
        entry.setValue(processName);
        dataStore = StatisticsCache.getInstance(context);
        this.appContext = context;
        handler = new ServiceHandler();
        // The IP locator is started once; sendDataByType(2) clears the reference, so the next init
        // with startLocator creates a new one.
        if (startLocator && heartbeat == null) {
            heartbeat = new IpLocator(handler);
            heartbeat.startLookup();
        }
        if (userLogs == null) {
            userLogs = new BoundedQueue<>(10);
        }
        if (executor == null) {
            executor = new ReportingThreadPoolExecutor(Integer.MAX_VALUE, 20L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
            uploadExecutor = new ReportingThreadPoolExecutor(1, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        if (nativeCrashEnabled) {
            try {
                // Catching Throwable also catches UnsatisfiedLinkError, so a missing native
                // library only disables native crash registration.
                System.loadLibrary("CloudytraceNativeCrash");
                new NativeCrashHandler().registerForNativeCrash(context);
            } catch (Throwable e) {
                StatLog.logError(e.getMessage());
            }
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("statistic.action.sendinfo.background");
            // Listens on the in-process LocalBroadcastManager only; ProgressBroadcastReceiver then
            // filters by package and pid.
            if (progressReceiver == null) {
                progressReceiver = new ProgressBroadcastReceiver();
            }
            LocalBroadcastManager.getInstance(this.appContext.getApplicationContext()).registerReceiver(progressReceiver, filter);
        } catch (Exception e) {
        }
        // Resetting initCount makes the next onResume behave as the first one after init: it may
        // submit SysDataUploadTask and skips the remaining-data resend.
        initCount = 0;
        executor.submit(new InitTask(this));
    }

    /**
     * The page name is always recorded. The rest of the setup runs only while pageTrace is empty,
     * that is once after start, or again after resetCachedData clears pageTrace in run mode 2.
     */
    public final void onResume(Context context, String pageName) {
        StatLog.logDebugLine("Static---onResume---start--");
        recordPageName(context, pageName);
        boolean setSessionId = false;

        // On the first resume since firstResume was set: a new in-memory sessionId,
        // GlobalContext.Resume, a persisted sessionID when sessions are enabled and more than 30 s
        // have passed since lastResumeTime, and the FPS monitor start.
        if (this.firstResume) {
            this.sessionId = StatisticsHelper.getCurrentTime();
            this.firstResume = false;

            GlobalContext.Resume();

            // Example: with lastResumeTime at 0, the difference is the whole epoch time, so a new
            // sessionID is stored; a gap of 20 s would keep the old one.
            if ((System.currentTimeMillis() - lastResumeTime > 30000L) && sessionEnabled) {
                String sessionID = String.valueOf(System.currentTimeMillis());
                StatLog.logDebugLine("setSessionID--called:" + sessionID);
                dataStore.putValue("sessionID", sessionID);
                setSessionId = true;
            }
            CloudytraceFpsStateMonitor.getInstance().start();
        }

        // A non-empty pageTrace means the setup below has already run, so later resumes only
        // record the page.
        if (!TextUtils.isEmpty(pageTrace)) {
            return;
        }

        String finalUserType = "-";
        // User-type rules, using the version stored in Settings.System under the package name. On
        // the first launch it is "N" when nothing is stored, "F" when the stored version equals
        // the current one, and "S" otherwise. On later launches it is "U" after a version change,
        // and "-" otherwise.
        boolean isFirst = dataStore.getBooleanValue("isFirstIn");
        String oldVersion = null;

        try {
            oldVersion = Settings.System.getString(this.appContext.getContentResolver(), this.appContext
                    .getPackageName());
            //保存当前的sdk versionName，下次从oldVersion读取比较，判断用户级别
            if (isFirst) {

                // Cleared before the classification, so even if a later step throws, this launch
                // is not treated as the first again.
                dataStore.putFalseValue("isFirstIn");

                //第一次启动写入
                if (null == oldVersion || oldVersion.length() == 0) {
                    finalUserType = "N";
                    dataStore.putValue("userType", finalUserType);
                } else if (oldVersion.equals(SdkStateChecker.getVersionName(appContext))) {
                    finalUserType = "F";
                    dataStore.putValue("userType", finalUserType);
                } else {
                    finalUserType = "S";
                    dataStore.putValue("userType", finalUserType);
                }
                // Settings.System.putString may throw when the app may not write system settings.
                // The catch below swallows that, and by then userType has already been stored.
                Settings.System.putString(this.appContext.getContentResolver(), this.appContext
                        .getPackageName(), SdkStateChecker.getVersionName(appContext));
            } else {
                if (!(SdkStateChecker.getVersionName(appContext).equals(oldVersion))) {
                    finalUserType = "U";
                    dataStore.putValue("userType", finalUserType);
                    Settings.System.putString(this.appContext.getContentResolver(), this.appContext
                            .getPackageName(), SdkStateChecker.getVersionName(appContext));
                } else {
                    finalUserType = "-";
                    dataStore.putValue("userType", finalUserType);
                }
            }

        } catch (Exception e) {
        }

        // The in-memory session timestamp is renewed on every setup pass, not only on the first
        // resume.
        this.sessionId = StatisticsHelper.getCurrentTime();

        netWorkType = SystemInfo.getNetworkType(appContext);
        if (!SystemInfo.NetworkType.NONE.equals(netWorkType)) {
            // System data is uploaded only when a network exists, and only on the first resume
            // after init or when a new sessionID was just stored.
            if (initCount == 0 || setSessionId) {
                Runnable task = new SysDataUploadTask(this);
                executor.submit(task);
            }
        }

        // Must be true before the thread starts, otherwise CpuMonitorThread's loop exits at once;
        // sendDataByType(2) sets it false to stop sampling.
        monitoring = true;

        // Each setup pass starts a new sampler thread and overwrites cpuThread, so
        // sendDataByType(2) can interrupt only the most recent one.
        cpuThread = new CpuMonitorThread();
        cpuThread.setName("getCPURateThread");
        cpuThread.setUncaughtExceptionHandler(new EventTracker());
        cpuThread.start();
        // 获取网络情况记录

        TelephonyManager tm = getTelephonyManager();
        // Kept in a static field so sendDataByType(2) can stop listening with LISTEN_NONE and drop
        // it.
        phoneStateListener = new SignalStrengthListener(this);

        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        try {
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            mFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // The receiver instance is created once and reused. Registering for the sticky
            // ACTION_BATTERY_CHANGED delivers the current battery state right away, which fills
            // batteryLevel and charging.
            if (connReceiver == null) {
                connReceiver = new ConnBroadcastReceiver();
            }
            this.appContext.registerReceiver(connReceiver, mFilter);

        } catch (Exception e) {
        }

        // ANR data is loaded in the background only when StatisticsHelper reports that it is
        // needed.
        if (StatisticsHelper.needCollectAnrData()) {
            Runnable task = new AnrLoadTask(this);
            executor.submit(task);
        }

        StatisticsHelper.isAlwaysEnabled();

        Runnable task = new EventUploadTask(this);
        executor.submit(task);

        // Only on resumes after the first: message 15 stays pending for 5 s as a marker, and
        // during that time ServiceHandler skips the connectivity-triggered resend for message 11.
        // Stored data is resent now, and message 1 starts a flush.
        if (initCount != 0) {
            handler.sendEmptyMessageDelayed(15, 5000L);
            sendRemainData();
            handler.sendEmptyMessage(1);

        }

        // Setting pageTrace marks the setup as done, so the early return at the top of the method
        // applies to later resumes.
        pageTrace = StatisticsHelper.getCurrentTime();
        if (initCount == 0) {
            initCount++;
        }
    }

    public final void setCloudytraceListener(CloudytraceListener listener) {
        if (listener != null) {
            this.cloudytraceListener = listener;
        }
    }

    /**
     * Runs only when the collection strategy is 1. The record is appended under "acs_data" and
     * also kept in acsData; sendMonitorData later reloads acsData from the store.
     */
    public final void recordAppLaunch(AppLaunchType mType, String mClassName, long mLaunchTime) {
        int strategy = getSetting().getCollectionStrategy();
        if (strategy == 1) {
            String tempTime = StatisticsHelper.getCurrentTime();
            acsData = new AppLaunchData(tempTime, mClassName, mLaunchTime, mType).toString();
            dataStore.appendValue("acs_data", acsData);
        } else {
            StatLog.logDebugLine("采样总开关为:" + strategy + " 不采样冷启动数据");
        }
    }

    /**
     * Stamps the current time on the open module record whose id matches stateId, and does nothing
     * for an unknown id or when the strategy is not 1. The stage-to-setter mapping does not follow
     * the setter names; for example, httpStart writes through setDnsTime.
     */
    public final void setModuleTime(ModuleDataType moduleDataType, String stateId) {
        int strategy = getSetting().getCollectionStrategy();
        if (strategy != 1) {
            StatLog.logDebugLine("采样总开关为:" + strategy + " 不采样模块启动数据");
            return;
        }

        TimingRecord record = moduleDataCache.getByValue(new TimingRecord(stateId));
        StatLog.logDebugLine("setModuleInitTimeData dataType:" + moduleDataType + " id:" + stateId + " fstData:"
                + record);
        if (null == record) {
            return;
        }

        switch (moduleDataType) {
            case httpStart:
                record.setDnsTime(System.currentTimeMillis());
                break;
            case httpEnd:
                record.setConnectTime(System.currentTimeMillis());
                break;
            case jsonStart:
                record.setSendTime(System.currentTimeMillis());
                break;
            case jsonEnd:
                record.setReceiveTime(System.currentTimeMillis());
                break;
            case viewStart:
                record.setSslTime(System.currentTimeMillis());
                break;
            case viewEnd:
                record.setTotalTime(System.currentTimeMillis());
                break;
            // moduleEnd stamps the time through setStartTime. When the record is not flagged
            // invalid, it is appended to fstDataCache and counted. The record is removed in either
            // case, so a second moduleEnd with the same id finds nothing.
            case moduleEnd:
                record.setStartTime(System.currentTimeMillis());
                if (!record.isInvalid()) {
                    moduleInvalidCount++;
                    fstDataCache = StatisticsCache.buildCacheValue("fst_data_cache", fstDataCache, record.toString());
                    StatLog.logDebugLine("moduleEnd Invalid size:" + moduleInvalidCount + "fstDataCache:" +
                            fstDataCache);
                    // Example: the 101st counted record makes the count 101, resets it to 0 and
                    // triggers flag 5 (FstRetryTask).
                    if (moduleInvalidCount > 100) {
                        moduleInvalidCount = 0;
                        sendDataByType(5);
                    }
                }
                moduleDataCache.remove(record);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a module timing with the URL Base64-encoded and the current time. It returns the UUID
     * string that callers pass to setModuleTime, or null when the strategy is not 1.
     */
    public final String moduleStart(String moduleName, String url) {
        int strategy = getSetting().getCollectionStrategy();
        if (strategy != 1) {
            StatLog.logDebugLine("采样总开关为:" + strategy + " 不采样模块启动数据");
            return null;
        }
        String randomName = UUID.randomUUID().toString();
        TimingRecord record = new TimingRecord(moduleName, StatisticsHelper.encodeBase64(url), System.currentTimeMillis(), randomName);
        moduleDataCache.add(record);
        StatLog.logDebugLine("moduleStart moduleName:" + moduleName + " requestURL:" + url + " " + moduleDataCache
                .size());
        return randomName;
    }

    /**
     * Tasks submitted before init, while executor is still null, are dropped without notice.
     */
    public final void submitTask(Runnable task) {
        if (executor != null) {
            executor.submit(task);
        }
    }

    public final void setIp(String ip) {
        if (!TextUtils.isEmpty(ip) && !"0.0.0.0".equals(ip)) {
            dataStore.putValue("ip", ip);
        }
    }

    /**
     * The province and city checks pass for every value except the empty string, null included.
     * Each value that passes also sets locationCode to "0". The other four fields store "" in
     * place of null.
     */
    public final void setLocation(String country, String street, String province, String city, String longitude, String latitude) {
        if (!TextUtils.isEmpty(province) || !"".equals(province)) {
            dataStore.putValue("locationCode", "0");
            dataStore.putValue("province", province);
        }
        if (!TextUtils.isEmpty(city) || !"".equals(city)) {
            dataStore.putValue("locationCode", "0");
            dataStore.putValue("city", city);
        }
        dataStore.putValue("country", country == null ? "" : country);
        dataStore.putValue("street", street == null ? "" : street);
        dataStore.putValue("longitude", longitude == null ? "" : longitude);
        dataStore.putValue("latitude", latitude == null ? "" : latitude);
    }

    private StringBuilder pageBuilder;


    /**
     * Runs only when the collection strategy is 1. A record is kept when cleared is true, or when
     * a random number from 0 to 99 is below the custom ratio. Example: with ratio 30, a draw of 29
     * records and a draw of 30 skips; ratio 0 records only cleared calls.
     */
    public final void recordCustomData(String type, String content, Object obj, boolean cleared, boolean uploadImmediately) {
        // 增加自定义数据采集控制
        int strategy = getSetting().getCollectionStrategy();
        if (strategy != 1) {
            StatLog.logDebugLine("采样总开关为:" + strategy + " 不采样自定义数据");
            return;
        }

        int random = new Random().nextInt(100);
        int ratio = getSetting().getCustomRatio();
        StringBuffer buffer = new StringBuffer(100);
        StatLog.logDebugLine(buffer.append("自定义数据采样率拦截:采样率=")
                .append(ratio)
                .append(" 当前随机数:")
                .append(random)
                .toString());

        if (cleared || random < getSetting().getCustomRatio()) {
            String time = StatisticsHelper.getCurrentTime();
            String value = formatCustomValue(obj, type);
            // More than 100 kept records, or uploadImmediately, resets the counter and triggers
            // flag 3 (UploadPendingCustomTask).
            customCount++;
            CustomData customData = new CustomData(time, type, content, value);
            customDataCache = StatisticsCache.buildCacheValue("custom_data_cache", customDataCache, customData.toString());
            if (customCount > 100 || uploadImmediately) {
                customCount = 0;
                sendDataByType(3);
            }
        }
    }

    /**
     * Not gated by the collection strategy. After more than 100 calls it sends message 5, which
     * ServiceHandler turns into sendDataByType(1), a full flush rather than the flag-5 retry.
     */
    public final void recordPerfData(String type, String duration, String count, String totalFlow, String avgFlow) {
        perfCount++;
        String time = StatisticsHelper.getCurrentTime();
        PerfData perfData = new PerfData(time, type, duration, count, totalFlow, avgFlow);
        dataStore.appendValue("perf_data", perfData.toString());
        if (perfCount > 100) {
            perfCount = 0;
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Reads back keys written by collectDeviceInfo, setLocation, setUserId, setIp and
     * ServiceHandler; the stored "sacellPhoneType" label is passed as the operatorsService
     * argument. Root status becomes "1" or "0". It needs dataStore and appContext, so it must run
     * after init.
     */
    public final SysData getAppVersionInfo() {
        String appKey = dataStore.getValue("appKey");
        String versionName = dataStore.getValue("versionName");
        String operatorsService = dataStore.getValue("sacellPhoneType");

        String brand = dataStore.getValue("factory");
        String mobileType = dataStore.getValue("SDK");

        String model = dataStore.getValue("model");

        String deviceID = dataStore.getValue("deviceID");
        String ip = dataStore.getValue("ip");
        String id = dataStore.getValue("userId");
        String province = dataStore.getValue("province");
        String city = dataStore.getValue("city");
        String longitude = dataStore.getValue("longitude");
        String latitude = dataStore.getValue("latitude");
        String country = dataStore.getValue("country");
        String street = dataStore.getValue("street");
        String cityCode = dataStore.getValue("locationCode");
        String networkType = dataStore.getValue("connectType");

        String carrier = dataStore.getValue("providersName");
        String channel = dataStore.getValue("channel");
        String resolution = dataStore.getValue("resolution");
        String packageName = dataStore.getValue("packageName");
        SysData deviceInfo2 = new SysData(appKey, versionName, operatorsService, brand, mobileType, model, deviceID, ip, province, city, networkType, carrier,
                id, channel, this.sdkVersion, cityCode, resolution,
                packageName, SdkStateChecker.getAppName(appContext),
                appContext.getPackageName(), Build.DISPLAY, RootChecker.isRooted() ? "1" : "0", String.valueOf(Build.VERSION.SDK_INT), longitude, latitude, country, street);
        return deviceInfo2;
    }

    /**
     * @return pageTrace
     */
    public final String[] getPageTrace() {
        // Returns two strings: every userLogs entry joined by ";", and the newest entry, both ""
        // when the queue is empty. It relies on the queue printing as "[a, b]".
        String[] array = new String[2];
        array[0] = "";
        array[1] = "";
        StringBuffer buffer = new StringBuffer();
        if (!userLogs.isEmpty()) {
            // Example: "[t1@A, t2@B]" becomes "t1@A, t2@B]", splits into "t1@A" and "t2@B]", and
            // the last part loses its "]", giving "t1@A;t2@B" and "t2@B". A page name that
            // contains ", " is split into extra entries.
            String traceArray = userLogs.getQueue().toString();
            traceArray = traceArray.substring(1);
            String[] tmpArray = traceArray.split("\\, ");
            if (tmpArray != null && tmpArray.length > 0) {
                for (int i = 0; i < tmpArray.length; i++) {
                    if (i == tmpArray.length - 1) {
                        tmpArray[i] = tmpArray[i].substring(0, tmpArray[i].length() - 1);
                        array[1] = tmpArray[i];
                    }
                    buffer.append(";").append(tmpArray[i]);
                }
            }
            array[0] = buffer.toString().substring(1);
        }
        return array;
    }

    public final boolean isFirstResume() {
        return firstResume;
    }

    public final StatisticsUploader getRemoteConfig() {
        return StatisticsUploader.getInstance(appContext);
    }

    /**
     * Stores one serialized payload under a send-queue key and returns whatever
     * insertLimitedRecord returns.
     */
    private long saveToFile(String log, String key) {
        return dataStore.insertLimitedRecord(key, log);
    }

    /**
     * When url is empty, it falls back to the stored "url" value, or "1" when none is stored; the
     * result is cached in the field.
     */
    public final String getUrl() {
        if (TextUtils.isEmpty(url)) {
            // 从本地缓存中读取，如果没有则走默认值
            url = dataStore.getStringValue("url", String.valueOf(1));
        }
        return url;
    }

    /**
     * Averages the sampler records without clearing them, and takes the network-type field from
     * the last record. Example: two records with DNS fields 10 and 20 give 15. An empty list gives
     * all zeros and "".
     */
    private PageTimingData calcRunData(String time) {
        List<PageTimingData> records;
        synchronized (cpuRecords) {
            records = new ArrayList<>(cpuRecords);
        }
        PageTimingData data = new PageTimingData();
        if (records.size() == 0) {
            data.setPageUrl(time);
            data.setPageTitle(time);
            data.setPageId(pageTrace);
            data.getMetrics().setConnectTime(0.0F);
            data.getMetrics().setDnsTime(0.0F);
            data.getMetrics().setNetworkType("");
            data.getMetrics().setResponseTime(0.0F);
        } else {
            float dnsSum = 0.0F;
            float connectSum = 0.0F;
            String networkType = "";
            float responseSum = 0.0F;
            for (PageTimingData record : records) {
                connectSum += record.getMetrics().getConnectTime();
                dnsSum += record.getMetrics().getDnsTime();
                responseSum += record.getMetrics().getResponseTime();
                networkType = record.getMetrics().getNetworkType();
            }
            int size = records.size();
            data.setPageUrl(time);
            data.setPageTitle(time);
            data.setPageId(pageTrace);
            data.getMetrics().setConnectTime(connectSum / size);
            data.getMetrics().setDnsTime(dnsSum / size);
            data.getMetrics().setNetworkType(networkType);
            data.getMetrics().setResponseTime(responseSum / size);
        }
        return data;
    }

    /**
     * Flag 2 stops monitoring and persists averaged run data, then continues like every flag other
     * than 3, 4 and 5: it resets the perf and custom counters, stores the flag in runMode and
     * submits FlushTask. Flags 3, 4 and 5 each submit one specific task and return.
     */
    public final void sendDataByType(int flag) {
        if (flag == 2) {
            String timeData = StatisticsHelper.getCurrentTime();
            // Clearing monitoring and then interrupting wakes the sampler from its 60 s sleep; it
            // swallows the interrupt, sees monitoring false and leaves its loop.
            monitoring = false;
            if (null != cpuThread) {
                cpuThread.interrupt();
            }
            // Goes through the static instance, not this, and drops the locator so a later init
            // can start a new one.
            instance.heartbeat = null;
            List<PageTimingData> records;
            // Copy and clear in one locked block, so each sampler record goes into at most one run
            // record.
            synchronized (cpuRecords) {
                records = new ArrayList<>(cpuRecords);
                cpuRecords.clear();
            }
            PageTimingData runRecord = new PageTimingData();
            if (records.size() == 0) {
                runRecord.setPageUrl(timeData);
                runRecord.setPageTitle(timeData);
                runRecord.setPageId(pageTrace);
                runRecord.getMetrics().setConnectTime(0.0F);
                runRecord.getMetrics().setDnsTime(0.0F);
                runRecord.getMetrics().setNetworkType("");
                runRecord.getMetrics().setResponseTime(0.0F);
                // Stored under "run_data", which sendMonitorData reads into runData.
                dataStore.putValue("run_data", runRecord.toString());
            } else {
                float dnsSum = 0.0F;
                float connectSum = 0.0F;
                String networkType = "";
                float responseSum = 0.0F;
                for (PageTimingData record : records) {
                    connectSum += record.getMetrics().getConnectTime();
                    dnsSum += record.getMetrics().getDnsTime();
                    responseSum += record.getMetrics().getResponseTime();
                    networkType = record.getMetrics().getNetworkType();
                }
                int size = records.size();
                runRecord.setPageUrl(timeData);
                runRecord.setPageTitle(timeData);
                runRecord.setPageId(pageTrace);
                runRecord.getMetrics().setConnectTime(connectSum / size);
                runRecord.getMetrics().setDnsTime(dnsSum / size);
                runRecord.getMetrics().setNetworkType(networkType);
                runRecord.getMetrics().setResponseTime(responseSum / size);
                dataStore.putValue("run_data", runRecord.toString());
            }

            // Stops signal-strength callbacks; onResume registers a new listener.
            if (null != phoneStateListener) {
                TelephonyManager tm = getTelephonyManager();
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                phoneStateListener = null;
            }
            try {
                // Failures to unregister are ignored, and nulling the field makes the next
                // onResume build and register a new receiver.
                if (null != connReceiver) {
                    this.appContext.unregisterReceiver(connReceiver);
                    connReceiver = null;
                }
            } catch (Exception e) {

            }
        } else {
            if (flag == 3) {
                Runnable task = new UploadPendingCustomTask(this);
                executor.submit(task);
                return;
            }

            if (flag == 4) {
                // Drains TraceMachine.mAdrList first; the retry task is submitted only when that
                // produced data.
                collectAdrData();
                if (!TextUtils.isEmpty(adrData)) {
                    Runnable task = new AdrRetryTask(this);
                    executor.submit(task);
                }
                return;
            }

            if (flag == 5) {
                Runnable task = new FstRetryTask(this);
                executor.submit(task);
                return;
            }
        }
        // Reached for flag 2 and for any flag other than 3, 4 and 5; ServiceHandler uses 1 and 7
        // here.
        perfCount = 0;
        customCount = 0;
        runMode = flag;
        Runnable task = new FlushTask(this);
        executor.submit(task);
    }

    /**
     * Checks in this order: stored records for the queue's name, then canSendData, then picks
     * uploadExecutor for long operations and executor for the rest.
     */
    private void trySend(BaseSendQueue task, boolean long_operate) {
        boolean hasCachedData = dataStore.hasRecords(task.getQueueName());
        StatLog.logDebugLine("检测数据库中是否有相关类型数据需要发送" + task.getQueueName() + "-" + hasCachedData);
        if (!hasCachedData) {
            return;
        }

        if (!canSendData()) {
            return;
        }

        if (long_operate) {
            uploadExecutor.submit(task);
        } else {
            executor.submit(task);
        }
    }

    /**
     * Whether data can be sent currently (depend on network type and user
     * configuration)
     */
    final boolean canSendData() {
        //判断是否是无网或仅wifi等状态
        netWorkType = SystemInfo.getNetworkType(appContext);
        if (SystemInfo.NetworkType.NONE.equals(netWorkType)) {
            StatLog.logDebugLine("当前是无网状态无法发送数据" + ":" + netWorkType);
        } else if (!netWorkType.equals(SystemInfo.NetworkType.WIFI) && getSetting().isSendOnlyWifi()) {
            StatLog.logDebugLine(
                    "App设置仅在wifi下发送，当前网络状态不符合" + netWorkType);
        } else {
            return true;
        }
        return false;
    }

    /**
     * One queue per stored data type. All go to the pooled executor except log files, which use
     * the single upload thread; each trySend skips queues with nothing stored.
     */
    private void sendRemainData() {
        trySend(new SendQueueSysTask(dataStore, getUrl(), getRemoteConfig()), false);
        trySend(new CrashSendQueue(dataStore, getUrl(), getRemoteConfig()), false);
        trySend(new CusSendQueue(dataStore, getUrl(), getRemoteConfig()), false);
        trySend(new DnsSendQueue(dataStore, getUrl(), getRemoteConfig()), false);

        trySend(new SendQueueWebViewTask(dataStore, getUrl(), getRemoteConfig()), false);
        trySend(new JsSendQueue(dataStore, getUrl(), getRemoteConfig()), false);

        trySend(new AnrSendQueue(dataStore, getUrl(), getRemoteConfig()), false);
        trySend(new CodePerfSendQueue(dataStore, getUrl(), getRemoteConfig()), false);
        trySend(new SendQueueSocketTask(dataStore, getUrl(), getRemoteConfig()), false);
        trySend(new SendQueueSlowPerfTask(dataStore, getUrl(), getRemoteConfig()), false);
        trySend(new AdrSendQueue(dataStore, getUrl(), getRemoteConfig()), false);

        trySend(new AcsSendQueue(dataStore, getUrl(), getRemoteConfig()), false);
        trySend(new CusHttpErrorSendQueue(dataStore, getUrl(), getRemoteConfig()), false);
        trySend(new AjaxSendQueue(dataStore, getUrl(), getRemoteConfig()), false);
        trySend(new LogFileSendQueue(dataStore, getUrl(), getRemoteConfig()), true);

    }

    /**
     * Nothing is saved when all four socket strings are empty. Otherwise each section is labelled
     * and joined with "!@!", and a null field is written as the text "null".
     */
    final void saveSocketDataToFile() {
        StatLog.logDebugLine("--saveSocketDataToFile--");
        if (TextUtils.isEmpty(socketBasicData) && TextUtils.isEmpty(socketRwData) && TextUtils.isEmpty(socketExceptionData) && TextUtils.isEmpty(socketTimeData)) {
            return;
        }

        StringBuffer buffer = new StringBuffer(200);
        buffer.append("sys_data:")
                .append(deviceInfo)
                .append("!@!")
                .append("socket_data_basic:")
                .append(socketBasicData)
                .append("!@!")
                .append("socket_data_rw:")
                .append(socketRwData)
                .append("!@!")
                .append("socket_data_exception:")
                .append(socketExceptionData)
                .append("!@!")
                .append("socket_data_time:")
                .append(socketTimeData);
        saveToFile(buffer.toString(), "sendQueueSocket");
    }

    /**
     * Same layout as the socket payload, with run, HTTP, perf and time sections stored under
     * "sendQueuesys"; saveData refuses that tag, so this method is how it is written.
     */
    final void saveMonitorDataToFile() {
        StatLog.logDebugLine("--saveMonitorDataToFile--");
        if (TextUtils.isEmpty(timeData) && TextUtils.isEmpty(runData) && TextUtils.isEmpty(httpData) && TextUtils.isEmpty(perfData)) {
            return;
        }

        StringBuffer buffer = new StringBuffer(200);
        buffer.append("sys_data:")
                .append(deviceInfo)
                .append("!@!")
                .append("run_data:")
                .append(runData)
                .append("!@!")
                .append("http_data:")
                .append(httpData)
                .append("!@!")
                .append("perf_data:")
                .append(perfData)
                .append("!@!")
                .append("time_data:")
                .append(timeData);
        saveToFile(buffer.toString(), "sendQueuesys");
    }

    /**
     * Used when data cannot be sent now. Each pending string is persisted into its send queue and
     * its staging key is removed, so sendRemainData can deliver it later. Custom and ANR data live
     * in memory, so clearing customDataCache and anrData resets those instead.
     */
    private void deleteSavedData() {

        Context context = this.appContext;
        saveMonitorDataToFile();
        StatLog.logDebugLine("--deletesaveddata-run_data-");
        dataStore.removeValue("run_data");
        dataStore.removeValue("perf_data");

        dataStore.removeValue("http_data");
        dataStore.removeValue("time_data");

        saveData(crashData, "sendQueuecrash");
        dataStore.removeValue("crash_data");

        saveData(dnsData, "sendQueuedns");
        dataStore.removeValue("dns_data");

        saveData(customData, "sendQueuecus");
        StatLog.logDebugLine("--deletesaveddata-custom_data-");
        customDataCache = "";

        saveData(webViewData, "sendQueueWebView");
        dataStore.removeValue("webviewData");

        saveData(jsErrorData, "sendQueueJs");
        dataStore.removeValue("jsError");

        saveData(ajaxErrorData, "sendQueueAjax");
        dataStore.removeValue("ajaxError");

        saveData(httpErrorData, "sendQueuecusHttpError");
        dataStore.removeValue("httpError_data");


        saveData(anrData, "sendQueueAnr");
        anrData = null;

        saveData(codePerfData, "sendQueueCodePerf");
        dataStore.removeValue("code_perf_data");
        Context socketContext = this.appContext;
        saveSocketDataToFile();
        dataStore.removeValue("socket_data_basic");
        dataStore.removeValue("socket_data_rw");
        dataStore.removeValue("socket_data_exception");
        dataStore.removeValue("socket_data_time");
        saveData(slowPerfData, "sendQueueSlowPerf");
        saveData(adrData, "sendQueueAdr");

        saveData(acsData, "sendQueueAcs");
        dataStore.removeValue("acs_data");

    }

    /**
     * Returns -1 without writing when typeData is empty or the tag is "sendQueuesys". Otherwise it
     * stores "sys_data:<device>!@!<tag>:<data>" and computes deviceInfo first if it is still
     * empty.
     */
    public final long saveData(String typeData, String sendQueueTag) {
        StatLog.logDebugLine("--saveDataToFile--：" + sendQueueTag + " typeData:" + typeData);
        if (TextUtils.isEmpty(deviceInfo)) {
            deviceInfo = getDeviceInfo();
        }
        if (TextUtils.isEmpty(typeData) || "sendQueuesys".equals(sendQueueTag)) {
            return -1;
        } else {
            StringBuffer buffer = new StringBuffer(200);
            buffer.append("sys_data:")
                    .append(deviceInfo)
                    .append("!@!")
                    .append(sendQueueTag)
                    .append(":")
                    .append(typeData);
            return saveToFile(buffer.toString(), sendQueueTag);
        }
    }

    /**
     * Serializes the SysData snapshot that getAppVersionInfo builds from the store.
     */
    final String getDeviceInfo() {
        SysData info = this.getAppVersionInfo();
        return info != null ? info.toString() : null;
    }


    /**
     * Same drain pattern as the other collectors: copy the shared list, clear it under its lock,
     * join the copy, append the result to the store and keep it in a field for the upload tasks.
     */
    private String getJsErrorData() {
        ArrayList copyList = new ArrayList(SNInstrumentation.mJsErrorList);
        synchronized (SNInstrumentation.mJsErrorList) {
            SNInstrumentation.mJsErrorList.clear();
        }
        jsErrorData = StatisticsHelper.joinList(copyList);
        dataStore.appendValue("jsError", jsErrorData);
        return jsErrorData;
    }

    private String getHttpErrorData() {
        ArrayList copyList = new ArrayList(SNInstrumentation.mEHttpInfoList);
        synchronized (SNInstrumentation.mEHttpInfoList) {
            SNInstrumentation.mEHttpInfoList.clear();
        }
        httpErrorData = StatisticsHelper.joinList(copyList);
        dataStore.appendValue("httpError_data", httpErrorData);

        return httpErrorData;
    }

    private String getAjaxErrorData() {
        ArrayList copyList = new ArrayList(SNInstrumentation.mAjaxErrorData);
        synchronized (SNInstrumentation.mAjaxErrorData) {
            SNInstrumentation.mAjaxErrorData.clear();
        }
        ajaxErrorData = StatisticsHelper.joinList(copyList);
        dataStore.appendValue("ajaxError", ajaxErrorData);
        return ajaxErrorData;
    }

    private void collectAdrData() {
        ArrayList copyList = new ArrayList(TraceMachine.mAdrList);
        synchronized (TraceMachine.mAdrList) {
            TraceMachine.mAdrList.clear();
        }
        adrData = StatisticsHelper.joinList(copyList);
        dataStore.appendValue("adr_data", adrData);
    }

    /**
     * Sorts the drained beans into the four socket kinds by class; beans of any other class are
     * discarded.
     */
    private void collectSocketData() {
        List<BaseDataBean> socketDataBeans = new ArrayList<>(SNInstrumentation.mSocketList);
        synchronized (SNInstrumentation.mSocketList) {
            SNInstrumentation.mSocketList.clear();
        }

        List<BaseDataBean> socketBasicDataList = new ArrayList<>();
        List<BaseDataBean> socketRwDataList = new ArrayList<>();
        List<BaseDataBean> socketExceptionDataList = new ArrayList<>();
        List<BaseDataBean> socketTotalTimeDataList = new ArrayList<>();

        for (BaseDataBean bean : socketDataBeans) {
            if (bean instanceof SocketBasicData) {
                socketBasicDataList.add(bean);
            } else if (bean instanceof SocketRwData) {
                socketRwDataList.add(bean);
            } else if (bean instanceof SocketExceptionData) {
                socketExceptionDataList.add(bean);
            } else if (bean instanceof SocketTotalTimeData) {
                socketTotalTimeDataList.add(bean);
            }
        }
        socketBasicData = StatisticsHelper.joinList(socketBasicDataList);
        socketRwData = StatisticsHelper.joinList(socketRwDataList);
        socketExceptionData = StatisticsHelper.joinList(socketExceptionDataList);
        socketTimeData = StatisticsHelper.joinList(socketTotalTimeDataList);
        dataStore.appendValue("socket_data_basic", socketBasicData);
        dataStore.appendValue("socket_data_rw", socketRwData);
        dataStore.appendValue("socket_data_exception", socketExceptionData);
        dataStore.appendValue("socket_data_time", socketTimeData);

    }

    private String collectWebViewData() {
        ArrayList copyList = new ArrayList(SNInstrumentation.mWebViewInfoList);
        synchronized (SNInstrumentation.mWebViewInfoList) {
            SNInstrumentation.mWebViewInfoList.clear();
        }
        webViewData = StatisticsHelper.joinList(copyList);
        dataStore.appendValue("webviewData", webViewData);
        return webViewData;
    }

    /**
     * Drains both HTTP lists; when both produce text they are joined with "#@#", for example "a"
     * and "b" give "a#@#b", otherwise the non-empty one or "" is used.
     */
    private String collectHttpData() {
        ArrayList copyList = new ArrayList(SNInstrumentation.mHttpInfoList);
        synchronized (SNInstrumentation.mHttpInfoList) {
            SNInstrumentation.mHttpInfoList.clear();
        }

        ArrayList copyeHttpList = new ArrayList(SNInstrumentation.mRHttpInfoList);
        synchronized (SNInstrumentation.mRHttpInfoList) {
            SNInstrumentation.mRHttpInfoList.clear();
        }
        httpData = "";
        String normalHttpData = StatisticsHelper.joinList(copyList);
        String replayHttpData = StatisticsHelper.joinList(copyeHttpList);

        if (!TextUtils.isEmpty(normalHttpData) && !TextUtils.isEmpty(replayHttpData)) {
            httpData = normalHttpData + "#@#" + replayHttpData;
        } else if (!TextUtils.isEmpty(normalHttpData)) {
            httpData = normalHttpData;
        } else if (!TextUtils.isEmpty(replayHttpData)) {
            httpData = replayHttpData;
        }
        dataStore.appendValue("http_data", httpData);
        return httpData;
    }

    /**
     * Called after each sendMonitorData. Custom data is always cleared, and pageTrace is cleared
     * only when the last flag was 2, which makes the next onResume run the full setup again.
     */
    private void resetCachedData() {
        customDataCache = "";
        if (runMode == 2) {
            pageTrace = "";
        }
    }

    /**
     * Percentage of CPU time used by the app since the stored baselines. Example: an app delta of
     * 50 over a total delta of 1000 gives 5.0. This is float division, so an equal total yields
     * Infinity or NaN rather than an exception.
     */
    private float getCpuRate() {
        return (float) (100L * (SystemInfo.getAppCpuTime() - lastCpuTime)) / (SystemInfo.getTotalCpuTime() - lastRealTime);
    }

    /**
     * Synchronized so that overlapping flushes do not interleave their field reads and writes. It
     * reloads or drains every data type into its field, then uploads or persists them.
     */
    protected final synchronized void sendMonitorData() {
        StatLog.logDebugLine("sending data ...");

        deviceInfo = getDeviceInfo();

        crashData = dataStore.getValue("crash_data");
        perfData = dataStore.getValue("perf_data");
        timeData = dataStore.getValue("time_data");
        runData = dataStore.getValue("run_data");
        acsData = dataStore.getValue("acs_data");
        httpData = collectHttpData();
        httpErrorData = getHttpErrorData();
        // Custom and module-timing data come from the in-memory caches, not from dataStore.
        customData = customDataCache;
        fstData = fstDataCache;
        dnsData = dataStore.getValue("dns_data");

        webViewData = collectWebViewData();

        jsErrorData = getJsErrorData();

        ajaxErrorData = getAjaxErrorData();

        ArrayList codePerfList = new ArrayList(SNInstrumentation.mCodePerfList);
        synchronized (SNInstrumentation.mCodePerfList) {
            SNInstrumentation.mCodePerfList.clear();
        }
        codePerfData = StatisticsHelper.joinList(codePerfList);
        dataStore.appendValue("code_perf_data", codePerfData);

        collectSocketData();

        ArrayList traceList = new ArrayList(TraceMachine.mTraceList);
        synchronized (TraceMachine.mTraceList) {
            TraceMachine.mTraceList.clear();
        }
        slowPerfData = StatisticsHelper.joinList(traceList);
        dataStore.appendValue("slow_perf_data", slowPerfData);

        collectAdrData();

        StatLog.logDebugLine("MonitorData---getMonitorData succese:");

        //获取ANR日志内容
        if (anrList.size() != 0) {
            StringBuffer stringBuffer = new StringBuffer();
            List<PageInfo> tmpAnrList;
            // The ANR list is copied and cleared under its lock; the pages are then joined with
            // "#@#".
            synchronized (anrList) {
                tmpAnrList = new ArrayList<>(anrList);
                anrList.clear();
            }
            for (PageInfo pageInfo : tmpAnrList) {
                stringBuffer.append("#@#").append(pageInfo.toString());
            }
            // Drops the leading "#@#"; for example "#@#p1#@#p2" becomes "p1#@#p2".
            if (stringBuffer.length() > "#@#".length()) {
                stringBuffer.delete(0, "#@#".length());
            }

            if (!tmpAnrList.isEmpty()) {
                // The first line of the first ANR's stack info is stored as "anrTag".
                String stackInfo = tmpAnrList.get(0).getStackInfo();
                String anrTag = stackInfo.substring(0, stackInfo.indexOf('\n'));
                dataStore.insertValue("anrTag", anrTag);
            }
            anrData = stringBuffer.toString();
        }

        this.netWorkType = SystemInfo.getNetworkType(this.appContext);

        // With no network, or with a network that canSendData rejects, everything is persisted
        // through deleteSavedData. Otherwise one upload task is submitted for each non-empty type,
        // after a perf upload that always runs. resetCachedData runs on every path.
        if (SystemInfo.NetworkType.NONE.equals(this.netWorkType)) {
            deleteSavedData();
            resetCachedData();
        } else {
            if (canSendData()) {
                Runnable uploadTask = new UploadPerfDataTask(this);
                executor.submit(uploadTask);

                if (!TextUtils.isEmpty(crashData)) {
                    uploadTask = new UploadCrashTask(this);
                    executor.submit(uploadTask);
                }
                if (!TextUtils.isEmpty(dnsData)) {
                    uploadTask = new UploadDnsTask(this);
                    executor.submit(uploadTask);
                }
                if (!TextUtils.isEmpty(customData)) {
                    uploadTask = new UploadCustomTask(this);
                    executor.submit(uploadTask);
                }

                if (!TextUtils.isEmpty(jsErrorData)) {
                    uploadTask = new UploadJsErrorTask(this);
                    executor.submit(uploadTask);
                }

                if (!TextUtils.isEmpty(webViewData)) {
                    uploadTask = new UploadWebViewTask(this);
                    executor.submit(uploadTask);
                }

                if (!TextUtils.isEmpty(anrData)) {
                    uploadTask = new UploadAnrTask(this);
                    executor.submit(uploadTask);
                }

                if (!TextUtils.isEmpty(codePerfData)) {
                    uploadTask = new UploadCodePerfTask(this);
                    executor.execute(uploadTask);
                }

                if (!TextUtils.isEmpty(acsData)) {
                    uploadTask = new UploadAcsTask(this);
                    executor.execute(uploadTask);
                }
                if (!TextUtils.isEmpty(fstData)) {
                    uploadTask = new FstUploadTask(this);
                    executor.execute(uploadTask);
                }

                // 发送socket数据
                if (!TextUtils.isEmpty(socketBasicData) || !TextUtils.isEmpty(socketRwData)
                        || !TextUtils.isEmpty(socketExceptionData) || !TextUtils.isEmpty(socketTimeData)) {
                    uploadTask = new SocketBasicUploadTask(this);
                    executor.submit(uploadTask);
                }

                if (!TextUtils.isEmpty(slowPerfData)) {
                    uploadTask = new SlowPerfUploadTask(this);
                    executor.execute(uploadTask);
                }

                if (!TextUtils.isEmpty(adrData)) {
                    uploadTask = new AdrUploadTask(this);
                    executor.execute(uploadTask);
                }

                if (!TextUtils.isEmpty(ajaxErrorData)) {
                    uploadTask = new AjaxErrorUploadTask(this);
                    executor.submit(uploadTask);
                }

                if (!TextUtils.isEmpty(httpErrorData)) {
                    uploadTask = new HttpErrorUploadTask(this);
                    executor.submit(uploadTask);
                }
            } else {
                deleteSavedData();
            }
            resetCachedData();
        }
    }

    public final String getIp() {
        return dataStore.getStringValue("ip", "");
    }

    /**
     * 设置用户ID
     *
     * @param id 用户ID
     */
    public final void setUserId(String id) {
        dataStore.putValue("userId", id);
    }

    public final void setSessionEnabled(boolean pBooleanValue) {
        this.sessionEnabled = pBooleanValue;
    }

    public final void onPause() {
        StatLog.logDebugLine("Static---onPause---start--");
        // The pause work runs 1.5 s later on the handler.
        handler.postDelayed(new PauseTask(this), 1500L);
        StatLog.logDebugLine("Static---onPause---end--");
    }

    /**
     * A null pageName falls back to the context's class name. The entry reads "time@name", and
     * pageBuilder is emptied before and after use.
     */
    public final void recordPageName(Context context, String pageName) {
        String name = pageName == null ? getActivityName(context) : pageName;
        pageBuilder.setLength(0);
        pageBuilder.append(StatisticsHelper.getCurrentTime()).append("@").append(name);
        userLogs.offer(pageBuilder.toString());
        pageBuilder.setLength(0);
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 修改appKey
     *
     * @param appKey 新的AppKey
     */
    public final void setAppKey(String appKey) {
        StatLog.logDebugLine("appKey--called:" + appKey);
        this.appKeyValue = appKey;
    }

    public final Context getContext() {
        return appContext;
    }

    /**
     * app crash 给后台的crash日志内容
     **/
    public final String getActivityCrashData(String log) {
        if (log != null && !log.equals("")) {
            DeviceInfo2 crashInfo = new DeviceInfo2();
            String[] pageTraceStr = getPageTrace();
            crashInfo.setAppVersion(pageTraceStr[0]);
            crashInfo.setImei(pageTraceStr[1]);

            dataStore.removeByKey("pageTrace");
            String[] info = log.split("\\|");
            if (info.length == 3) {
                crashInfo.setAppKey(info[0]);
                crashInfo.setDeviceId(info[1]);
                crashInfo.setChannel(info[2]);
            }

            String[] memStr = SystemInfo
                    .getSystemMemory(this.appContext);
            cpuModel = memStr[0];
            cpuFreq = memStr[1];

            PageTimingData pageData = calcRunData(StatisticsHelper.getCurrentTime());
            // The fourth "|" field of the averaged run record, when present, goes into the model
            // slot.
            String[] metricsStr = pageData.toString().split("\\|");
            crashInfo.setOsVersion(pageTrace);

            if (metricsStr != null && metricsStr.length > 0) {
                if (metricsStr.length > 3) {
                    crashInfo.setModel(metricsStr[3]);
                    crashInfo.setBrand(String.valueOf(getCpuRate()));
                    crashInfo.setNetworkType(cpuFreq);
                    crashInfo.setIpAddress(String.valueOf(memoryMb));
                } else {
                    crashInfo.setModel("");
                    crashInfo.setBrand(String.valueOf(getCpuRate()));
                    crashInfo.setNetworkType(cpuFreq);
                    crashInfo.setIpAddress(String.valueOf(memoryMb));
                }
            }


            crashInfo.setMac(CrashHandler.getCrashInfo());
            // Replaces the newest-page value set from getPageTrace above.
            crashInfo.setImei("");//imei置为空
            Context context = this.appContext;
            StatisticsService output = StatisticsService.getInstance();
            if (output.windowManager == null) {
                output.windowManager = (WindowManager) output.appContext.getSystemService(Context.WINDOW_SERVICE);
            }
            WindowManager localWindowManager = output.windowManager;

            // The first label is used when the default display is wider than it is tall, and the
            // second otherwise.
            crashInfo.setResolution(
                    (localWindowManager.getDefaultDisplay().getWidth() > localWindowManager
                            .getDefaultDisplay().getHeight()) ? "横屏" : "竖屏");

            crashInfo.setCarrier(cpuModel);

            Context context2 = this.appContext;
            File externalStorageDirectory = Environment.getDataDirectory();
            StatFs localStatFs = new StatFs(externalStorageDirectory.getPath());

            // Free space in KiB on the data partition. Example: 4096-byte blocks with 1000
            // available give 4096000 / 1024 = 4000. The int block count is multiplied by a long,
            // so the product is computed as a long.
            long i = localStatFs.getBlockSize();
            long z = localStatFs.getAvailableBlocks() * i / 1024;
            String capacity = String.valueOf(z);
            crashInfo.setPackageName(capacity);

            crashInfo.setSpeed(batteryLevel);
            crashInfo.setLocation(String.valueOf(charging));

            // User log lines are joined with newlines, the trailing newline is dropped and the
            // text is Base64-encoded. The queue is then cleared, so each line is reported in at
            // most one crash.
            BoundedQueue<String> queue = CloudytraceLog.getUserLog();
            if (queue == null || queue.isEmpty()) {
                crashInfo.setCityCode("");
            } else {
                StringBuffer buffer = new StringBuffer();
                for (String obj : queue.getQueue()) {
                    buffer.append(obj).append("\n");
                }

                if (buffer.length() > 0) {
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
                crashInfo.setCityCode(StatisticsHelper.encodeBase64(buffer.toString()));
                queue.clear();
            }
            log = crashInfo.toString();
        }
        StatLog.logDebugLine("--activity-crash_data-" + log);

        return log;
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }

    public final SettingEntry getProcessInfo() {
        return this.processInfo;
    }

    /**
     * Catches NameNotFoundException itself, so callers get null on any failure despite the throws
     * clause.
     */
    public final PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        try {
            if (null == packageManager) {
                packageManager = appContext.getPackageManager();
            }
            return packageManager.getPackageInfo(this.appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            StatLog.logThrowable(e);
        } catch (Exception e) {
            StatLog.logThrowable(e);
        }
        return null;
    }

    public final StatisticsCache getDataStore() {
        return dataStore;
    }

    /**
     * Produces "<time>_<brand>_<digit 0-9>_<keyName>.zip"; getAppVersionInfo needs init to have
     * run.
     */
    public final String buildZipName(String keyName) {
        StringBuilder builder = new StringBuilder();
        builder.append(StatisticsHelper.getCurrentTime())
                .append("_")
                .append(getAppVersionInfo().getBrand())
                .append("_")
                .append(new Random().nextInt(10))
                .append("_")
                .append(keyName)
                .append(".zip");
        return builder.toString();
    }

    public final String getSettingPrefix() {
        return getSetting().getCustomConf();
    }

    /**
     * Any positive log sample rate means the log is collected, and 0 or a negative rate means it
     * is not; isUrgentLogSampled applies the same rule to the urgent rate.
     */
    public final boolean isNormalLogSampled() {
        int logSamp = getSetting().getLogSamp();
        boolean sample = (logSamp > 0) ? true : false;
        StatLog.logDebugLine("日志非急时采样率 "
                + getSetting().getLogSamp()
                + " result:"
                + (sample ? "采集" : "不采"));
        return sample;
    }

    public final boolean isUrgentLogSampled() {
        int logSamp = getSetting().getUrgentLogSamp();
        boolean sample = (logSamp > 0) ? true : false;
        StatLog.logDebugLine("日志急时采样率 "
                + getSetting().getUrgentLogSamp()
                + " result:"
                + (sample ? "采集" : "不采"));
        return sample;
    }

    public final long getMaxFileSize() {
        return maxFileSize;
    }

    public final CloudytraceListener getCloudytraceListener() {
        return cloudytraceListener;
    }

    /**
     * The settings JSON is read from the store only while settingJson is empty, so a stored update
     * is not picked up once a non-empty value is cached. Before init, dataStore is null and the
     * current value is passed on unchanged.
     */
    public final SdkSettings getSetting() {
        if (TextUtils.isEmpty(settingJson) && null != dataStore) {
            settingJson = dataStore.getStringValue("setting", null);
        }
        return SdkSettings.getInstance(settingJson);
    }

    public final ServiceHandler getHandler() {
        return handler;
    }

    public final String buildZipFileName() {
        StringBuilder builder = new StringBuilder();
        builder.append(StatisticsHelper.getCurrentTime())
                .append("_")
                .append(getAppVersionInfo().getBrand())
                .append("_")
                .append(new Random().nextInt(10))
                .append(".zip");
        return builder.toString();
    }

    public final void setDataSwitch(boolean isOpen) {
        this.dataSwitch = isOpen;
    }

    public final boolean isDataEnabled() {
        return this.dataSwitch;
    }

    public final void setNativeCrashEnabled(boolean isOpen) {
        this.nativeCrashEnabled = isOpen;
    }

    /**
     * Also persisted, because collectDeviceInfo reads "cellPhoneType" back from the store.
     */
    public final void setCellPhoneType(String cellPhoneType) {
        this.cellPhoneType = cellPhoneType;
        dataStore.putValue("cellPhoneType", cellPhoneType);
    }

    /**
     * When zipFile is true, the call is rejected unless the sampling check for its urgency passes.
     * zipFileLevel true uses isUrgentLogSampled and false uses isNormalLogSampled. When zipFile is
     * false, no sampling applies. Returns false also when building or submitting the task throws.
     */
    public final boolean uploadLogFile(String keyName, Object data, boolean zipFile, boolean zipFileLevel, boolean isCompression, boolean urgent, boolean save, CloudytraceLogFileUploadListener listener) {
        if (zipFile && (!zipFileLevel || !isUrgentLogSampled()) && (zipFileLevel || !isNormalLogSampled())) {
            return false;
        }

        try {
            String time = StatisticsHelper.getCurrentTime();
            LogFileData logFileData = new LogFileData(time, keyName, zipFileLevel, isCompression, urgent);
            // Runs on the single upload thread, so log files are sent one at a time in submission
            // order.
            uploadExecutor.submit(new SendQueueLogFileTask(dataStore, getUrl(), getRemoteConfig(), logFileData, data, save, new RetryUploadCallback(this, listener), listener));

        } catch (Exception e) {
            StatLog.logException(e);
            return false;
        }
        return true;
    }

    /**
     * Message codes: 7 stores a location code, 6 parses "province&city&code", and 1, 2, 3, 5, 9,
     * 10 and 48 flush with flag 1. 8 submits SettingUploadTask, 11 resends stored data unless
     * marker 15 is pending, 13 maps to flag 4, 14 uploads log files and 16 maps to flag 7. Other
     * codes are ignored.
     */
    public final class ServiceHandler extends Handler {
        final StatisticsService outer = StatisticsService.this;

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 7) {
                String tag = (String) msg.obj;
                if (!TextUtils.isEmpty(tag)) {
                    String cityCodeNew = tag;
                    dataStore.putValue("locationCode", cityCodeNew);
                }
                // The failure line is logged whether or not a tag was stored.
                StatLog.logError("GET_LOCATION_FAIL");
            } else if (msg.what == 6) {
                //固定格式省＆市＆城市代码
                String[] cmel = ((String) msg.obj).split("&");
                if (cmel.length == 3) {
                    String province = cmel[0];
                    String city = cmel[1];
                    String locationCode = cmel[2];

                    if (!TextUtils.isEmpty(city)) {
                        dataStore.putValue("city", city);
                    }

                    if (!TextUtils.isEmpty(province)) {
                        dataStore.putValue("province", province);
                    }

                    if (!TextUtils.isEmpty(locationCode)) {
                        dataStore.putValue("locationCode", locationCode);
                    }
                    StatLog.logDebugLine("StatisticsService province " + province + " city " + city + " locationCode " + locationCode);
                }

            } else if (msg.what == 1 || msg.what == 2 || msg.what == 3 || msg.what == 5
                    || msg.what == 10 || msg.what == 9 || msg.what == 48) {
                sendDataByType(1);
            } else if (msg.what == 8) {
                Runnable task = new SettingUploadTask(this);
                executor.submit(task);
            } else if (msg.what == 11) {
                if (hasMessages(15)) {
                    StatLog.logInfo("onResume时已启动残留数据采集，无需再通过网络变化触发");
                } else {
                    StatLog.logDebugLine("MSG_SEND_REMAIN_DATA_WHEN_WIFI handle");
                    sendRemainData();
                }
            } else if (msg.what == 13) {
                sendDataByType(4);
            } else if (msg.what == 14) {
                CloudytraceLogFileUploadListener callback = null;
                if (msg.obj != null && msg.obj instanceof CloudytraceLogFileUploadListener) {
                    callback = (CloudytraceLogFileUploadListener) msg.obj;
                }
                StatisticsService.submitLongSendQueue(StatisticsService.this,
                        new LogFileSendQueue(dataStore, getUrl(), getRemoteConfig(), callback));
            } else if (msg.what == 16) {
                sendDataByType(7);
            }
        }
    }

    /**
     * Each cycle takes CPU totals and the app's total PSS, updates the Wi-Fi and system-memory
     * fields, sleeps 60 s and then builds one record. The record's metric slots hold other values
     * than their names suggest: CPU share in the DNS slot, PSS in the response slot, CPU frequency
     * in the network slot and total CPU delta per minute in the connect slot.
     */
    private final class CpuMonitorThread extends Thread {

        @Override
        public final void run() {
            int idleCount = 0;
            while (monitoring) {
                try {
                    float totalTime1 = SystemInfo.getTotalCpuTime();
                    float appTime1 = SystemInfo.getAppCpuTime();
                    StatisticsService service = StatisticsService.this;
                    Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
                    Debug.getMemoryInfo(memoryInfo);
                    StatLog.logDebugLine("---getAppMemory called---appMemory=" + memoryInfo.getTotalPss());
                    service.memoryMb = memoryInfo.getTotalPss();
                    cacheKey = SystemInfo.getWifiStrength(appContext);

                    String[] memStr = SystemInfo
                            .getSystemMemory(appContext);
                    cpuModel = memStr[0];
                    cpuFreq = memStr[1];
                    Thread.sleep(60000L);
                    float totalTime2 = SystemInfo.getTotalCpuTime();
                    float appTime2 = SystemInfo.getAppCpuTime();
                    // App CPU share over the minute. Example: an app delta of 30 over a total
                    // delta of 600 gives 5.0.
                    float dnsTime = (appTime2 - appTime1) * 100.0F / (totalTime2 - totalTime1);

                    PageTimingData record = new PageTimingData();

                    PageTimingData.PageMetrics metrics = record.getMetrics();
                    metrics.setDnsTime(dnsTime);
                    metrics.setResponseTime(memoryMb);
                    metrics.setNetworkType(cpuFreq);
                    metrics.setConnectTime((totalTime2 - totalTime1) * 100.0F / 60000.0F);

                    // Rechecked after the sleep, so a stop that arrives during the sleep keeps
                    // this record out of cpuRecords.
                    if (!monitoring) {
                        return;
                    }
                    // 每采集10次触发一次设置数据请求
                    if (++idleCount >= 10 && sessionEnabled) {
                        handler.sendEmptyMessage(8);
                        idleCount = 0;
                    }

                    // An InterruptedException from the sleep is swallowed and the loop rechecks
                    // monitoring, so an interrupt without clearing monitoring only restarts the
                    // cycle.
                    StatisticsService.cpuRecords.add(record);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Reacts only to the background action for this app's own package, and only when the pid extra
     * matches this process or the receiving context is in the main process; it then runs flag 2.
     */
    public class ProgressBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String packageName = intent.getPackage();
            // -1 when the sender gave no pid, which then relies on the main-process check.
            int myPid = intent.getIntExtra("process_pid", -1);
            if (context
                    .getApplicationContext()
                    .getPackageName()
                    .equals(packageName)) {
                if ((action.equals("statistic.action.sendinfo.background"))
                        && ((myPid == android.os.Process.myPid()) || SdkStateChecker.isMainProcess(context))) {
                    sendDataByType(2);
                }
            }
        }
    }

    /**
     * Handles connectivity changes, which store the new type and schedule a remaining-data resend
     * and a log upload, and battery updates, which refresh batteryLevel and charging.
     */
    public class ConnBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context localContext, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    netWorkType = SystemInfo.getNetworkType(appContext);
                    dataStore.putValue("connectType", netWorkType);
                    // Only one resend can be pending: it fires 2 s after the first change in a
                    // burst.
                    if (!handler.hasMessages(11)) {
                        handler.sendEmptyMessageDelayed(11, 2000L);
                    }

                    // 获取网络制式（运营商）
                    netType = SystemInfo.getIspMark(appContext);
                    GlobalContext.networkChange(netWorkType);
                    // Reschedules the log-file upload 60 s out; each further change in that minute
                    // pushes it back.
                    StatisticsService.scheduleLogFileUpload(StatisticsService.this, 60000, null);
                } else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                    int rawLevel = intent.getIntExtra("level", -1);
                    int scale = intent.getIntExtra("scale", -1);
                    double level = -1;
                    // Example: level 45 with scale 100 gives 45.0, formatted as "45.0"; a missing
                    // extra keeps -1, formatted as "-1.0".
                    if ((rawLevel >= 0) && (scale > 0)) {
                        level = (rawLevel * 100f) / scale;
                    }
                    DecimalFormat decimalFormate = new DecimalFormat("0.0");
                    batteryLevel = decimalFormate.format(level);

                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                        charging = 1;
                    } else {
                        charging = 0;
                    }

                }
            } catch (Throwable localThrowable) {
                // Any failure, including a null action, is only logged, so one bad broadcast does
                // not reach the receiver's caller.
                StatLog.logDebugLine("localThrowable:" + localThrowable.getMessage());
            }
        }
    }
}
