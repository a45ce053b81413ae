/*
 * Sends analytics records to the log service and keeps a local store of URLs that failed to send.
 * sendAsync starts a thread that runs sendLog: buildLogUrl turns a record into a request URL and
 * sendRequest issues a GET. The stored failures are then retried once under a class-wide lock, and
 * a failed current URL is stored for the next pass. Instances are cheap and are made per call; the
 * only shared state is the static duration totals and the failed-record store. Static helpers post
 * user actions and upload BIP data directly, without the retry store.
 */
package com.zalnera.android.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.dac.DacPlayRecord;
import com.zalnera.android.data.dac.DacRecord;
import com.zalnera.android.data.dac.DacShortVideoParams;
import com.zalnera.android.data.dac.DacDailyRecord;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.database.DacFailedManager;
import com.zalnera.android.data.model.ElapsedTimer;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.dac.logclient.DataLog;
import com.zalnera.dac.logclient.DataLogSource;
import com.zalnera.dac.logclient.PostResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * DAC 统计类
 */
public class EventTracker {

    /**
     * Running sum and count of positive timer totals, fed by recordDuration and read by
     * getAverageTime.
     */
    private static long totalTime = 0;
    private static long totalCount = 0;

    private Context context = null;

    private EventTracker(Context context) {
        this.context = context;
    }

    /**
     * Integer average: 900 over 4 records gives 225; returns 0 until at least one duration has
     * been recorded.
     */
    public static int getAverageTime() {
        int result = 0;
        if (totalTime != 0 && totalCount != 0)
            result = (int) (totalTime / totalCount);
        return result;
    }

    /**
     * Builds a new instance on every call, bound to the application context rather than the
     * caller's.
     */
    public static EventTracker getInstance(Context context) {
        return new EventTracker(context.getApplicationContext());
    }

    /**
     * Posts straight through DataLog and hands the PostResult to the caller; nothing is stored for
     * resending.
     */
    public static PostResult postUserAction(Map.Entry<String, String>[] headers, Map.Entry<String, String>[] params) {
        DataLog log = new DataLog(DataLogSource.UserAction);
        return log.getPostResult(headers, params, true, null);
    }

    public static PostResult postFlatUserAction(Map.Entry<String, String>[] headers, Map.Entry<String, String>[] params) {
        DataLog log = new DataLog(DataLogSource.FlatUserAction);
        return log.getPostResult(headers, params, true, null);
    }

    /**
     * Timers with a zero or negative total are ignored, so they do not pull the average down.
     */
    public static void recordDuration(int type, ElapsedTimer timer) {
        if (timer.getTotalTime() > 0) {
            totalTime += timer.getTotalTime();
            totalCount++;
        }
    }

    /**
     * Returns an empty string on any failure, including one thrown while building the payload,
     * which sendLog treats as nothing to send.
     */
    private String buildLogUrl(DacRecord record, DataLogSource source, String key) {
        String requestUrl = "";
        try {
            record.buildPayload();

            LinkedHashMap<String, String> headers = record.getHeaders();
            Map.Entry<String, String>[] reqHeaders = toEntryArray(headers);

            LinkedHashMap<String, String> params = record.getParams();
            Map.Entry<String, String>[] reqParams = toEntryArray(params);

            DataLog log = new DataLog(source);

            LogUtils.error(headers + " " + params);
            requestUrl = log.getLogUrl(reqHeaders, reqParams, key);

            LogUtils.info("requestUrl: " + requestUrl);
        } catch (Exception e) {
            LogUtils.error("getDacSendURL fail：" + e);
            requestUrl = "";
        }
        return requestUrl;
    }

    /**
     * Copies entries in the map's iteration order, which for a LinkedHashMap is insertion order.
     */
    private Map.Entry<String, String>[] toEntryArray(LinkedHashMap<String, String> map) {
        // noinspection unchecked
        Map.Entry<String, String>[] mapArr = new Map.Entry[map.size()];
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        int index = 0;
        while (it.hasNext()) {
            mapArr[index] = it.next();
            index++;
        }
        return mapArr;
    }

