/*
 * Runs download-based network speed measurements as a singleton state machine driven by one
 * Handler. init loads a measurement strategy from SharedPreferences or fetches it from the
 * network. Active runs start through startMeasure; silent runs start when timer samples show an
 * idle device. StrategyRequestTask, DownloadTask and UploadMeasureTask run on a single-thread
 * executor and report back with handler message codes, so their results are processed on the
 * handler's thread. A run picks a server node and downloads its files from index 0 upward while
 * the measured speed allows, switches nodes on failure or slow speed, then uploads the collected
 * UploadData and reports speed, progress and result code to a callback.
 */
package com.ixraren.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.measure.config.DownloadRecord;
import com.ixraren.measure.config.MeasureConfig;
import com.ixraren.measure.config.MeasureParams;
import com.ixraren.measure.config.MeasureSpeedInfo;
import com.ixraren.measure.config.UploadData;
import com.ixraren.measure.monitor.SystemInfo;
import com.ixraren.measure.monitor.SystemInfoCollector;
import com.ixraren.measure.monitor.SystemInfoListener;
import com.ixraren.measure.monitor.SystemInfoTask;
import com.ixraren.net.util.CryptoUtil;
import com.ixraren.net.util.FileCache;
import com.ixraren.net.util.Logger2;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class MeasureSpeedManager {

    private static final String TAG = MeasureSpeedManager.class.getSimpleName();

    /**
     * When empty, requestStrategy builds the transfer config URL on defaultHost with query
     * parameters; otherwise it uses configUrlFormat on this host with no query.
     */
    protected static String serverHost;

    /**
     * init replaces this with its host argument when that is non-empty; the result upload URL in
     * finishMeasure is always built on this host.
     */
    protected static String defaultHost = "speedtest.ixraren.com";

    protected static String configUrlFormat = "http://%s/get_config.json";

    protected static String transferConfigUrlFormat = "http://%s/transfer/get_config";

    protected static String transferResultUrlFormat = "http://%s/transfer/get_result";

    protected static int defaultRetryLimit = 3;

    /**
     * Incremented for each active start and set to 0 when a silent run starts; stopMeasure
     * receives it but does not compare it.
     */
    protected int measureSequence;

    protected boolean measuring;

    protected boolean measureFinished;

    protected boolean measureEnabled = true;

    /**
     * Asks the run to end at the next checkpoint: startDownload and both download callbacks test
     * it, clear it and call finishMeasure.
     */
    protected boolean stopRequested = false;

    protected ExecutorService executor;

    protected SystemInfo systemInfo = new SystemInfo();

    /**
     * Together with restartPending, set when an active start interrupts a silent run, so the
     * interrupted run's next download callback skips uploading and restarts instead.
     */
    protected boolean stopPending = false;

    protected boolean restartPending = false;

    protected long startTime;

    protected boolean silentMode = false;

    /**
     * Base time from SystemClock.elapsedRealtime for the silent-period check in isSystemIdle;
     * updated at start, finish and completion of runs.
     */
    protected long lastMeasureTime = 0;

    // 1: not initialized, 2: initializing, 3: initialized
    protected int initState = 1;

    protected Timer timer;

    private boolean mediaPlaying = false;

    /**
     * Counts idle checks; isSystemIdle reports idle only once this exceeds 2, so the first two
     * samples never start a silent run.
     */
    private int idleCheckCount = 0;

    private boolean allow4gSilence = false;

    protected SystemInfoTask timerTask;

    private DownloadCallback activeCallback;

    protected SystemInfoListener systemInfoListener;

    private DownloadCallback silenceCallback;

    protected UploadMeasureTask uploadTask;

    /**
     * Created once in init and reused across runs: completeMeasure resets it, and the upload task
     * keeps the reference it was built with.
     */
    protected UploadData measureRecord;

    /**
     * Per-node state for the current run: false means selected or not yet tried, true means
     * finished, whether downloaded or given up after retries.
     */
    protected Map<String, Boolean> nodeDownloadFlags = new HashMap<>();

    protected StrategyRequestTask strategyRequestTask;

    protected Map<String, MeasureConfig.NodeStats> serverNodes;

    protected Set<String> activeMediaPlayers = new HashSet<>();

    /**
     * Expected download size in KB for the progress bar, from strategy.getTotalSize or the chosen
     * node's totalSize; 0 outside a run.
     */
    protected float nodeThreshold;

    protected boolean silenceAllowed = true;

    /**
     * Values set here are 0 for success, 5 for an active-run timeout and 6 for failure; download
     * messages copy DownloadRecord.errorCode into it.
     */
    protected int resultCode = 0;

    /**
     * Starts at 1 so that the first attempt counts; onDownloadFailure retries while this is below
     * strategy.retryTimes.
     */
    protected int retryCount = 1;

    /**
     * Sum of downloadSize over successful downloads of the current run; divided by totalTime for
     * the final speed.
     */
    protected float totalSize;

    protected float totalTime;

    protected MeasureSpeedInfo speedResult;


    protected MeasureParams requestParams;

    protected MeasureConfig strategy;

    protected Context context;

    protected String currentNode = "";

    /**
     * Read by the progress tick and divided by 1024 to compare against nodeThreshold in KB.
     */
    protected float downloadedSize;

    /**
     * Per-tick byte count: the progress tick reports it as KB per tick and then resets it to 0.
     */
    protected long downloadedBytes = 0L;

    protected DownloadTask downloadTask;

    protected int currentFileIndex = 0;

    /**
     * The holder class is initialised by the JVM only on first access, so the single instance is
     * created lazily and exactly once.
     */
    public static MeasureSpeedManager getInstance() {
        return InstanceHolder.instance;
    }

    private MeasureSpeedManager() {
    }

    private static class InstanceHolder {

        private static MeasureSpeedManager instance = new MeasureSpeedManager();
    }

    /**
     * Maps a download speed to a level by testing the strategy's "low", "normal" and "high" upper
     * bounds in order; a missing key skips that level. Example: bounds 100/500/2000 and speed 300
     * give level 1, speed 3000 gives 3. A null record gives -1.
     */
    private int checkSpeedLevel(DownloadRecord record) {
        int level = -1;
        String levelFlag = "";
        if (record != null) {
            // 请求策略之后首先判断最低文件
            if (strategy.speedMap.containsKey("low")
                    && record.downloadSpeed <= strategy.speedMap.get("low")) {
                levelFlag = "low";
                level = 0;
            } else if (strategy.speedMap.containsKey("normal")
                    && record.downloadSpeed <= strategy.speedMap.get("normal")) {
                levelFlag = "normal";
                level = 1;
            } else if (strategy.speedMap.containsKey("high")
                    && record.downloadSpeed <= strategy.speedMap.get("high")) {
                levelFlag = "high";
                level = 2;
            } else {
                levelFlag = "more high";
                level = 3;
            }
            Logger2.log("check measure speed" + levelFlag);
        }
        return level;
    }


    /**
     * Handler() with no Looper binds to the thread that first calls getInstance, so every
     * handleMessage call below runs on that thread.
     */
    @SuppressLint ("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "handler message ，msg.what=" + msg.what + ",isMeasureSpeed=" + measuring
                    + ",SilenceAccess=" + (activeMediaPlayers != null ? activeMediaPlayers.isEmpty() : "null"));
            switch (msg.what) {
                // Parses first, then saves, because saveStrategy reads strategyPeriod from the
                // freshly assigned strategy field.
                case 1: // server strategy received
                    Logger2.log("request server strategy successful");
                    try {
                        Logger2.log((String) msg.obj);
                        strategy = MeasureConfig.parse((String) msg.obj);
                        saveStrategy(context, (String) msg.obj);
                        if (systemInfoListener != null) {
                            systemInfoListener.onInfoChanged(null);
                        }
                        measureRecord.configId = strategy.configId;
                        if (measuring) {
                            if (!silentMode) {
                                runActiveTimer();
                            }
                            // Node selection is queued as message 11 rather than called directly,
                            // so it runs after this message finishes and after the first progress
                            // tick.
                            sendEmptyMessage(11);
                        }
                        if (strategy.allowSilence == 1 && !mediaPlaying && silenceAllowed) {
                            startSystemTimer();
                        }
                    } catch (JSONException e) {
                        Logger2.log("parse strategy fail,exception" + e.getMessage());
                        // Drops any queued ticks or node selection before reporting failure, so
                        // nothing runs on the strategy that could not be parsed.
                        removeCallbacksAndMessages(null);
                        sendEmptyMessage(2);
                    } finally {
                        // Initialisation counts as finished even when parsing fails, so later
                        // starts are not rejected as uninitialised.
                        initState = 3;
                    }
                    break;
                case 2: // strategy request failed
                    Logger2.log("request strategy fail");
                    resultCode = 6;
                    initState = 3;
                    // A progress of -1 tells the callback that no strategy was available.
                    speedResult.setProgress(-1);
                    completeMeasure();
                    break;
                case 3: // measure complete
                    completeMeasure();
                    break;
                case 4: // file downloaded
                    DownloadRecord record = (DownloadRecord) msg.obj;
                    resultCode = record.errorCode;
                    onDownloadSuccess((DownloadRecord) msg.obj);
                    break;
                case 5: // download errors
                case 6:
                case 21:
                case 22:
                case 26:
                    DownloadRecord record2 = (DownloadRecord) msg.obj;
                    resultCode = record2.errorCode;
                    onDownloadFailure(record2);
                    break;
                // Sent by loadLocalStrategy after a stored strategy parses; it continues like case
                // 1 without saving again.
                case 10: // local strategy loaded
                    initState = 3;
                    if (systemInfoListener != null) {
                        systemInfoListener.onInfoChanged(null);
                    }
                    if (strategy.allowSilence == 1 && !mediaPlaying && silenceAllowed) {
                        startSystemTimer();
                    }
                    if (measuring) {
                        if (!silentMode) {
                            runActiveTimer();
                        }
                        sendEmptyMessage(11);
                    }
                    break;
                case 11: // start downloading from a server node
                    selectDownloadNode();
                    break;
                case 16: // system state sampled by the timer task
                    systemInfo.update(SystemInfoCollector.getInstance().getSystemInfo());
                    if (systemInfoListener != null) {
                        systemInfoListener.onInfoChanged(systemInfo);
                    }
                    // Stamps the time before starting, so the silent-period gate is not satisfied
                    // again right away.
                    if (isSystemIdle()) {
                        lastMeasureTime = SystemClock.elapsedRealtime();
                        startSilentMeasure();
                    }
                    break;
                case 31: // upload succeeded
                    Logger2.log("upload successful");
                    // Upload result (31 or 32) leads to message 3, and completeMeasure then
                    // computes and reports the final result.
                    nodeDownloadFlags.clear();
                    resultCode = 0;
                    sendEmptyMessage(3);
                    break;
                case 32: // upload failed
                    Logger2.log("upload failure");
                    nodeDownloadFlags.clear();
                    resultCode = 6;
                    sendEmptyMessage(3);
                    break;
                case 41: // active measure progress tick
                    if (measuring && !silentMode) {
                        // Integer division of the long gives whole KB downloaded since the
                        // previous tick.
                        speedResult.setSpeed(downloadedBytes / 1024);
                        // Progress is the share of nodeThreshold downloaded, capped at 98.1 until
                        // completion sets 100. Example: 512000 bytes with a 1000 KB threshold
                        // gives 500 KB, so 50.
                        if ((downloadedSize / 1024) > nodeThreshold) {
                            Logger2.log("mDownloadSize :" + (downloadedSize / 1024) + "Kb");
                            speedResult.setProgress(98.1f);
                        } else {
                            speedResult.setProgress((int) (100 * downloadedSize / 1024 / nodeThreshold));
                        }
                        notifyResult();
                    }
                    // Reset and timeout check run even when the tick did not report, so the
                    // one-second chain continues or ends consistently.
                    downloadedBytes = 0L;
                    checkActiveTimeout();
                    break;
            }
        }
    };


    /**
     * Stored JSON that fails to parse falls back to a network request. Success is signalled with
     * message 10 so the follow-up runs in handler order.
     */
    private void loadLocalStrategy(Context context) {
        Logger2.log("request local measure strategy");
        try {
            SharedPreferences sp = context.getSharedPreferences("measure_strategy", Context.MODE_PRIVATE);
            strategy = MeasureConfig.parse(sp.getString("measure_strategy", null));
            measureRecord.configId = strategy.configId;
            Logger2.log(sp.getString("measure_strategy", null));
            handler.sendEmptyMessage(10);
        } catch (JSONException e) {
            e.printStackTrace();
            requestStrategy();
        }
    }

    /**
     * commit writes synchronously. request_time and strategy_period are what isStrategyOutdated
     * and isStrategyError read later.
     */
    private void saveStrategy(Context context, String strategy) {
        Logger2.log("save measure strategy start");
        SharedPreferences sp = context.getSharedPreferences("measure_strategy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("request_time", (new Date()).getTime());
        editor.putFloat("strategy_period", (float) (this.strategy.strategyPeriod));
        editor.putString("measure_strategy", strategy);
        editor.commit();
    }

    /**
     * Reuses one DownloadTask across files and nodes, clearing its force-stop flag and swapping
     * the file before each execution; a pending stop request finishes the run instead of
     * downloading.
     */
    private void startDownload(MeasureConfig.NodeFile downloadFileStats) {
        if (stopRequested) {
            stopRequested = !stopRequested;
            finishMeasure();
        } else {
            if (downloadTask == null) {
                downloadTask = new DownloadTask(
                        handler,
                        downloadFileStats
                );
            } else {
                downloadTask.setForceStop(false);
                downloadTask.setDownloadInfo(downloadFileStats);
            }
            Logger2.log(" start download" + downloadFileStats.fileUrl);
            executor.execute(downloadTask);
        }
    }

    /**
     * Handles a failed file download: honours a pending stop or restart, retries the same file, or
     * gives up on the current node. Giving up either ends the run, requests a new strategy, or
     * moves on to an untried node.
     */
    private void onDownloadFailure(DownloadRecord record) {
        Logger2.log("downloadFailure");
        // When stopPending is set the record is dropped and nothing is uploaded; a restart request
        // then starts a fresh run.
        if (stopPending) {
            Logger2.log("stop now and do not upload measure data");
            stopPending = !stopPending;
            if (restartPending) {
                Logger2.log("stop success and restart measure");
                restartPending = !restartPending;
                stopRequested = false;
                beginSpeedTest();
            }
        } else {
            // 失败重试，如果还不成功。当前节点不在使用
            if (strategy != null && !stopRequested && retryCount < strategy.retryTimes) {
                // With retryTimes 3 and retryCount starting at 1, the file is tried three times in
                // total before the node is given up.
                Logger2.log("redownload" + "   node:" + currentNode + ",第" + currentFileIndex + "个文件,retry times=" + retryCount);
                retryCount++;
                startDownload(serverNodes.get(currentNode).files.get(currentFileIndex));
            } else {
                // 下载失败后，当前服务器节点就不在使用
                record.retryTimes = retryCount;
                // The failed record is kept with its retry count, and the counter is reset for the
                // next file or node.
                measureRecord.records.add(record);
                retryCount = 1;
                nodeDownloadFlags.put(currentNode, true);
                if (stopRequested) {
                    stopRequested = !stopRequested;
                    Logger2.log("stop right now");
                    finishMeasure();
                } else if (currentFileIndex != 0) {
                    // 测速失败，完成
                    Logger2.log("download file error,file index is " + currentFileIndex);
                    // A failure after at least one file succeeded still ends the run with the data
                    // already collected.
                    finishMeasure();
                } else if (allNodesDownloaded()) {
                    // 一轮测速完，推出
                    if (isStrategyError()) {
                        // All nodes failed on their first file within a minute of fetching the
                        // strategy, so fetching it again is not expected to help.
                        Logger2.log("download file error,perhaps the server strategy was wrong");
                        resultCode = 6;
                        finishMeasure();
                    } else {
                        Logger2.log("测速文件不存在，策略需要重新请求");
                        // Records from the failed round are discarded before the new strategy
                        // arrives and node selection starts over.
                        measureRecord.records.clear();
                        requestStrategy();
                    }
                } else {
                    // Takes the first node, in key order, whose flag is missing or false; resets
                    // progress and file index for it.
                    if (serverNodes != null) {
                        for (String nodeName : serverNodes.keySet()) {
                            if (!nodeDownloadFlags.containsKey(nodeName) || !nodeDownloadFlags.get(nodeName)) {
                                Logger2.log("download error,try download another node " + nodeName);
                                currentNode = nodeName;
                                nodeThreshold = serverNodes.get(currentNode).totalSize;
                                currentFileIndex = 0;
                                measureRecord.downloadNode = currentNode;
                                nodeDownloadFlags.put(currentNode, false);
                                startDownload(serverNodes.get(currentNode).files.get(currentFileIndex));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when no strategy is stored or its age exceeds strategy_period hours. Example:
     * period 24 means older than 86,400,000 ms; a missing period reads as 0, so any elapsed time
     * makes it outdated.
     */
    private boolean isStrategyOutdated(Context context) {
        boolean outdated = true;
        SharedPreferences sp = context.getSharedPreferences("measure_strategy", Context.MODE_PRIVATE);
        if (sp.getString("measure_strategy", null) != null) {
            float period = sp.getFloat("strategy_period", 0);
            long requestTime = sp.getLong("request_time", 0);
            long now = (new Date()).getTime();
            // period is stored in hours
            outdated = now - requestTime > period * 3600000F;
            Logger2.log("checked whether measure strategy outdate :" + outdated);
        }
        return outdated;
    }

    /**
     * Handles a successful file download: adds it to the totals, then either stops, switches node
     * on a slow first file, steps up to a larger file, or finishes.
     */
    private void onDownloadSuccess(DownloadRecord record) {
        Logger2.log("downloadFileSuccess");
        // A pending stop drops this record and does not upload it, matching onDownloadFailure.
        if (stopPending) {
            Logger2.log("stop now and do not upload measure data");
            stopPending = !stopPending;
            if (restartPending) {
                Logger2.log("stop success and restart measure");
                restartPending = !restartPending;
                stopRequested = false;
                beginSpeedTest();
            }
        } else {
            measureRecord.records.add(record);
            totalSize += record.downloadSize;
            totalTime += record.totalDuration;
            // The node is marked done before any switch, so switchDownloadNode chooses a different
            // node.
            nodeDownloadFlags.put(currentNode, true);
            if (stopRequested) {
                stopRequested = !stopRequested;
                Logger2.log("stop right now");
                finishMeasure();
            } else if (strategy != null
                    && currentFileIndex == 0
                    && record.downloadSpeed < strategy.speedMap.get("low")) {
                // A first file slower than the "low" bound moves to another node; when none is
                // left, the run finishes.
                if (!switchDownloadNode()) {
                    Logger2.log("speed is smaller than low speed and has no node to measure next,stop");
                    finishMeasure();
                }
            } else {
                // Steps to the next file only while one exists and the speed level is above the
                // current index. Example: 3 files, level 2 at index 0 gives index 1; level 1 at
                // index 1 then finishes.
                if (serverNodes.get(currentNode).files.size() - 1 > currentFileIndex
                        && checkSpeedLevel(record) > currentFileIndex) {
                    Logger2.log("download the " + currentFileIndex + "th file,the speed measured is high enough to download bigger file");
                    currentFileIndex++;
                    startDownload(serverNodes.get(currentNode).files.get(currentFileIndex));
                } else {
                    resultCode = 0;
                    Logger2.log("download the " + currentFileIndex + "th file,files in this server node have all measured successful,stop");
                    finishMeasure();
                }
            }
        }
    }

    /**
     * Returns -1 before init, the current sequence when an active run is already going, otherwise
     * the incremented sequence.
     */
    private int startActiveMeasure() {
        if (initState == 1) {
            Logger2.log("please initialize sdk first!!!");
            return -1;
        }
        if (measuring && !silentMode) {
            Logger2.log("active measure speed is already started");
            return measureSequence;
        }
        // A running silent run is reset and told to stop; since stopPending is now set, the new
        // run starts from that run's next download callback instead of here.
        if (measuring && silentMode) {
            Logger2.log("silence measure speed is running, stop it now");
            stopPending = true;
            restartPending = true;
            resetState();
            stopMeasure(measureSequence);
        }
        Logger2.log("active start measure speed");
        requestParams.configType = 1;
        measureSequence++;
        silentMode = false;
        if (!stopPending) {
            beginSpeedTest();
        }

        return measureSequence;
    }


    /**
     * Starts a silent run only after init, when the strategy and setSilenceForbidden both allow
     * it, no run is active and no media is playing.
     */
    private void startSilentMeasure() {
        Logger2.log("silent measure speed start,allow silence is " + strategy.allowSilence + ",isMeasureStart is " + measuring);
        if (initState == 1) {
            Logger2.log("please initialize sdk first!!!");
        } else if (strategy == null || strategy.allowSilence != 1 || !silenceAllowed) {
            Logger2.log("silence measure is forbidden");
        } else if (measuring && !silentMode) {
            Logger2.log("active measure is already started");
        } else if (measuring) {
            Logger2.log("measure speed is already started");
        } else if (activeMediaPlayers != null && !activeMediaPlayers.isEmpty() || mediaPlaying) {
            Logger2.log("media player is playing now");
        } else {
            silentMode = true;
            // Silent runs always use sequence 0.
            measureSequence = 0;
            if (!stopPending) {
                beginSpeedTest();
            }
        }
    }

    /**
     * Resets per-run totals, fills measureRecord from requestParams, and loads or fetches the
     * strategy. That in turn leads to node selection through message 10 or 1, because measuring is
     * now true.
     */
    private void beginSpeedTest() {
        Logger2.log("measure speed start");
        speedResult.reset();
        measuring = true;
        measureEnabled = false;
        startTime = SystemClock.elapsedRealtime();
        totalTime = 0;
        totalSize = 0;
        nodeThreshold = 0;
        downloadedSize = 0;
        int networkType = SystemInfoCollector.getNetworkType(context);
        // Network type 2 during a silent run ends immediately with code 6 unless allow4gSilence is
        // set.
        if (!allow4gSilence && networkType == 2 && silentMode) {
            Logger2.log("measure speed end,4g silence measure is forbidden");
            resultCode = 6;
            measuring = false;
            notifyResult();
        } else {
            if (requestParams != null && requestParams.accessType != networkType) {
                Logger2.log("network type has been changed!!!");
                requestParams.accessType = networkType;
            }
            requestParams.configType = 1;
            measureRecord.sdkVersion = requestParams.sdkVersion;
            measureRecord.deviceType = requestParams.deviceType;
            measureRecord.token = requestParams.token;
            measureRecord.uid = requestParams.uid;
            measureRecord.accessType = requestParams.accessType;
            measureRecord.terminalCategory = requestParams.terminalCategory;
            // configType in the uploaded record is "1" for active runs and "2" for silent runs.
            if (!silentMode) {
                measureRecord.configType = "1";
            } else {
                measureRecord.configType = "2";
            }
            // While init is still fetching, no second request is made; the pending strategy
            // message starts node selection because measuring is set.
            if (initState != 2) {
                if (isStrategyOutdated(context)) {
                    requestStrategy();
                } else {
                    loadLocalStrategy(context);
                }
            }
        }
    }

    private void selectDownloadNode() {
        // Clears records left from a previous attempt, including when a new strategy was requested
        // after all nodes failed.
        measureRecord.records.clear();
        if (strategy == null) {
            handler.sendEmptyMessage(2);
        } else {
            // Nodes depend on the current access type; no nodes for it ends the run with code 6
            // through message 3.
            serverNodes = strategy.getNodes(measureRecord.accessType);
            if (serverNodes == null || serverNodes.isEmpty()) {
                Logger2.log("no server node for current network type");
                resultCode = 6;
                handler.sendEmptyMessage(3);
            } else {
                Logger2.log("init download node flags");
                if (nodeDownloadFlags == null) {
                    nodeDownloadFlags = new HashMap<>();
                }
                nodeDownloadFlags.clear();
                for (String server : serverNodes.keySet()) {
                    nodeDownloadFlags.put(server, false);
                }
                // The first node is the first key in the map's iteration order.
                currentNode = (String) serverNodes.keySet().toArray()[0];
                // The progress threshold here is the strategy total for the network type; node
                // switches later use the single node's totalSize.
                nodeThreshold = strategy.getTotalSize(measureRecord.accessType);
                currentFileIndex = 0;
                measureRecord.downloadNode = currentNode;
                nodeDownloadFlags.put(currentNode, false);
                Logger2.log("measure download process start,current node is " + currentNode);
                startDownload(serverNodes.get(currentNode).files.get(currentFileIndex));
            }
        }
    }

    /**
     * Final step of every run, reached through message 3 after upload or directly on strategy
     * failure; clears handler messages, computes the result, resets state and notifies.
     */
    private void completeMeasure() {
        Logger2.log("measure complete");
        startTime = 0;
        if (handler != null) {
            // Removing all messages ends the one-second progress chain and discards any queued
            // step of the finished run.
            handler.removeCallbacksAndMessages(null);
        }
        measuring = false;
        lastMeasureTime = SystemClock.elapsedRealtime();
        downloadedSize = 0;
        nodeThreshold = 0;
        // Must run before the totals are zeroed below, since it divides totalSize by totalTime.
        calculateResult();
        measureRecord.reset();
        stopRequested = false;
        retryCount = 1;
        totalTime = 0;
        totalSize = 0;
        notifyResult();
    }

    /**
     * Counts the call and checks that the device is idle: past the first two checks, silence
     * allowed, no run or media, silentPeriod minutes elapsed, and CPU, signal, RAM, power and
     * traffic within the strategy limits.
     */
    private boolean isSystemIdle() {
        idleCheckCount++;
        boolean systemIdle;
        if (systemInfo == null) {
            Logger2.log("SystemInfo null");
            systemIdle = false;
        } else {
            // Example: silentPeriod 30 needs more than 1,800,000 ms since lastMeasureTime, and all
            // six conditions must hold together.
            systemIdle = (
                    idleCheckCount > 2
                            && strategy != null
                            && !mediaPlaying
                            && !measuring
                            && strategy.allowSilence == 1
                            && (
                            SystemClock.elapsedRealtime() - this.lastMeasureTime > (strategy.silentPeriod * 60000L)
                                    && systemInfo.getSystemCpuRate() < strategy.getCpuUsage()
                                    && systemInfo.getSignalStrength() >= strategy.getSignalStrength()
                                    && systemInfo.getAvailableRam() > strategy.getMemoryFree()
                                    && systemInfo.getPowerUsage() > strategy.getPowerUsage()
                                    && systemInfo.getRealTraffic() < strategy.getInternetSpeed()
                    )
            );
        }
        Log.e(TAG, "check systemIdle condition  need silence:" + systemIdle
                + " time interval:" + (SystemClock.elapsedRealtime() - this.lastMeasureTime) + ",system state:" + systemInfo.toString());
        return systemIdle;
    }

    private void requestStop() {
        stopRequested = true;
    }

    /**
     * The request runs on the executor; StrategyRequestTask answers with message 1 or 2.
     */
    private void requestStrategy() {
        Logger2.log("request server measure strategy");
        String strategyUrl = null;
        if (TextUtils.isEmpty(serverHost)) {
            strategyUrl = String.format(transferConfigUrlFormat, defaultHost) + "?" + requestParams.buildQuery();
        } else {
            strategyUrl = String.format(configUrlFormat, serverHost);
        }
        strategyRequestTask = new StrategyRequestTask(handler, strategyUrl);
        executor.execute(strategyRequestTask);
    }

    /**
     * Sets progress to 100 and speed as totalSize over totalTime, logged as KB and seconds; either
     * total at 0 gives speed 0.
     */
    private void calculateResult() {
        Logger2.log("calculate measure result start");
        speedResult.setDuration(totalTime);
        Logger2.log("size = " + totalSize + "KB , time = " + totalTime + "s");
        speedResult.setProgress(100);
        if (totalTime != 0 && totalSize != 0) {
            speedResult.setSpeed(totalSize / totalTime);
        } else {
            speedResult.setSpeed(0);
        }
    }


    /**
     * True when every flag is true; an empty flag map also yields true.
     */
    private boolean allNodesDownloaded() {
        Logger2.log("check all download state start");
        boolean isAllDefectiveServerNodesDetected = true;
        int size = nodeDownloadFlags.size();
        int count = 0;
        for (Boolean isDefectiveServerNode : nodeDownloadFlags.values()) {
            if (!isDefectiveServerNode) {
                isAllDefectiveServerNodesDetected = false;
            } else {
                count++;
            }
        }
        Logger2.log("检查下载过的节点情况:"
                + (!isAllDefectiveServerNodesDetected ? "还有节点没下载" : "节点都下载过了")
                + "节点个数：" + size + ",下载了：" + count + "个");
        return isAllDefectiveServerNodesDetected;
    }

    /**
     * Writes the error code and speed into measureRecord, keeps its JSON text in
     * measureResultJson, then uploads it. Upload success or failure arrives as message 31 or 32.
     */
    private void finishMeasure() {
        Logger2.log("measure stop");
        lastMeasureTime = SystemClock.elapsedRealtime();
        measureRecord.errorCode = resultCode;
        // Example: 2048 KB over 4 s gives 512 for both the record and the reported speed.
        if (totalTime != 0 && totalSize != 0) {
            measureRecord.downloadSpeed = totalSize / totalTime;
            speedResult.setSpeed(totalSize / totalTime);
        } else if (measureRecord.downloadSpeed == 0) {
            measureRecord.downloadSpeed = 0;
            speedResult.setSpeed(0);
        }
        speedResult.setDuration(totalTime);
        measureResultJson = measureRecord.toString();
        // The upload task is built once with this record and URL; later runs execute the same
        // instance again.
        if (uploadTask == null) {
            String transferUrl = String.format(transferResultUrlFormat, defaultHost);
            uploadTask = new UploadMeasureTask(handler, measureRecord, transferUrl);
        }
        executor.execute(uploadTask);
    }

    public String measureResultJson;

    /**
     * Starts the first node not yet finished and returns true; returns false when
     * allNodesDownloaded reports every node done.
     */
    private boolean switchDownloadNode() {
        Logger2.log("change download node start");
        if (!allNodesDownloaded()) {
            for (String server : serverNodes.keySet()) {
                if (!nodeDownloadFlags.containsKey(server) || !nodeDownloadFlags.get(server)) {
                    Logger2.log("there is server node don't measured ,node is " + server + ",start download");
                    currentNode = server;
                    nodeThreshold = serverNodes.get(currentNode).totalSize;
                    currentFileIndex = 0;
                    measureRecord.downloadNode = currentNode;
                    nodeDownloadFlags.put(currentNode, false);
                    startDownload(serverNodes.get(currentNode).files.get(currentFileIndex));
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces any running timer with a new one running SystemInfoTask at once and then every
     * silentTimer seconds; the task gets the handler, whose case 16 checks idleness.
     */
    private void startSystemTimer() {
        Logger2.log("launch system timer start,allow silence is " + strategy.allowSilence);
        if (strategy != null && strategy.allowSilence == 1) {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            timer = new Timer();
            timerTask = null;
            timerTask = new SystemInfoTask(context, handler);
            // Timer.schedule rejects a non-positive period, so silentTimer must be at least 1.
            timer.schedule(timerTask, 0, strategy.silentTimer * 1000L);
        }
    }


    /**
     * Starts the progress chain: message 41 reports progress and reschedules itself through
     * checkActiveTimeout.
     */
    private void runActiveTimer() {
        Logger2.log("run active timer start");
        lastMeasureTime = SystemClock.elapsedRealtime();
        if (handler != null) {
            handler.sendEmptyMessage(41);
        }
    }

    private void checkActiveTimeout() {
        Logger2.log("check active timeout start");
        long runningTime = SystemClock.elapsedRealtime() - startTime;
        // Reschedules the tick every 1000 ms while the run is under activeTimeout seconds.
        // Example: 30 means 30000 ms of elapsed run time.
        if (runningTime < strategy.activeTimeout * 1000L && measuring) {
            handler.sendEmptyMessageDelayed(41, 1000);
        } else if (!silentMode && strategy != null) {
            Logger2.log("confirm active measure timeout");
            resultCode = 5;
            measureEnabled = false;
            stopMeasure(measureSequence);
        }
    }

    /**
     * Returns true when the stored strategy was fetched less than 60 seconds ago;
     * onDownloadFailure then treats node failures as a strategy fault.
     */
    private boolean isStrategyError() {
        Logger2.log("check strategy error start");
        SharedPreferences sp = context.getSharedPreferences("measure_strategy", Context.MODE_PRIVATE);
        long requestTime = sp.getLong("request_time", 0);
        long now = (new Date()).getTime();
        boolean isRecentlyRequest = false;
        isRecentlyRequest = now - requestTime < 60 * 1000;
        Logger2.log(isRecentlyRequest ? "服务器策略可能出错，新请求的策略还是无法获取测速文件" : "需要重新请求策略");
        return isRecentlyRequest;
    }

    /**
     * Non-silent runs report to the callback given to startMeasure; silent runs report to the
     * callback given to init.
     */
    private void notifyResult() {
        if (!silentMode) {
            if (silenceCallback != null) {
                silenceCallback.onDownloadResult(silentMode, resultCode, speedResult);
            }
        } else {
            if (activeCallback != null) {
                activeCallback.onDownloadResult(silentMode, resultCode, speedResult);
            }
        }
    }

    /**
     * Clears the run, the timer and the strategy, and drops the DownloadTask so the next run
     * creates a new one.
     */
    private void resetState() {
        measureRecord.reset();
        nodeDownloadFlags.clear();
        nodeThreshold = 0;
        downloadedSize = 0;
        totalSize = 0;
        totalTime = 0;
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = null;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        strategy = null;
        currentNode = null;
        currentFileIndex = 0;
        downloadTask = null;
        measureEnabled = false;
        speedResult.reset();
    }

    /**
     * description: 主动发起测速的接口
     */
    public int startMeasure(long bookId, DownloadCallback changedCallback) {
        // Stores the callback for non-silent results before starting. The return value is
        // measureSequence after a further increment on top of any made by startActiveMeasure.
        silenceCallback = changedCallback;
        startActiveMeasure();
        measureSequence++;
        return measureSequence;
    }

    /**
     * description:请求停止当前的测速
     */
    public void stopMeasure(long sequenceNumber) {
        Logger2.log("measure speed stop");
        if (initState == 1) {
            Logger2.log("please initialize sdk first!!!");
        } else if (!measuring) {
            Logger2.log("there is no measure process");
        } else {
            // Only flags the stop and forces the download to end; the run finishes and uploads
            // when the download reports back.
            requestStop();
            measureEnabled = true;
            if (downloadTask != null) {
                downloadTask.setForceStop(true);
            }
        }
    }

    /**
     * description:禁用静默测速。
     */
    public void setSilenceForbidden(boolean isForbiddenEnabled) {
        // Forbidding cancels the idle-sampling timer; allowing restarts it only when the strategy
        // permits silent runs.
        silenceAllowed = !isForbiddenEnabled;
        if (isForbiddenEnabled) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = null;
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
        } else {
            if (strategy != null && strategy.allowSilence == 1) {
                startSystemTimer();
            }
        }
    }

    /**
     * Returns false when already initialised or when context, token or terminalCategory is
     * missing. Otherwise it sets up shared objects and the executor, builds request parameters,
     * and starts loading the strategy. A call during initialisation is logged but continues.
     */
    public boolean init(
            Context context,
            String token,
            String host,
            int terminalCategory,
            String locationDirectory,
            DownloadCallback actCallback,
            SystemInfoListener systemInfoListener) {

        Log.e(TAG, "measure speed sdk init version = 1.20171013.0");

        if (initState == 3) {
            Logger2.log("measure module had already initialized");
            return false;
        } else if (initState == 2) {
            Logger2.log("measure module is initializing now");
        }

        if (context == null || TextUtils.isEmpty(token) || terminalCategory == -1) {
            Logger2.log("there is null value on unNullable parameter when measureSpeedInit");
            return false;
        }
        // Marks initialisation in progress before the strategy is requested; message 1, 2 or 10
        // moves it to 3.
        initState = 2;
        if (!TextUtils.isEmpty(host)) {
            defaultHost = host;
        }
        speedResult = new MeasureSpeedInfo();
        measureRecord = new UploadData();
        requestParams = new MeasureParams();
        executor = Executors.newSingleThreadExecutor();
        // External cache is preferred, with internal cache as fallback; a non-empty
        // locationDirectory overrides both.
        File fileDirectory = context.getExternalCacheDir();
        if (fileDirectory == null) {
            fileDirectory = context.getCacheDir();
        }
        String cacheDir = TextUtils.isEmpty(locationDirectory) ? fileDirectory.getAbsolutePath() : locationDirectory;
        FileCache.getInstance().setCacheDir(cacheDir);
        Logger2.init();
        Logger2.log("measure speed sdk init version = 1.20171013.0");
        this.context = context;
        this.lastMeasureTime = SystemClock.elapsedRealtime();
        /* 请求策略所需的参数 */
        this.requestParams.terminalCategory = terminalCategory;
        // The caller's token is sent as uid; the token field holds the encrypted value built
        // below.
        this.requestParams.uid = token;

        this.requestParams.sdkVersion = "1.20171013.0";

        // token source: seconds timestamp followed by a fixed suffix
        String prefix = new Date().getTime() / 1000 + "";
        String split = "<token-salt>";
        String encrypeRawData = prefix + split;
        Log.d(TAG, "encrypt raw data prepared");
        try {
            // A NullPointerException from encryption leaves an empty token instead of aborting
            // init.
            this.requestParams.token = new String(CryptoUtil.encrypt(encrypeRawData.getBytes(), CryptoUtil.KEY));
        } catch (NullPointerException e) {
            this.requestParams.token = "";
        }
        Log.d(TAG, "mRequestStrategyParameter.token length : " + this.requestParams.token.length());

        this.requestParams.deviceType = android.os.Build.MODEL;
        this.requestParams.accessType = SystemInfoCollector.getInstance().getNetworkType(context);
        this.requestParams.configType = 1;
        this.activeCallback = actCallback;
        this.systemInfoListener = systemInfoListener;
        // Uses the stored strategy while it is within its period, otherwise fetches a new one.
        if (isStrategyOutdated(context)) {
            requestStrategy();
        } else {
            loadLocalStrategy(context);
        }
        return true;
    }

    public MeasureConfig getStrategy() {
        return strategy;
    }
}
