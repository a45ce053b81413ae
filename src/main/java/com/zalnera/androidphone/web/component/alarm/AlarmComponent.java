/*
 * Lets a web page schedule, cancel and list reminders. Each script-callable method unwraps a JSON
 * envelope whose data string holds the real payload, then works on two sides: JsAlarmDao holds the
 * stored reminder records and JsAlarmReceiver holds the system alarms. The two stay in step
 * through genRequestCode, which derives the PendingIntent request code from the alarm id, start
 * time and type. A cancel must therefore carry the same three values as the matching add. Every
 * method returns without answering when data is empty, the context is missing or the host is not
 * an Activity, and each new reminder is also reported to EventTracker.
 */
package com.zalnera.androidphone.web.component.alarm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.dac.DacTokenRecord;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.database.JsAlarmDao;
import com.zalnera.android.data.model.js.JsAlarm;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebNativeContext;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.component.BaseWebComponent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * js预约提醒：保存提醒数据并通过AlarmManager设置或取消提醒。
 */
public class AlarmComponent extends BaseWebComponent {

    private static final String URL_PATTERN="";

    @InjectedMethod(jsName = "addAlarm")
    public void addAlarm(String data, final WebNativeContext nativeContext, final WebCallback listener){
        if (TextUtils.isEmpty(data) || nativeContext == null) {
            return;
        }

        if(!(nativeContext.context instanceof Activity)){
            return;
        }

        try {
            // getData unwraps the envelope, e.g. {"data":"{...}"}, and JsAlarm.parse reads the
            // inner string. A start time or alarm id of 0 counts as a parse failure with code 100.
            JsAlarm jsalarm = JsAlarm.parse(getData(data));

            if(jsalarm == null || jsalarm.startTime == 0 || jsalarm.alarmId == 0){
                throw new Exception("\u6570\u636e\u89e3\u6790\u5931\u8d25");
            }

            // A matching stored alarm makes the request a duplicate, which is answered with code
            // 99 through the dedicated catch below.
            JsAlarm exsit = JsAlarmDao.getInstance(nativeContext.context).findAlarm(jsalarm);
            if(exsit != null) {
                throw new UnsupportedOperationException("\u5df2\u6709\u8be5\u9884\u5b9a\u6570\u636e");
            }

            // The record is saved before the system alarm is set. A negative row id means no alarm
            // is scheduled and the page gets code -1.
            long id = JsAlarmDao.getInstance(nativeContext.context).saveAlarm(jsalarm);
            if(id >= 0) {
                LogUtils.error("testeradd alarm data id =>" + id);
                // The alarm carries the reminder's own string form as its payload, which the
                // dialog later parses back with JsAlarm.parse.
                JsAlarmReceiver.addAlarm(nativeContext.context, jsalarm.startTime, jsalarm.toString(), genRequestCode(jsalarm));
                listener.onSuccess("{\"result\":1}");
                //DAC
                sendDAC(nativeContext.context, jsalarm.gid, jsalarm.name);
            } else {
                listener.onError(-1, "\u9884\u8ba2\u5931\u8d25");
            }

        } catch (UnsupportedOperationException e){
            listener.onError(99, e.getMessage());
        } catch (Throwable e) {
            LogUtils.error("" + e, e);
            listener.onError(100, e.getMessage());
        }
    }

    @InjectedMethod(jsName = "cancelAllAlarm")
    public void cacelAllAlarm(String data, final WebNativeContext nativeContext, final WebCallback listener) {
        if (TextUtils.isEmpty(data) || nativeContext == null) {
            return;
        }

        if(!(nativeContext.context instanceof Activity)){
            return;
        }

        try {
            JSONObject jsons = new JSONObject(getData(data));

            // Alarms of the requested type are read before their rows are deleted, because the
            // list is still needed to cancel each system alarm. The type defaults to 0.
            ArrayList<JsAlarm> alarms = JsAlarmDao.getInstance(nativeContext.context).getAlarmsByType(jsons.optInt("type", 0));
            JsAlarmDao.getInstance(nativeContext.context).deleteAlarmsByType(jsons.optInt("type", 0));
            if(alarms != null){
                for (JsAlarm jsAlarm:alarms){
                    // Each cancel rebuilds the request code from the stored fields, so it equals
                    // the code used when that alarm was added.
                    JsAlarmReceiver.cancelAlarm(nativeContext.context, jsAlarm.startTime, jsAlarm.toString(), genRequestCode(jsAlarm));
                }
            }
            listener.onSuccess("{\"result\":1}");
        } catch (Throwable e) {
            LogUtils.error("" + e, e);
            listener.onError(100, e.getMessage());
        }
    }