    /**
     * Tries each stored URL once and removes it afterwards whether or not it succeeded; a failed
     * retry is reported through reportResendFailure instead of being stored again. With no network
     * the pass stops early and every record stays for a later call.
     */
    private void resendFailedLogs() {
        try {
            if (context == null) {
                LogUtils.debug("DACServicecontext = null ,not Resend DAC!");
                return;
            }
            DacFailedManager dacFailedManager = DacFailedManager.getInstance(context);
            ArrayList<DacFailedManager.FailedRecord> rus = dacFailedManager.getAllRecords();
            if (rus.size() > 0) {
                if (!isNetworkAvailable(context)) {
                    LogUtils.debug("DACServiceResend DAC failed Durto no network!");
                    return;
                }

                LogUtils.debug("DACServiceResend DAC!");
                for (DacFailedManager.FailedRecord ru : rus) {
                    boolean resendSuccess = false;
                    try {
                        resendSuccess = sendRequest(ru.msg);
                    } catch (Exception e) {
                        LogUtils.debug("DACServiceResend DAC Failed." + ru.msg);
                    }
                    if (!resendSuccess) {
                        reportResendFailure(ru.msg);
                    }
                    dacFailedManager.removeRecord(ru.id);
                    LogUtils.debug("DACService Resend DAC finish,remove ");
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    private boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }

        // On the TV platform the connectivity check is skipped and the network is assumed up.
        if (DataCommon.platform == DataCommon.PLATFORM.ANDROID_TV) {
            return true;
        }

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        return info != null && info.isAvailable();
    }

    /**
     * Success means exactly HTTP 200, so redirects, which are not followed, count as failures;
     * network errors are logged and also return false, and the response is always closed.
     */
    private boolean sendRequest(String msg) throws Exception {
        boolean ret = false;
        Response response = null;
        try {
            response = new OkHttpWrapperClient.Builder().url(msg).cookie(false)
                    .enableCache(false).redirectSupport(false).get().build().execute();
            LogUtils.debug("DACServiceSend Request to DAC Server" + msg);
            int statusCode = response.code();
            LogUtils.debug("DACServiceSend Request to DAC Server" + statusCode);
            if (statusCode == HttpURLConnection.HTTP_OK) {
                ret = true;
            }
        } catch (Exception e) {
            LogUtils.error(""+e);
        } finally {
            OkHttpUtils.close(response);
        }
        return ret;
    }

    /**
     * Order matters: the current URL is sent first, then older failures are retried, and only then
     * is a failed current URL stored, so it is not retried twice in the same call. The lock on the
     * class keeps concurrent sendLog calls from running resend passes at the same time; storing
     * the new failure happens outside it.
     */
    private void sendLog(DacRecord record, DataLogSource source, String action) {
        String requestUrl = buildLogUrl(record, source, action);
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }

        boolean sendSuccess = false;
        try {
            sendSuccess = sendRequest(requestUrl);
        } catch (Exception ignored) {
        }

        // 重新发送之前未成功的DAC日志
        synchronized (EventTracker.class) {
            resendFailedLogs();
        }

        // Without a context there is no store, so a failed send is dropped.
        if (!sendSuccess && context != null) {
            DacFailedManager.getInstance(context).addRecord(requestUrl);
            try {
                LogUtils.debug("DACService sendRequest current log failed, add current to Database A = "
                        + record.getActionType());
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
    }

    /**
     * 上报重发失败日志
     *
     * @param url 重发失败的DAC日志URL
     */
    private void reportResendFailure(String url) {
        try {
            if(!TextUtils.isEmpty(url) && context!=null){
                DataLogDecoder decoder = new DataLogDecoder(DataLogSource.AndroidApp);
                // With no '?', indexOf gives -1 and the whole URL is decoded; the query is always
                // decoded as an AndroidApp log with decompression, whatever source sent it.
                String query = url.substring(url.indexOf("?") + 1);
                Map<String, String> map = decoder.decodeToMap(query, true);
                // A missing 'A' entry passes null to the event report.
                String action = map.get("A");
                AccountManager2.reportEventWithValue(context, "sending_dac_failure", action);
                LogUtils.debug("DACService Resend DAC failed,send umeng log,enventid = sending_dac_failure , A = " + action);
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * Builds the URL for an AndroidApp log with no key, without sending or storing anything.
     */
    public String buildUrl(DacRecord record) {
        return buildLogUrl(record, DataLogSource.AndroidApp, null);
    }

    /**
     * One new thread per call; the lock on record is held only while the thread is started, not
     * while sendLog runs.
     */
    public void sendAsync(final DacRecord record, final DataLogSource source, final String key) {
        synchronized (record) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendLog(record, source, key);
                }
            }).start();
        }
    }

    /**
     * Builds the record on the calling thread and sends it on the shared thread pool; a failure is
     * only logged, never stored for resending.
     */
    public void reportInstantClick(String eventName) {
        LogUtils.debug("instantClick " + eventName);
        // Users who are not logged in are sent with an empty user name.
        String userName = AccountPreferences.getLogin(context) ? AccountPreferences
                .getUsername(context) : "";
        DacDailyRecord record = new DacDailyRecord(eventName, PackageUtils.getVersionName(context), userName);
        // Identifies the device as the stored UUID and MAC address joined by '|'.
        record.accountId = UUIDDatabaseHelper.getInstance(context).getUUID() + "|" + NetworkUtils.getMacAddress(context);
        record.buildPayload();
        LinkedHashMap<String, String> params = record.getParams();
        Map.Entry<String, String>[] reqParams = toEntryArray(params);
        DataLog dataLog = new DataLog(DataLogSource.InstantClick);
        final PostResult postResult = dataLog.getPostResult(null, reqParams, false);
        ThreadPool.add(new Runnable() {

            @Override
            public void run() {
                try {
                    HttpUtils.httpGet(postResult.getUrl(), postResult.getParams());
                } catch (Exception e) {
                    LogUtils.error("xyz--> send click action dac error");
                }
            }
        });
    }

    public void sendDefault(DacRecord record) {
        this.sendAsync(record, DataLogSource.AndroidApp, null);
    }

    /** A finished play's record, sent to the app's log. */
    public void reportPlay(DacPlayRecord record) {
        sendDefault(record);
    }

    /** A short video's play record, sent to the short-video app's log. */
    public void reportShortVideo(DacShortVideoParams record) {
        this.sendAsync(record, DataLogSource.AndroidShortVideoApp, null);
    }

    /**
     * Synchronous POST of the UTF-8 bytes of jsonString as an octet stream; Content-length counts
     * bytes, so 'é' adds 2. Returns true only for HTTP 200, and any failure, including a null
     * jsonString, yields false.
     */
    public static boolean uploadBipData(final String url, String jsonString) {
        Response response = null;
        boolean isSuc = false;
        try {
            final byte[] data = jsonString.getBytes("utf-8");
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/octet-stream");
            headers.put("Content-length", data.length + "");
            headers.put("pure-data", "yes");
            headers.put("Connection", "Keep-Alive");
            final OkHttpWrapperClient client = new OkHttpWrapperClient.Builder().
                    url(url).header(headers).cookie(false).
                    enableCache(false).redirectSupport(false).postString(jsonString,
                    "application/octet-stream").build();

            response = client.execute();

            int statusCode = response.code();
            if (statusCode == 200) {
                isSuc = true;
            }
        } catch (Exception e) {
            LogUtils.error("bip upload "+e);
        } finally {
            OkHttpUtils.close(response);
        }
        return isSuc;
    }

}
