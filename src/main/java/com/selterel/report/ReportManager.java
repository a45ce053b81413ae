/*
 * Static hub of the reporting layer: init saves the application context, fills the SessionInfo
 * singleton from DeviceInfo2 and asks the time server for a clock offset. buildEvent merges an
 * event's JSON with the session's fields, and buildCollectRequest wraps a batch of such objects in
 * a signed request to ReportConfig.baseUrl, shifting its timestamp by that offset. The state
 * shared across calls is the saved context, the lazily created PrefStore and a six-thread pool
 * that execute feeds. init must run before getStore, since the store is built from the saved
 * context.
 */
package com.selterel.report;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.selterel.b.base.BaseEvent;
import com.selterel.b.event.SessionInfo;
import com.selterel.b.net.Callback2;
import com.selterel.b.net.HttpClient2;
import com.selterel.b.net.RequestParams2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送请求基类
 */
public class ReportManager {
    /**
     * Fixed at six threads shared by every execute call; tasks beyond six wait in the pool's
     * queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(6);
    private static Context appContext;
    private static PrefStore store;

    /**
     * 构造合批请求
     *
     * @return 请求参数，构造失败时为 null
     */
    public static RequestParams2 buildCollectRequest(JSONArray collects) {
        RequestParams2 params = null;
        JSONObject json = new JSONObject();
        try {
            json.put("collects", collects);
            // The offset is stored in seconds and the timestamp here is in milliseconds, so it is
            // scaled by 1000: an offset of 5 with a local time of 1000000 ms sends 1005000.
            long l = SessionInfo.getInstance().getTimeOffset() * 1000L + System.currentTimeMillis();
            json.put("timestamp", l);
            // The sign is the MD5 of the secret followed by the same timestamp value, so both must
            // be sent unchanged together.
            json.put("sign", DeviceInfo2.md5(ReportConfig.secret + l));
        } catch (JSONException e) {
            return params;
        }

        if (!TextUtils.isEmpty(json.toString())) {
            params = new RequestParams2();
            params.setUrl(ReportConfig.baseUrl);
            params.addHeader("Content-Type", "application/json;charset=UTF-8");
            params.setBody(json.toString());
        }
        return params;
    }

    /**
     * 存储设备信息等
     *
     * @return PrefStore
     */
    public static PrefStore getStore() {
        // A non-null store is kept even when it reports itself disabled, because the inner check
        // only replaces a null one.
        if (store == null || !store.isEnabled()) {
            synchronized (PrefStore.class) {
                if (store == null)
                    store = PrefStore.getDefault(appContext);
            }
        }
        return store;
    }

    /**
     * 封装event事件
     *
     * @return JSONObject
     */
    public static JSONObject buildEvent(String cd, BaseEvent event) {
        JSONObject json = null;
        // Returns null when there is no event or no session yet, so callers must check before
        // adding the result to a batch.
        if (event == null) return json;
        if (!SessionInfo.hasInstance()) return json;
        try {
            json = event.toJson();
            JSONObject e = SessionInfo.getInstance().toJson();
            Iterator<String> keys = e.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Session fields are copied after the event's own, so a key present in both takes
                // the session's value.
                json.put(key, e.get(key));
            }
            // Written last, so "cd" always holds the given value even if the event or session had
            // one.
            json.put("cd", cd);
        } catch (JSONException x) {
            json = null;
        }
        return json;
    }

    /**
     * 初始化：保存上下文、收集设备信息并同步服务器时间
     */
    public static void init(Context context, String trackingId) {
        // The context must be saved first: initDeviceInfo calls getCid, which reaches the store
        // through getStore and needs this context.
        appContext = context;
        initDeviceInfo(context, trackingId);
        // The request is sent asynchronously; until its callback runs, the time offset keeps
        // whatever value SessionInfo already held.
        syncServerTime();
    }

    /**
     * 在线程池中执行任务
     */
    public static void execute(Runnable r) {
        try {
            // Failures to submit, such as a rejected task, are printed and swallowed, so the
            // runnable may silently not run.
            executor.execute(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备等信息
     */
    private static void initDeviceInfo(Context context, String trackingId) {

        SessionInfo.getInstance().setTrackingId(trackingId);
        SessionInfo.getInstance().setChannel(DeviceInfo2.getUmengChannel(context));
        SessionInfo.getInstance().setClientId(DeviceInfo2.getCid(context));
        SessionInfo.getInstance().addCustomDimension("device_id", DeviceInfo2.getDeviceId(context));
        SessionInfo.getInstance().addCustomDimension("mac", DeviceInfo2.getWlanMacAddress());
        SessionInfo.getInstance().setScreenResolution(DeviceInfo2.getScreenSize(context));
        // A new session id is generated on every init, unlike the cached client id above.
        SessionInfo.getInstance().setSessionId(DeviceInfo2.randomUuid());
        SessionInfo.getInstance().setDeviceType(DeviceInfo2.isTablet(context) ? 1 : 0);
        SessionInfo.getInstance().setUserLanguage(DeviceInfo2.getLanguage(context));
        SessionInfo.getInstance().setAppName(DeviceInfo2.getAppName(context));
        SessionInfo.getInstance().setAppId(DeviceInfo2.getPackageName(context));
        SessionInfo.getInstance().setAppVersion(DeviceInfo2.getVersionName(context));
        // Values are stored into the session fields exactly as wired here: orientation into
        // source, the network code into user type, the subscriber id into page title, manufacturer
        // into device model, model into device version and the OS version into page path.
        SessionInfo.getInstance().setSource(DeviceInfo2.getOrientation(context));
        SessionInfo.getInstance().setUserType(DeviceInfo2.getNetworkType(context));
        SessionInfo.getInstance().setPageTitle(DeviceInfo2.getSubscriberId(context));
        SessionInfo.getInstance().setDeviceModel(DeviceInfo2.getManufacturer());
        SessionInfo.getInstance().setDeviceVersion(DeviceInfo2.getModel());
        SessionInfo.getInstance().setPagePath(DeviceInfo2.getOsVersion());

    }


    public static boolean isInitialized() {
        // True as soon as init has saved a context, even before device info is filled or the time
        // sync has answered.
        return appContext != null;
    }

    /**
     * 同步时间戳
     */
    private static void syncServerTime() {
        JSONObject param = JsonParams.putLong(new JSONObject(), "timestamp", System.currentTimeMillis() / 1000);
        // Seconds, unlike buildCollectRequest, so the offset computed from it is in seconds too.
        final long requestTime = System.currentTimeMillis() / 1000;
        JsonParams.putString(param, "sign", DeviceInfo2.md5(ReportConfig.secret + requestTime));
        RequestParams2 requestParams = new RequestParams2();
        requestParams.setUrl(ReportConfig.timeUrl);
        requestParams.addHeader("Content-Type", "application/json;charset=UTF-8");
        requestParams.setBody(param.toString());
        HttpClient2.getInstance().send(requestParams, new Callback2() {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject responseJson = new JSONObject(msg);
                    JSONObject dataJson = responseJson.getJSONObject("data");
                    long localTimeStamp = dataJson.getLong("timestamp");
                    // The offset is server seconds minus the local request time: a server value of
                    // 1005 against a local 1000 stores 5.
                    SessionInfo.getInstance().setTimeOffset(localTimeStamp - requestTime);
                    Logger2.log("签名验证成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed response leaves the previous offset in place, the same as a
                    // network failure.
                    Logger2.log("签名验证失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Logger2.log("签名验证失败");
            }
        });
    }

}
