/*
 * Schedules and cancels reminder broadcasts with AlarmManager, and opens JsAlarmDialogActivity
 * when one fires. addAlarm and cancelAlarm share setAlarm, which builds the same broadcast intent
 * with the reminder string as an extra; the only difference is whether it sets or cancels. When
 * the broadcast arrives, the dialog is started from the current activity if the app is running,
 * otherwise in a new task.
 */
package com.zalnera.androidphone.web.component.alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.androidphone.PPTVApplication;

/**
 *  Receiver for alarm.
 */
public class JsAlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_JS_ALARM = "com.zalnera.androidphone.action.JS_ALARM_PPTV";

    public static void addAlarm(Context context, long startTime, String data, int requestCode) {
        setAlarm(context, startTime, data, requestCode, 1);
    }

    public static void cancelAlarm(Context context, long startTime, String data, int requestCode) {
        setAlarm(context, startTime, data, requestCode, 0);
    }

    private static void setAlarm(Context context, long startTime, String data, int requestCode, int type) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            Intent intent = new Intent(ACTION_JS_ALARM);
            intent.putExtra(JsAlarmDialogActivity.JS_DATA, data);
            // Android matches PendingIntents by request code and by the intent's action, data and
            // target, not by its extras. A cancel with the same request code therefore finds the
            // alarm set earlier, even if its data string differs.
            PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            switch (type) {
            case 0:
                am.cancel(pi);
                break;
            case 1:
                // RTC_WAKEUP reads startTime as wall-clock milliseconds and wakes the device when
                // the alarm fires.
                am.set(AlarmManager.RTC_WAKEUP, startTime, pi);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // The application object supplies the activity currently on screen, which may be null.
        Activity activity = ((PPTVApplication) context.getApplicationContext()).getCurrentActivity();
        boolean appRunning = AppPreferences.isAppRun(context);
        // Reusing the received intent keeps the reminder extra, and starting from the visible
        // activity keeps the dialog in the app's existing task.
        if (appRunning && activity != null) {// 如果当前有其他activity显示
            intent.setClass(activity, JsAlarmDialogActivity.class);
            intent.putExtra(JsAlarmDialogActivity.JS_IS_NEW_TASK, false);
            activity.startActivity(intent);
        } else if (ACTION_JS_ALARM.equals(intent.getAction())) {// 如果当前没启动客户端或者无当前显示的activity
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(JsAlarmDialogActivity.JS_IS_NEW_TASK, true);
            intent.setClass(context, JsAlarmDialogActivity.class);
            context.startActivity(intent);
        }
    }
}
