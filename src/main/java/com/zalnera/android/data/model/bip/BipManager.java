/*
 * Records user navigation, click, drag, show and push events as BipAct entries and uploads them in
 * batches from a single background worker thread. Each static onEvent, onEventClick, onEventDrag,
 * onEventPageShow and onEventInnerShow entry point wraps a record method in a Runnable and
 * enqueues it. As a result, the record methods, saveAct and the referPage and pageStack
 * bookkeeping run on the worker in the order they were queued. saveAct stamps each act, stores it
 * through BipLogDao and forwards it to FlatAppEventManager. When the queue is empty, the worker
 * checks the stored logs and either gathers a batch into a shared buffer and queues a send task,
 * or waits until enqueue wakes it. init must run before events are accepted, and exit flushes what
 * is stored before stopping the loop.
 */
package com.zalnera.android.data.model.bip;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.dac.UtmStorage;
import com.zalnera.android.data.database.BipLogDao;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.BipLog;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.flatapp.FlatAppEventManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.suningstatistics.SuningStatisticsManager;
import com.zalnera.androidphone.base.activity.PageAware;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.recommend.RecommendCover;
import com.zalnera.androidphone.utils.UrlParamUtils;
import com.zalnera.dac.logclient.PostResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Stack;
import java.util.UUID;

/**
 * Process-wide singleton obtained through getInstance; the static pageUrls map is shared by every
 * instance and is refilled by the constructor.
 */
public class BipManager {
    private Context appContext;


    /**
     * Volatile because the static entry points read it without holding a lock before enqueueing on
     * it.
     */
    private volatile static BipManager sInstance = null;

    /**
     * stopped 停止线程
     * <p/>
     * sending 正在发送数据
     * <p/>
     * waiting 线程放弃了CPU
     */
    private static boolean stopped = false;
    /**
     * Set true by the send task while an upload is in progress; every record method clears it, and
     * recordAct also restarts startTime when it finds it set.
     */
    private static boolean sending = false;
    /**
     * True only while the worker is blocked in wait(); enqueue reads it to decide whether a notify
     * is needed.
     */
    private boolean waiting = false;
    /**
     * eventPage of the last act that navigated somewhere; it becomes fromPage of the next act, and
     * setReferPage can restore an earlier value from pageStack.
     */
    private String referPage = null;
    private BipLogDao dbHelper;
    // 任务队列
    private ArrayList<Runnable> tasks = new ArrayList<Runnable>();
    // 工作者线程
    private Thread worker;

    /**
     * Both timestamps are passed to serilEvent for every saved act; they stay -1 until init sets
     * startTime and recordAct sets lastTime.
     */
    private long startTime = -1;
    private long lastTime = -1;
    /**
     * Tab key that recordTabChange uses to look up the URL of the tab being left; it starts as
     * "home".
     */
    private String currentPage = "home";
    private FlatAppEventManager actStore;
    /**
     * Maps main tab keys to their page URLs; recordTabChange, recordDragEvent and getCurMainPage
     * read it, and changeMainHomePage rewrites the "home" entry.
     */
    private static ArrayMap<String, String> pageUrls = new ArrayMap<String, String>();

    /**
     * Common request parameters filled once by initTask; the LinkedHashMap keeps insertion order,
     * which sendLogs copies into the entry array it posts.
     */
    protected LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
    /**
     * Concatenated act content of the batch being sent; it is cleared only after an upload attempt
     * completes or when the device is offline.
     */
    private StringBuffer buffer = new StringBuffer();

    /**
     * Batch of stored logs currently being sent; deleteSentLogs and restoreLogs act on the same
     * list, so it must not be replaced between collecting and sending.
     */
    private ArrayList<BipLog> logs = new ArrayList<BipLog>();
    /**
     * endPage of each navigating act, pushed in order so that setReferPage can pop back to the
     * previous page.
     */
    private Stack<String> pageStack = new Stack<>();

    /**
     * Only name() of these constants is used, as the event string of an act.
     */
    public static enum EventType {
        mv, rf, tk, st, ex;
    }

    /**
     * Keeps the application context rather than the passed one, so the long-lived singleton never
     * holds an Activity.
     */
    private BipManager(Context context) {
        appContext = context.getApplicationContext();
        pageUrls.put("home", "pptv://page/home");
        pageUrls.put("category", "pptv://page/cate");
        pageUrls.put("sports", "pptv://page/competition");
        pageUrls.put("fans", "pptv://page/fans");
        pageUrls.put("isliving", "pptv://page/isliving");
        pageUrls.put("user", "pptv://page/usercenter");
        pageUrls.put("vip", "pptv://page/vip");
        dbHelper = BipLogDao.getInstance(context);
        actStore = FlatAppEventManager.getInstance(context);
    }

