/*
 * Sends user-action events to a collection endpoint on background threads and keeps them in a
 * local store when they can't go out. Each send joins the device-wide base parameters, built once
 * in the constructor, with parameters taken from the BipAct. EventTracker then produces the URL
 * and body; the manager uploads them, replays cached logs, and caches the new post if it failed.
 * Sends hold the class lock, which runs them one at a time and guards the shared base entries
 * whose vip and uid values are rewritten on every send.
 */
package com.zalnera.android.data.model.flatapp;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.database.FlatAppEventLogDatabase;
import com.zalnera.android.data.model.BipLog;
import com.zalnera.android.data.model.bip.BipAct;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.dac.logclient.PostResult;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 发送平台事件日志，无网络或发送失败时缓存到本地，网络可用时补发
 * */
public class FlatAppEventManager {
    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile FlatAppEventManager instance = null;
    private Context context;
    private Map.Entry<String, String>[] baseParams;
    private FlatAppEventLogDatabase logStore;

    private FlatAppEventManager(Context context) {
        // Stores the application context rather than the caller's, so the static instance does not
        // keep the caller's own context reachable.
        this.context = context.getApplicationContext();
        logStore = FlatAppEventLogDatabase.create(context);
        initBaseParams();
    }

    /**
     * Only the first call's context is used; later arguments are ignored once the instance exists.
     */
    public static FlatAppEventManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FlatAppEventManager.class) {
                if (instance == null) {
                    instance = new FlatAppEventManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Despite the name, URL-decodes value; on any failure the input comes back unchanged.
     */
    private String encodeValue(String value) {
        String result = value;
        try {
            result = URLDecoder.decode(value, "utf-8");
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return result;
    }

    private void initBaseParams() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("", "");
        params.put("", Build.VERSION.RELEASE);
        params.put("", Build.MODEL);
        // Joins the stored UUID and the MAC address with a pipe.
        params.put("pid", UUIDDatabaseHelper.getInstance(context).getUUID() + "|" + NetworkUtils.getMacAddress(context));
        params.put("uid", AccountPreferences.getUsername(context));
        // 1 for a logged-in VIP, 0 for logged in without VIP, -1 when not logged in.
        params.put("vip", AccountPreferences.getLogin(context) ?
                (AccountPreferences.isVip(context) ? "1" : "0") : "-1");
        params.put("", DataService.getReleaseChannel());
        params.put("", DeviceInfo.getAppVersionName(context));
        // The array holds the map's own entries, so setValue calls in sendLog change these values
        // in place for all later sends.
        baseParams = new Map.Entry[params.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            baseParams[i++] = entry;
        }
    }

    /**
     * Uploads each stored log and deletes only those that succeed, so failures stay for the next
     * pass; an exception stops the loop and leaves the remaining logs stored.
     */
    private void resendCachedLogs() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        ArrayList<BipLog> logs = logStore.getAllLogs();
        if (null == logs || 0 == logs.size())
            return;
        try {
            for (int i = 0; i < logs.size(); i++) {
                BipLog log = logs.get(i);
                boolean success = EventTracker.uploadBipData(log.getUrl(), log.getActContent());
                if (success) {
                    logStore.deleteSentLog(log);
                }
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    private boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * Collects only the non-empty event fields, in insertion order, into an entry array for the
     * post.
     */
    private Map.Entry<String, String>[] buildParams(BipAct act) {
        Map<String, String> map = new LinkedHashMap<String, String>();

        // t is a long, so this string is never empty: a t of 0 still gives "0" and is sent.
        String time = act.t + "";
        String eventPage = act.eventPage;
        String endPage = act.endPage;
        String fromPage = act.fromPage;
        String operate = act.operate;
        String position = act.position;
        String location = act.location;
        String id = act.id;
        String uuid = act.uuid;
        String utm = act.utm;
        String sessionId = act.sessionid;

        if (isNotEmpty(time)) {
            map.put("", time);
        }
        if (isNotEmpty(eventPage)) {
            map.put("", encodeValue(eventPage));
        }
        if (isNotEmpty(endPage)) {
            map.put("", encodeValue(endPage));
        }
        if (isNotEmpty(fromPage)) {
            map.put("", encodeValue(fromPage));
        }
        if (isNotEmpty(operate)) {
            map.put("", operate);
        }
        if (isNotEmpty(position)) {
            map.put("", position);
        }
        if (isNotEmpty(location)) {
            map.put("", location);
        }
        if (isNotEmpty(id)) {
            map.put("", id);
        }
        if (isNotEmpty(uuid)) {
            map.put("uuid", uuid);
        }
        if (isNotEmpty(utm)) {
            map.put("", utm);
        }
        if (isNotEmpty(sessionId)) {
            map.put("sessionid", sessionId);
        }
        Map.Entry<String, String>[] params = new Map.Entry[map.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params[i++] = entry;
        }
        return params;
    }


    public void sendLog(final BipAct act) {
        // A null event is dropped before any thread is started.
        if (act == null) {
            return;
        }

        // Each call starts its own thread; the class lock below makes them run one at a time, so
        // base entries are not rewritten mid-post.
        new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (FlatAppEventManager.class) {
                    LogUtils.debug("FlatAppEventManager start to send log...");
                    Map.Entry<String, String>[] params = buildParams(act);
                    try {
                        for (Map.Entry<String, String> entry : baseParams) {
                            // Re-reads vip and uid on each send, since the values captured at
                            // construction would otherwise stay fixed.
                            if ("vip".equals(entry.getKey())) {
                                entry.setValue(AccountPreferences.getLogin(context) ?
                                        (AccountPreferences.isVip(context) ? "1" : "0") : "-1");
                            } else if ("uid".equals(entry.getKey())) {
                                entry.setValue(AccountPreferences.getUsername(context));
                            }
                        }
                        PostResult result = EventTracker.postFlatUserAction(baseParams, params);
                        // Without a URL and body there is nothing to send or cache, so the event
                        // is dropped.
                        if (result != null && result.getUrl() != null && result.getParams() != null) {
                            LogUtils.debug("FlatAppEventManager url=" + result.getUrl() + ",post param：" + result.getParams());
                            // When offline, stores the built post and returns without trying the
                            // cache.
                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                BipLog cachedLog = new BipLog(act.sessionid, result.getParams());
                                cachedLog.setUrl(result.getUrl());
                                logStore.saveLog(cachedLog);
                                LogUtils.debug("FlatAppEventManager end,finished no network");
                                return;
                            }
                            boolean res = EventTracker.uploadBipData(result.getUrl(), result.getParams());
                            // Cached logs are replayed after the current attempt whatever its
                            // outcome; a failed current post is stored only afterwards, so it
                            // waits for a later send.
                            resendCachedLogs();
                            if (!res) {
                                BipLog cachedLog = new BipLog(act.sessionid, result.getParams());
                                cachedLog.setUrl(result.getUrl());
                                logStore.saveLog(cachedLog);
                            }
                            LogUtils.debug("FlatAppEventManager end,finished" + " " + res);
                        }
                    } catch (Exception e) {
                        // Any exception ends this send after logging, leaving the event neither
                        // sent nor cached.
                        LogUtils.error("FlatAppEventManager send flat app log failed " + e);
                    }
                }
            }
        }).start();
    }

}