    @InjectedMethod(jsName = "cancelAlarm")
    public void cancelAlarm(String data, final WebNativeContext nativeContext, final WebCallback listener) {
        if (TextUtils.isEmpty(data) || nativeContext == null) {
            return;
        }

        if(!(nativeContext.context instanceof Activity)){
            return;
        }

        try {

            JsAlarm jsalarm = JsAlarm.parse(getData(data));

            if(jsalarm == null || jsalarm.startTime == 0 || jsalarm.alarmId == 0){
                throw new Exception("\u6570\u636e\u89e3\u6790\u5931\u8d25");
            }
            // The row is deleted by alarm id, start time and type, the same fields that feed the
            // request code.
            JsAlarmDao.getInstance(nativeContext.context).deleteAlarm(jsalarm.alarmId, jsalarm.startTime, jsalarm.type);
            JsAlarmReceiver.cancelAlarm(nativeContext.context, jsalarm.startTime, jsalarm.toString(), genRequestCode(jsalarm));

            listener.onSuccess("{\"result\":1}");
        } catch (Throwable e) {
            LogUtils.error("" + e, e);
            listener.onError(100, e.getMessage());
        }
    }


    @InjectedMethod(jsName = "getAllAlarm")
    public void getAlarmList(String data, final WebNativeContext nativeContext, final WebCallback listener) {
        if (TextUtils.isEmpty(data) || nativeContext == null) {
            return;
        }
        if(!(nativeContext.context instanceof Activity)){
            return;
        }

        try {
            JSONObject jsons = new JSONObject(getData(data));

            ArrayList<JsAlarm> alarms = JsAlarmDao.getInstance(nativeContext.context).getAlarmsByType(jsons.optInt("type", 0));
            JSONArray array = new JSONArray();
            // Both branches answer with the array, so an empty or null list yields [].
            if(alarms != null && !alarms.isEmpty()){
                for (JsAlarm jsAlarm:alarms){
                    array.put(new JSONObject(jsAlarm.toString()));
                }
                listener.onSuccess(array.toString());
            }else{
                listener.onSuccess(array.toString());
            }
        } catch (Throwable e) {
            LogUtils.error("" + e, e);
            listener.onError(100, e.getMessage());
        }
    }

    private int genRequestCode(JsAlarm jsalarm){
        // Example: alarm id 7, start time 1000 and type 2 give 1009. The long start time is cast
        // to int first, which keeps only its low 32 bits, and the sum is then passed through
        // Math.abs.
        return Math.abs(jsalarm.alarmId + (int)jsalarm.startTime + jsalarm.type);
    }

    /**
     * A non-JSON envelope and an empty or missing data field both throw here, and the callers turn
     * either into code 100.
     */
    private String getData(String data) throws Throwable{
        JSONObject jsonObject = new JSONObject(data);
            String d = jsonObject.optString("data");
            if (TextUtils.isEmpty(d)) {
                throw new Exception("\u6570\u636e\u89e3\u6790\u51fa\u9519" + data);
            }
        return d;
    }

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    @Override
    public boolean handleUrl(WebNativeContext nativeContext, String url, WebCallback listener) {
        return false;
    }

    /**
     * Builds a tracking record from the alarm's gid and name, the account username as product id
     * and the device UUID, then sends it through EventTracker.
     */
    private void sendDAC(Context context, String gid, String name) {
        DacTokenRecord tr = new DacTokenRecord(AppUtils.buildDacInfo(context));
        tr.setExtraData(gid);//gid
        tr.setGroupName(name);
        tr.setProductId(AccountPreferences.getUsername(context));
        tr.setUid(UUIDDatabaseHelper.getInstance(context).getUUID());
        EventTracker.getInstance(context).sendDefault(tr);
    }
}
