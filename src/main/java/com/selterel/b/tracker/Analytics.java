/*
 * Turns each event into JSON through ReportManager, then either uploads it at once or appends it,
 * on ReportManager's executor, to the stored array under "key_cache_put". init must run first,
 * since it configures ReportManager and starts the uploader; startSession does nothing until it
 * has run.
 */
package com.selterel.b.tracker;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.b.base.BaseEvent;
import com.selterel.b.event.SocialEvent;
import com.selterel.b.event.UserEvent;
import com.selterel.report.DeviceInfo2;
import com.selterel.report.JsonParams;
import com.selterel.report.ReportConfig;
import com.selterel.report.ReportManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据上报入口：事件先进缓存(key_cache_put)，由 ReportUploader 定时合批上报；
 * 立即上报的事件直接发送
 */
public class Analytics {
    private static final ReportUploader uploader = new ReportUploader();
    private static Context appContext;

    public static Config getSettings() {
        return Config.getInstance();
    }

    public static void init(Context context) {
        // The application context is kept so the static field outlives any activity passed in; the
        // given context is the fallback when there is none.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String secret = DeviceInfo2.getReportAppSecret(appContext);
        String path = DeviceInfo2.getReportPath(appContext);
        String appKey = DeviceInfo2.getReportAppKey(appContext);
        // The report settings are configured only when both secret and path are found; the app key
        // is passed on even when it is null.
        if (secret != null && path != null) ReportConfig.configure(secret, path);
        ReportManager.init(appContext, appKey);
        uploader.start();
    }

    public static void onEvent(String cd, BaseEvent event) {
        final JSONObject json = ReportManager.buildEvent(cd, event);
        // Events that ReportManager cannot build are dropped without notice.
        if (json == null) return;
        if (event.isSendImmediately()) {
            ReportUploader.uploadReport(json);
            return;
        }
        ReportManager.execute(new Runnable() {
            @Override
            public void run() {
                // Locking on the class makes each read-and-append of the cached array happen as
                // one step, so two queued appends can't read the same array and lose one of the
                // events.
                synchronized (Analytics.class) {
                    JSONArray cached = ReportManager.getStore().getAsArray("key_cache_put");
                    ReportManager.getStore().putArray("key_cache_put", JsonParams.appendToArray(cached, json));
                }
            }
        });
    }

    /**
     * 新会话开始时补发首个事件
     */
    public static void onFirstEvent(String reSendId) {
        if (TextUtils.isEmpty(reSendId)) return;
        // The session event skips the cache and goes out at once under the given id.
        onEvent(reSendId, new UserEvent.Builder().setCategory("session").setAction("start")
                .setSendImmediately(true).build());
    }

    public static void trackScreen(String screenName) {
        // The screen name serves both as the event's cd and as its label.
        onEvent(screenName, new UserEvent.Builder().setCategory("screen").setAction("view").setLabel(screenName).build());
    }

    public static void startSession(String pageName) {
        if (appContext != null) uploader.checkSessionTimeout(appContext, pageName);
    }

    public static void trackSocial(String network, SocialEvent event) {
        onEvent(network, event);
    }
}