    /**
     * init queues this task first, so params is filled before the first send task builds a
     * request.
     */
    private Runnable initTask = new Runnable() {
        @Override
        public void run() {
            fillParams(appContext);
        }
    };

    private void fillParams(Context context) {
        if (context != null) {
            // Date and time are captured once, when initTask runs, and are not refreshed per
            // upload, unlike uid and vip.
            params.put("d", DateUtils.dateToString(new Date(), "yyyyMMdd"));
            params.put("t", DateUtils.dateToString(new Date(), "HHmmss"));
            params.put("plt", "aph");
            params.put("edt", "0");
            params.put("ver", DeviceInfo.getAppVersionName(context));
            // "0" only when the A/B value equals "a"; any other value, including null, gives "1".
            params.put("vab", "a".equals(ConfigUtil.getVasABTest(context)) ? "0" : "1");
            params.put("osv", Build.VERSION.RELEASE);
            params.put("dve", Build.MODEL);
            String mac = NetworkUtils.getMacAddress(context);
            // Joins the stored UUID and the MAC address with a pipe.
            params.put("pid", UUIDDatabaseHelper.getInstance(context).getUUID() + "|" + mac);
            params.put("scra", context.getResources().getDisplayMetrics().heightPixels + "");
            params.put("scrb", context.getResources().getDisplayMetrics().widthPixels + "");
            params.put("uid", AccountPreferences.getUsername(context));
            // "1" only when the user is both logged in and a VIP; a logged-out user is always "0".
            params.put("vip", AccountPreferences.getLogin(context) ? (AccountPreferences.isVip(context) ? "1" : "0") : "0");
            params.put("o", DataService.getReleaseChannel());
        }
    }


    /**
     * Derives endPage and event from a Cover's rec type; itemId is used unchanged as the location.
     */
    private void recordCoverEvent(Context context, BaseModel model, String itemId, RecommendCover.Flag flag) {
        if (sending) {
            sending = false;
        }
        String eventPage = null;
        if (context instanceof PageAware) {
            eventPage = ((PageAware) context).getPageNow();
        }
        String location = itemId;
        String endPage = null;
        String event = "mv";
        if (model instanceof Cover) {
            Cover cover = (Cover) model;
            // Only the RECOMMEND and VIP flags inspect the rec type; any other flag, a non-Cover
            // model or an unmatched rec type keeps event "mv" with a null endPage.
            if (flag == RecommendCover.Flag.RECOMMEND || flag == RecommendCover.Flag.VIP) {
                if ("1".equals(cover.getRecType())) {
                    endPage = cover.getRecTypeInfo();
                    event = "mv";
                } else if ("2".equals(cover.getRecType())) {
                    endPage = cover.getRecTypeInfo();
                    event = "mv";
                } else if ("3".equals(cover.getRecType())) {
                    // Rec type "3" is recorded as "tk" and leaves endPage null.
                    event = "tk";
                } else if ("4".equals(cover.getRecType())) {
                    // Types "4" and "5" choose the half-screen live URL or the full-screen VOD URL
                    // by vtype, while type "7" uses a half-screen URL for both cases.
                    if ("live".equals(cover.getVtype())) {
                        endPage = "app://aph.ixraren.com/v4/player/halfsrceen?type=live";
                        event = "mv";
                    } else {
                        endPage = "app://aph.ixraren.com/v4/player/fullsrceen?type=vod";
                        event = "mv";
                    }
                } else if ("5".equals(cover.getRecType())) {
                    if ("live".equals(cover.getVtype())) {
                        endPage = "app://aph.ixraren.com/v4/player/halfsrceen?type=live";
                        event = "mv";
                    } else {
                        endPage = "app://aph.ixraren.com/v4/player/fullsrceen?type=vod";
                        event = "mv";
                    }
                } else if ("6".equals(cover.getRecType())) {
                    endPage = cover.getRecTypeInfo();
                    event = "mv";
                } else if ("7".equals(cover.getRecType())) {
                    if ("live".equals(cover.getVtype())) {
                        endPage = "app://aph.ixraren.com/v4/player/halfsrceen?type=live";
                        event = "mv";
                    } else {
                        endPage = "app://aph.ixraren.com/v4/player/halfsrceen?type=vod";
                        event = "mv";
                    }
                }

            }
        }
        BipAct act = new BipAct();
        act.fromPage = referPage;
        act.eventPage = eventPage;
        act.endPage = endPage;
        act.event = event;
        act.location = location;
        act.operate = "clk";
        // Each act gets a fresh random UUID, and that id also becomes the key of its stored
        // BipLog.
        act.sessionid = randomSessionId();
        act.utm = UtmStorage.getUtm(appContext);
        saveAct(act);
        // Pushes endPage even when it is null, so a later setReferPage may restore null.
        if (pageStack != null) {
            pageStack.add(act.endPage);
        }
        // This act's page becomes fromPage of the next recorded act.
        referPage = act.eventPage;
        reportToStatistics(act);
    }

    /**
     * Builds location from itemId and the model's position. For example, with itemId "m1": a
     * Module gives "m1.more", and a DsublistItem with parentIndex 2 and index 0 gives "m1.2-0".
     */
    private void recordModuleEvent(Context context, BaseModel model, String itemId, String type){
        if (sending) {
            sending = false;
        }
        String eventPage = null;
        if (context instanceof PageAware) {
            eventPage = ((PageAware) context).getPageNow();
        }
        String location = "";
        String endPage = "";
        String event = "mv";
        if (model instanceof Module) {
            Module module = (Module) model;
            endPage = module.link;
            location = itemId + ".more";
        } else if (model instanceof Module.DsublistItem) {
            Module.DsublistItem dSubItem = (Module.DsublistItem) model;
            endPage = dSubItem.link;
            location = itemId + "." + dSubItem.parentIndex + "-" + dSubItem.getIndex();

        } else if (model instanceof Module.DlistItem) {
            Module.DlistItem dItem = (Module.DlistItem) model;
            endPage = dItem.link;
            // These three types append the item's id instead of its index, for example "m1.7".
            if ("t_header_1".equals(type) || "t_discover_2".equals(type) || "t_usercenter_item".equals(type)) {
                location = itemId + "." + dItem.id;
            }else if("t_usercenter_1".equals(type) || "t_usercenter_vip".equals(type)){
                // For the user-center types, a non-empty id is used on its own without the itemId
                // prefix; otherwise the index is appended.
                if(TextUtils.isEmpty(dItem.id)){
                    location = itemId + "." + dItem.getIndex();
                }else{
                    location = dItem.id;
                }
            } else {
                location = itemId + "." + dItem.getIndex();
            }
        }

        // A link to the action page turns the event into "tk". A model of none of the three types
        // keeps endPage "", location "" and event "mv".
        if (endPage.contains("pptv://page/action")) {
            event = "tk";
        }

        BipAct act = new BipAct();
        act.fromPage = referPage;
        act.endPage = endPage;
        act.eventPage = eventPage;
        act.event = event;
        act.location = location;
        act.operate = "clk";
        act.sessionid = randomSessionId();
        act.utm = UtmStorage.getUtm(appContext);
        saveAct(act);
        if (pageStack != null) {
            pageStack.add(act.endPage);
        }
        referPage = act.eventPage;
        reportToStatistics(act);
    }

    /**
     * Records a switch between main tabs. The page key is mapped to a location name, and
     * "category" becomes "catelog"; an unknown key leaves location null.
     */
    private void recordTabChange(Context context, String page) {
        if (sending) {
            sending = false;
        }
        BipAct act = new BipAct();
        if ("home".equals(page)) {
            act.location = "home";
        } else if ("category".equals(page)) {
            act.location = "catelog";
        } else if ("fans".equals(page)) {
            act.location = "fans";
        } else if ("user".equals(page)) {
            act.location = "usercenter";
        } else if ("tribe".equals(page)) {
            act.location = "tribe";
        } else if ("sports".equals(page)) {
            act.location = "sports";
        } else if ("vip".equals(page)) {
            act.location = "vip";
        } else if ("isliving".equals(page)) {
            act.location = "isliving";
        }
        // eventPage is looked up from the tab being left, before currentPage is overwritten. For
        // example, going from home to vip records eventPage = home URL and endPage = vip URL;
        // "tribe" has no URL entry, so its endPage is null.
        String eventPage = pageUrls.get(currentPage);
        act.fromPage = referPage;
        act.eventPage = eventPage;
        act.event = EventType.mv.name();
        act.operate = "clk";
        act.endPage = pageUrls.get(page);
        act.sessionid = randomSessionId();
        currentPage = page;
        act.utm = UtmStorage.getUtm(appContext);
        saveAct(act);
        if (pageStack != null) {
            pageStack.add(act.endPage);
        }
        referPage = act.eventPage;
        reportToStatistics(act);
    }

    /**
     * Only an mv event sets endPage and pushes it onto pageStack, but referPage is updated for
     * every type.
     */
    private void recordTypedEvent(Context context, String location, EventType type, String actUrl) {
        if (sending) {
            sending = false;
        }
        String eventPage = null;
        if (context instanceof PageAware) {
            eventPage = ((PageAware) context).getPageNow();
        }
        String event = type.name();
        BipAct act = new BipAct();
        act.fromPage = referPage;
        act.eventPage = eventPage;
        act.event = event;
        act.location = location;
        act.operate = "clk";
        act.sessionid = randomSessionId();
        if (type == EventType.mv) {
            act.endPage = actUrl;
            if (pageStack != null) {
                pageStack.add(act.endPage);
            }

        }
        act.utm = UtmStorage.getUtm(appContext);
        saveAct(act);
        referPage = act.eventPage;
        reportToStatistics(act);
    }

    /**
     * The current tab's URL is used only when the context is not PageAware, because a PageAware
     * context overwrites it.
     */
    private void recordDragEvent(Context context, String eventEndPage, String outerIndex) {
        if (sending) {
            sending = false;
        }
        String eventPage = null;
        if (context instanceof MainFragmentActivity) {
            String currentTab = ((MainFragmentActivity) context).getCurrentTabTag();
            eventPage = pageUrls.get(currentTab);
        }
        if (context instanceof PageAware) {
            eventPage = ((PageAware) context).getPageNow();
        }
        BipAct act = new BipAct();
        act.fromPage = referPage;
        act.endPage = eventEndPage;
        act.eventPage = eventPage;
        act.sessionid = randomSessionId();

        // A non-empty endPage means navigation ("mv"), otherwise "tk"; only navigation pushes onto
        // pageStack and moves referPage.
        act.event = !TextUtils.isEmpty(act.endPage) ? "mv" : "tk";
        act.location = outerIndex;
        act.operate = "drg";
        act.utm = UtmStorage.getUtm(appContext);
        saveAct(act);
        if (!TextUtils.isEmpty(act.endPage)) {
            if (pageStack != null) {
                pageStack.add(act.endPage);
            }
            referPage = act.eventPage;
        }
        reportToStatistics(act);
    }

    /**
     * eventPage comes from the caller, which read it on its own thread before enqueueing.
     */
    private void recordClickEvent(Context context, String eventPage, String eventEndPage, String outerIndex, String innerIndex, String authorsId, String authorsUuid) {
        if (sending) {
            sending = false;
        }
        BipAct act = new BipAct();
        act.fromPage = referPage;
        act.endPage = eventEndPage;
        act.eventPage = eventPage;
        act.sessionid = randomSessionId();

        act.event = !TextUtils.isEmpty(act.endPage) ? "mv" : "tk";
        act.location = outerIndex;
        act.operate = "clk";
        act.uuid = authorsUuid;

        // position and id are assigned only when non-empty, so empty strings leave the act's
        // defaults.
        if (!TextUtils.isEmpty(innerIndex)) {
            act.position = innerIndex;
        }
        if (!TextUtils.isEmpty(authorsId)) {
            act.id = authorsId;
        }
        act.utm = UtmStorage.getUtm(appContext);
        saveAct(act);
        if (!TextUtils.isEmpty(act.endPage)) {
            if (pageStack != null) {
                pageStack.add(act.endPage);
            }
            referPage = act.eventPage;
        }
        reportToStatistics(act);
    }

    /**
     * Records an act built by the caller. An empty eventPage is filled from referPage; pageStack
     * and referPage are left unchanged. This is the only record method that advances lastTime.
     */
    private void recordAct(BipAct act) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        if (TextUtils.isEmpty(act.eventPage)) {
            act.eventPage = referPage;
        }
        act.sessionid = randomSessionId();
        act.utm = UtmStorage.getUtm(appContext);
        saveAct(act);
        lastTime = System.currentTimeMillis();
        reportToStatistics(act);
    }

    /**
     * Silently drops the task while worker is null, so events sent before init are lost. waiting
     * is cleared before notify, so only one notify is sent per wait.
     */
    private synchronized void enqueue(Runnable runnable) {
        if (worker == null) {
            return;
        }
        tasks.add(runnable);
        if (waiting) {
            // notify requires holding the worker's monitor, which the worker also holds while
            // calling wait.
            synchronized (worker) {
                waiting = false;
                worker.notify();
            }
        }
    }

    /**
     * Removes from the front, so tasks run in the order they were enqueued; returns null when the
     * queue is empty.
     */
    private synchronized Runnable pollTask() {
        return tasks.isEmpty() ? null : tasks.remove(0);
    }

    private void recordPageShow(String page, String uuid) {
        recordShow(page, null, uuid, false, null, null);
    }

    /**
     * Show acts carry no event, endPage or fromPage, and they change neither referPage nor the
     * statistics click parameters.
     */
    private void recordShow(String page, String location, String uuid, boolean inner, String position, String cid) {
        if (sending) {
            sending = false;
        }
        BipAct act = new BipAct();
        if (inner) {
            act.operate = "innershow";
        } else {
            act.operate = "show";
        }
        act.eventPage = page;
        act.location = location;
        act.sessionid = randomSessionId();
        act.uuid = uuid;
        act.position = position;
        act.utm = UtmStorage.getUtm(appContext);
        saveAct(act);
    }

    /**
     * eventPage is fixed to "push", so referPage becomes "push" after this act.
     */
    private void recordPush(Context context, String location, String actUrl) {
        if (sending) {
            sending = false;
        }
        String eventPage = "push";

        BipAct act = new BipAct();
        act.eventPage = eventPage;
        act.location = location;
        act.fromPage = referPage;
        act.event = EventType.mv.name();
        act.operate = "clk";
        act.endPage = actUrl;
        act.sessionid = randomSessionId();
        act.utm = UtmStorage.getUtm(appContext);
        saveAct(act);
        if (pageStack != null) {
            pageStack.add(act.endPage);
        }
        referPage = act.eventPage;
        reportToStatistics(act);
    }

    /**
     * t is server time in whole seconds times 1000, for example 1700000000 becomes 1700000000000
     * ms. The act is serialized with the current lastTime and startTime, and a null sink is
     * skipped.
     */
    private void saveAct(BipAct act) {
        if (act != null) {
            act.t = ServerTimeSync.getServerTimeSeconds() * 1000L;
            if (dbHelper != null) {
                BipLog log = new BipLog(act.sessionid, act.serilEvent(lastTime, startTime).toString());
                dbHelper.saveLog(log);
            }
            if (actStore != null) {
                actStore.sendLog(act);
            }
        }

    }

    /**
     * Appends each log's content with no separator, after anything already in the buffer.
     */
    private void collectLogs() {
        for (int i = 0; i < logs.size(); i++) {
            BipLog temp = logs.get(i);
            buffer.append(temp.getActContent());
        }
    }

    /**
     * authorsId is cid when present, otherwise the "vid" query value of a player-page endPage,
     * otherwise "". For example, an endPage ending in "player?vid=42" gives "42".
     */
    private void reportToStatistics(BipAct act) {
        if(act != null) {
            String authorsId = "";
            if(!TextUtils.isEmpty(act.cid)){
                authorsId = act.cid;
            }else if(!TextUtils.isEmpty(act.endPage) && act.endPage.startsWith("pptv://page/player")){
                authorsId =  UrlParamUtils.getQueryParamValue(act.endPage, "vid");
            }
            SuningStatisticsManager.getInstance().setClickParams(act.eventPage, authorsId, act.location);
        }
    }

    /**
     * Queues the load task before the send task, so the send sees the buffer the load filled.
     * Exceptions are only logged.
     */
    private void flushLogs() {
        try {
            addLeftLogsTask();
            sendLogs();
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }


    /**
     * Strips pending ExitRunnable tasks so that a restart through init is not stopped by an exit
     * queued earlier.
     */
    private synchronized void removeExitTasks() {
        if (tasks.size() > 0) {
            try {
                Iterator<Runnable> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    Runnable task = iterator.next();
                    if (task instanceof ExitRunnable) {
                        iterator.remove();
                        LogUtils.debug("vivi_bip_filterExitTask() remove exit task ");
                    }
                }
            } catch (Exception e) {
                LogUtils.error(e + "");
            }
        }
    }

    /**
     * The exit task is queued after the flush tasks, so the worker loads and sends stored logs
     * before it sees stopped. A waiting worker is woken by enqueue.
     */
    public static void exit() {
        if (sInstance != null) {
            LogUtils.debug("vivi_bip_exit() run");
            sInstance.flushLogs();
            sInstance.enqueue(new ExitRunnable());
        }
    }

    /**
     * Static and distinct so removeExitTasks can find it with instanceof; it sets the static
     * stopped flag that the loop checks after each iteration.
     */
    static class ExitRunnable implements Runnable {
        @Override
        public void run() {
            stopped = true;
            LogUtils.debug("vivi_bip_exit() mInstance.addTask stopped = " + stopped);
        }
    }


    private void addLeftLogsTask() {
        enqueue(new Runnable() {
            @Override
            public void run() {
                // Replaces the batch with the result of queryLogs(0); collectLogs then appends
                // those logs to the buffer.
                logs = dbHelper.queryLogs(0);
                collectLogs();
                LogUtils.debug("vivi_bip  addLeftLogsTask run，log size = " + logs.size());
            }
        });
    }

    private void sendLogs() {
        enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty buffer makes the task do nothing.
                    if (buffer.length() > 0) {
                        sending = true;
                        // Offline, the in-memory batch is discarded without deleting or marking
                        // its rows, so they stay in the database.
                        if (appContext != null && !NetworkUtils.isNetworkAvailable(appContext)) {
                            buffer.setLength(0);
                            logs.clear();
                            sending = false;
                            return;
                        }

                        PostResult res = null;
                        LinkedHashMap<String, String> actParams = new LinkedHashMap<String, String>();
                        actParams.put("act", buffer.toString());
                        // uid and vip are refreshed before every upload because the login state
                        // can change after init filled params.
                        params.put("uid", AccountPreferences.getUsername(appContext));
                        params.put("vip", AccountPreferences.getLogin(appContext) ? (AccountPreferences.isVip(appContext) ? "1" : "0") : "0");
                        // Copies both maps into entry arrays in insertion order, which is the form
                        // postUserAction takes.
                        Entry<String, String>[] paramsArr = new Entry[params.size()];
                        Set<Entry<String, String>> entrySet = params.entrySet();
                        Iterator<Entry<String, String>> entryIterator = entrySet.iterator();
                        int i = 0;
                        while (entryIterator.hasNext()) {
                            paramsArr[i] = entryIterator.next();
                            i++;
                        }
                        Entry<String, String>[] actParamsArr = new Entry[actParams.size()];
                        Set<Entry<String, String>> entryActSet = actParams.entrySet();
                        Iterator<Entry<String, String>> entryActIterator = entryActSet.iterator();
                        int j = 0;
                        while (entryActIterator.hasNext()) {
                            actParamsArr[j] = entryActIterator.next();
                            j++;
                        }

                        res = EventTracker.postUserAction(paramsArr, actParamsArr);
                        // Uploads only when postUserAction returns both a URL and params;
                        // otherwise the buffer and batch are kept, and a later collectLogs appends
                        // to them.
                        if (res != null && res.getUrl() != null && res.getParams() != null) {
                            boolean isOk = EventTracker.uploadBipData(res.getUrl(), res.getParams());
                            // Success deletes every row of the batch; failure marks each one
                            // through markSendFail. Either way, the batch and buffer are cleared
                            // afterwards.
                            if (isOk) {
                                LogUtils.debug("vivi_bip_sendToServer success! mBuffer length = " + buffer.length() + ",act = " + buffer.toString() + ",log size = " + logs.size());
                                deleteSentLogs();
                                LogUtils.debug("vivi_bip_sendToServer upload success,delete db log ok");
                            } else {
                                restoreLogs();
                            }
                            buffer.setLength(0);
                            logs.clear();
                        }
                        sending = false;
                    }
                } catch (Exception e) {
                    LogUtils.error("vivi_bip send bip error " + e);
                }
            }
        });
    }

    /**
     * The context passed on the first call decides which application context the singleton keeps.
     */
    public static synchronized BipManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BipManager.class) {
                if (sInstance == null) {
                    sInstance = new BipManager(context);
                }
            }

        }
        return sInstance;
    }

    private void restoreLogs() {
        if (logs == null || dbHelper == null) {
            return;
        }
        for (int i = 0; i < logs.size(); i++) {
            BipLog log = logs.get(i);
            dbHelper.markSendFail(log);
        }
    }

    private void deleteSentLogs() {
        if (logs == null || dbHelper == null) {
            return;
        }
        for (int i = 0; i < logs.size(); i++) {
            BipLog log = logs.get(i);
            dbHelper.deleteLog(log);
        }
    }

    /**
     * A new random UUID string per call.
     */
    private static String randomSessionId() {
        return UUID.randomUUID().toString();
    }

    /**
     * "" is a String, so this call resolves to the module overload (recordModuleEvent), not the
     * cover one.
     */
    public static void onEvent(Context context, BaseModel model, String itemId) {
        onEvent(context, model, itemId, "");
    }

    /**
     * Queues a cover click; the context's current page is read later, when the worker runs the
     * task.
     */
    public static void onEvent(final Context context, final BaseModel model, final String itemId, final RecommendCover.Flag flag) {
        if (context != null) {
            if (sInstance == null) {
                sInstance = BipManager.getInstance(context.getApplicationContext());
            }
            sInstance.enqueue(new Runnable() {
                @Override
                public void run() {
                    sInstance.recordCoverEvent(context, model, itemId, flag);
                }
            });
        }
    }

    /**
     * Queues a module or list-item click; type selects the location format used in
     * recordModuleEvent.
     */
    public static void onEvent(final Context context, final BaseModel model, final String itemId, final String type){
        if (context != null) {
            if (sInstance == null) {
                sInstance = BipManager.getInstance(context.getApplicationContext());
            }
            sInstance.enqueue(new Runnable() {
                @Override
                public void run() {
                    sInstance.recordModuleEvent(context, model, itemId, type);
                }
            });
        }
    }

    /**
     * Queues a prebuilt act for recordAct.
     */
    public static void onEvent(final Context context, final BipAct act) {
        if (context != null) {
            if (sInstance == null) {
                sInstance = BipManager.getInstance(context.getApplicationContext());
            }
            sInstance.enqueue(new Runnable() {
                @Override
                public void run() {
                    sInstance.recordAct(act);
                }
            });
        }
    }

    /**
     * Queues a main-tab switch to the tab key page.
     */
    public static void onEvent(final Context context, final String page) {
        if (context != null) {
            if (sInstance == null) {
                sInstance = BipManager.getInstance(context.getApplicationContext());
            }
            sInstance.enqueue(new Runnable() {
                @Override
                public void run() {
                    sInstance.recordTabChange(context, page);
                }
            });
        }

    }

    /**
     * Queues an event of the given type; url becomes endPage only for mv.
     */
    public static void onEvent(final Context context, final String id, final EventType type, final String url) {
        if (context != null) {
            if (sInstance == null) {
                sInstance = BipManager.getInstance(context.getApplicationContext());
            }
            sInstance.enqueue(new Runnable() {
                @Override
                public void run() {
                    sInstance.recordTypedEvent(context, id, type, url);
                }
            });
        }
    }

    /**
     * Queues a push-launched navigation act.
     */
    public static void onEvent(final Context context, final String url, final String outerIndex) {
        if (context != null) {
            if (sInstance == null) {
                sInstance = BipManager.getInstance(context.getApplicationContext());
            }
            sInstance.enqueue(new Runnable() {
                @Override
                public void run() {
                    sInstance.recordPush(context, url, outerIndex);
                }
            });
        }
    }


    /**
     * 事件点击流量
     * @param context
     * @param endPage
     * @param outerIndex
     */
    public static void onEventClick(final Context context, @Nullable final String endPage, final String outerIndex){
        onEventClick(context, endPage, outerIndex, null, null);
    }

    /**
     * Joins parent and children with a dot, for example "banner" and "2" give the location
     * "banner.2".
     */
    public static void onEventClick(final Context context, final String endPage, final String parent, String children){
        onEventClick(context, endPage, parent + "." + children, null, null);
    }

    /**
     * 点击流量
     * @param context
     * @param endPage
     * @param outerIndex
     * @param innerIndex
     * @param authorsId
     */
    public static void onEventClick(final Context context, final String endPage, final String outerIndex, final String innerIndex, final String authorsId){
        onEventClick(context, endPage, outerIndex, innerIndex, authorsId, null);
    }

    /**
     * context must implement PageAware or the cast throws ClassCastException. Its page is captured
     * here on the caller's thread, unlike the other entry points, which read it when the task
     * runs.
     */
    public static void onEventClick(final Context context, final String endPage, final String outerIndex, final String innerIndex, final String authorsId, final String authorsUuid){
        if (context != null) {
            if (sInstance == null) {
                sInstance = BipManager.getInstance(context.getApplicationContext());
            }

            PageAware pageAware = (PageAware) context;
            final String currentPage = pageAware.getPageNow();

            LogUtils.info("onevent click: " + outerIndex
                    +  " uuid: " +  authorsUuid
                    + ",currentPage = " + currentPage);

            sInstance.enqueue(new Runnable() {
                @Override
                public void run() {
                    sInstance.recordClickEvent(context, currentPage, endPage, outerIndex, innerIndex, authorsId, authorsUuid);
                }
            });
        }
    }




    /**
     * 拖动回调
     * @param context
     * @param endPage
     * @param outerIndex
     */
    public static void onEventDrag(final Context context, @Nullable final String endPage, final String outerIndex){
        if (context != null) {
            if (sInstance == null) {
                sInstance = BipManager.getInstance(context.getApplicationContext());
            }
            sInstance.enqueue(new Runnable() {
                @Override
                public void run() {
                    sInstance.recordDragEvent(context, endPage, outerIndex);
                }
            });
        }
    }

    /**
     * 页面新建
     * @param context
     * @param page
     */
    public static void onEventPageShow(Context context, final String page){
        onEventPageShow(context, page, null);
    }

    /**
     * 页面新建
     * @param context
     * @param page
     * @param uuid
     */
    public static void onEventPageShow(Context context, final String page, final String uuid){
        // Queues a "show" act for page; nothing is queued when context is null.
        if (context != null) {
            if (sInstance == null) {
                sInstance = BipManager.getInstance(context.getApplicationContext());
            }
            LogUtils.info("onevent new page: " + page + " uuid: " + uuid);
            sInstance.enqueue(new Runnable() {
                @Override
                public void run() {
                    sInstance.recordPageShow(page, uuid);
                }
            });
        }
    }

    /**
     * 内页展示新建，但还没有点击
     * @param context
     * @param endPage
     * @param outerIndex
     */
    public static void onEventInnerShow(Context context, final String endPage, final String outerIndex){
        onEventInnerShow(context, endPage, outerIndex, null, null, null);
    }


    /**
     * 内页展示新建，但还没有点击
     * @param context
     * @param pageUrl
     * @param location
     */
    public static void onEventInnerShow(Context context, final String pageUrl, final String location, final String cid){
        onEventInnerShow(context, pageUrl, location, null, null, cid);
    }

    /**
     * 内页展示新建，但还没有点击
     * @param context
     * @param pageUrl
     * @param location
     * @param uuid
     */
    public static void onEventInnerShow(Context context, final String pageUrl, final String location,
                                        final String uuid, final String position, final String cid){
        // Queues an "innershow" act; a null context queues nothing.
        if (context != null) {
            if (sInstance == null) {
                sInstance = BipManager.getInstance(context.getApplicationContext());
            }

            LogUtils.info("onevent inner page: " + pageUrl
                    + " location: " + location
                    +  " uuid: " +  uuid
                    +  " position： " + position);

            sInstance.enqueue(new Runnable() {
                @Override
                public void run() {
                    sInstance.recordShow(pageUrl, location, uuid, true, position, cid);
                }
            });
        }
    }

    /**
     * @param newPage 设置主框架小tab的替换页面
     */
    public void changeMainHomePage(String newPage) {
        // pageUrls is static, so this affects tab acts and getCurMainPage for every caller.
        pageUrls.put("home", newPage);
    }

    /**
     * @param page 主框架小tab的标识
     * @return 获取主框架小tab的当前页面
     */
    public String getCurMainPage(String page) {
        return pageUrls.get(page);
    }

    /**
     * Resets state and starts a fresh worker. A pending exit task is removed first, or the new
     * loop would run it and stop.
     */
    public void init() {

        removeExitTasks();
        startTime = System.currentTimeMillis();
        stopped = false;
        sending = false;
        waiting = false;

        referPage = null;
        pageStack.clear();
        worker = new Thread(new Runnable() {

            @Override
            public void run() {
                // stopped is checked only between iterations, so a task already polled always
                // finishes first.
                while (!stopped) {
                    try {
                        // The tasks list's monitor is held for the whole iteration, including
                        // running the task and waiting, while enqueue and pollTask lock the
                        // BipManager monitor instead.
                        synchronized (BipManager.this.tasks) {
                            Runnable task = pollTask();
                            if (task != null) {
                                try {
                                    task.run();
                                } catch (Exception e) {
                                    LogUtils.error("bip add error!");
                                }
                            } else {
                                // Sends only once queryLogs(1) returns at least five logs. With
                                // four, the worker waits; with five, the logs from queryLogs(3)
                                // are appended, collected, and a send task is queued to run on the
                                // next iteration.
                                logs = dbHelper.queryLogs(1);
                                if (logs.size() >= 5) {
                                    ArrayList<BipLog> failedLogs = dbHelper.queryLogs(3);
                                    if (failedLogs != null && failedLogs.size() > 0) {
                                        logs.addAll(failedLogs);
                                    }
                                    collectLogs();
                                    sendLogs();
                                } else {
                                    // wait releases the worker monitor so that enqueue can take it
                                    // and notify.
                                    synchronized (BipManager.this.worker) {
                                        waiting = true;
                                        BipManager.this.worker.wait();
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        LogUtils.error("bip error!");
                    }
                }
            }
        });
        // Added directly, before start, so it is the first task polled; no notify is needed
        // because the worker is not yet running.
        synchronized (this) {
            tasks.add(initTask);
        }
        worker.start();
        // Queued after initTask, so stored logs left from an earlier run are uploaded with params
        // already filled.
        flushLogs();
    }

    /**
     * Restores referPage to the most recently pushed endPage; an empty stack leaves it unchanged.
     */
    public void setReferPage() {
        if (pageStack == null || pageStack.isEmpty()) {
            return;
        }
        referPage = pageStack.pop();
    }

    /**
     * Always writes page_now, and String.valueOf turns a null page into the text "null"; page_from
     * is added only for a PageAware context whose page text is non-empty.
     */
    public static void sendInfo(Intent intent, Context context, String page_now) {
        String pageName = String.valueOf(page_now);
        intent.putExtra("page_now", pageName);
        if (context instanceof PageAware) {
            String pageNow = String.valueOf(((PageAware) context).getPageNow());
            if (!TextUtils.isEmpty(pageNow)) {
                intent.putExtra("page_from", pageNow);
            }
        }
    }

}
