/*
 * Schedules and cancels wall-clock alarms for reserved live broadcasts and handles them when they
 * fire. Each alarm is a broadcast with one fixed action that carries vid, title, start time and
 * view source. scheduleAlarm and cancelAlarm address the same alarm only when given the same
 * requestCode. On receipt, if the app is running and has a current activity, the intent goes to
 * LiveAlarmDialogActivity. Otherwise a notification is posted, and a tap on it goes through
 * JumpProxyActivity with a detail-page intent from buildDetailIntent.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.JumpProxyActivity;

import java.util.Date;

/**
 * 直播预约的广播，弹出提示框
 */
public class LiveAlarmReceiver extends BroadcastReceiver {

    /**
     * Builds the LiveDetailActivity intent the notification redirects to, reading the
     * reservation's cid first and then marking it shown with state 0. It runs when the
     * notification is built, not when it is tapped, so the state 0 write happens at alarm time.
     */
    private static Intent buildDetailIntent(Context context, Intent intent){
        String vid = intent.getStringExtra("vid");
        String title = intent.getStringExtra("title");
        final String startTime = intent.getStringExtra("start_time");
        String cid=LiveReserveDao.getInstance(context).getCid(vid,startTime);
        LiveReserveDao.getInstance(context).updateReserve(vid, startTime,  new Date().getTime(), 0);
        Intent in=new Intent();
        in.putExtra("start_time",startTime);
        in.putExtra("vid",vid);
        // Cid "100" opens by ids; every other cid, including null, opens by a video object that
        // carries the cid.
        if( "100".equals(cid) ){

            boolean useSectionId = false;
            long competitionId = 0;
            long sectionId = 0;
            // the vid may hold the section id and the competition id joined by "_"
            if (vid != null && vid.contains("_")) {
                // Example: "12_34" gives section id 12, competition id 34 and use_sectionID true.
                // "12_" splits into one part, so both ids stay 0 and the flag stays false. A plain
                // "34" sets only competition id 34.
                String[] s = vid.split("_");
                if (s.length > 1) {
                    sectionId = ParseUtil.parseLong(s[0]);
                    competitionId = ParseUtil.parseLong(s[1]);
                    useSectionId = true;
                }

            } else {
                competitionId = ParseUtil.parseLong(vid);
            }
            in.setClass(context, LiveDetailActivity.class);
            in.putExtra("version",1);
            in.putExtra("competitionid", competitionId);
            in.putExtra("sectionid", sectionId);
            in.putExtra("use_sectionID", useSectionId);
            in.putExtra("view_from", 0x20);
        }else {
            LiveList.LiveVideo video = new LiveList.LiveVideo();
            video.setVid(ParseUtil.parseLong(vid));
            video.setTitle(title);
            in.setClass(context, LiveDetailActivity.class);
            in.putExtra("video", video);
            in.putExtra("view_from", 0x20);
            in.putExtra("cid", cid);
        }
        return in;
    }

    /**
     * Picks the exact-alarm call the running platform offers, so the reminder fires at the start
     * time.
     */
    public static void scheduleAlarm(Context context, String vid, String title,String startTime,int viewFrom,int requestCode) {
        AlarmManager scheduler = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent in = new Intent("android.intent.action.LIVE_ALARM_PPTV");
        in.putExtra("vid", vid);
        in.putExtra("title", title);
        in.putExtra("start_time", startTime);
        in.putExtra("view_from", viewFrom);

        // The PendingIntent's identity is the action plus requestCode, not the extras. With flags
        // FLAG_IMMUTABLE alone, an existing match keeps its old extras, and cancelAlarm only works with the same
        // requestCode.
        PendingIntent intent = PendingIntent.getBroadcast(context, requestCode, in, PendingIntent.FLAG_IMMUTABLE);
        // An unparsable start time yields null, and no alarm is set and no error is raised.
        Date when = ParseUtil.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
        if (when != null) {
            long whenMill = when.getTime();
            // Below API 19, set is already exact; API 19 to 22 need setExact because set became
            // inexact there. API 23 and above use setExactAndAllowWhileIdle, so the alarm also
            // fires in Doze idle mode.
            if (Build.VERSION.SDK_INT < 23) {
                if (Build.VERSION.SDK_INT >= 19) {
                    scheduler.setExact(AlarmManager.RTC_WAKEUP, whenMill, intent);
                } else {
                    scheduler.set(AlarmManager.RTC_WAKEUP, whenMill, intent);
                }
            } else {
                scheduler.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, whenMill, intent);
            }
        }

    }

    /**
     * Sends the same broadcast as scheduleAlarm plus the target and link extras that the dialog's
     * "106" route reads. It always uses set, which the system may deliver late on API 19 and
     * above.
     */
    @Deprecated
    public static void scheduleLegacyAlarm(Context context, String vid, String title,String target,String link,String startTime,int viewFrom,int requestCode) {
        AlarmManager scheduler = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent in = new Intent("android.intent.action.LIVE_ALARM_PPTV");
        in.putExtra("vid", vid);
        in.putExtra("title", title);
        in.putExtra("target", target);
        in.putExtra("link", link);
        in.putExtra("start_time", startTime);
        in.putExtra("view_from", viewFrom);

        PendingIntent intent = PendingIntent.getBroadcast(context, requestCode, in, PendingIntent.FLAG_IMMUTABLE);
        Date when = ParseUtil.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
        if(when != null) {
            scheduler.set(AlarmManager.RTC_WAKEUP, when.getTime(), intent);

        }
    }

    /**
     * Cancels the alarm whose PendingIntent has this requestCode and action; the vid, title, start
     * time and view source put here do not change which alarm is cancelled.
     */
    public static void cancelAlarm(Context context, String vid,String title,String startTime,int viewFrom,int requestCode) {
        AlarmManager scheduler = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent in = new Intent("android.intent.action.LIVE_ALARM_PPTV");
        in.putExtra("vid", vid);
        in.putExtra("titile", title);
        in.putExtra("start_time", startTime);
        in.putExtra("view_from", viewFrom);

        PendingIntent intent = PendingIntent.getBroadcast(context, requestCode, in, PendingIntent.FLAG_IMMUTABLE);
        scheduler.cancel(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            if("android.intent.action.LIVE_ALARM_PPTV".equals(intent.getAction())) {
                // The current activity serves both as part of the running check and as the Context
                // the dialog is started from.
                Activity currentActivity = ((PPTVApplication) context.getApplicationContext()).getCurrentActivity();
                if(AppPreferences.isAppRun(context) && currentActivity != null) {
                    // The fired intent is reused, so the dialog gets the alarm's extras unchanged
                    // plus type "old_task".
                    intent.setClass(currentActivity, LiveAlarmDialogActivity.class);
                    intent.putExtra("type", "old_task");
                    currentActivity.startActivity(intent);
                } else {
                    String title = intent.getStringExtra("title");
                    // request_code defaults to 0 when absent. It is both the PendingIntent request
                    // code and the notification id, so notifications with the same code replace
                    // each other.
                    int requestCode = intent.getIntExtra("request_code", 0);
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                    builder.setAutoCancel(true);
                    builder.setOngoing(false);
                    // -1 turns on every notification default: sound, vibration and lights.
                    builder.setDefaults(-1);
                    builder.setSmallIcon(R.drawable.icon);
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
                    if (title != null) {
                        builder.setContentText(title);
                    }
                    builder.setContentTitle("您预订的节目正在播出");
                    // A tap opens JumpProxyActivity in a new task, with the detail intent nested
                    // as the "redirect" extra and "reserve" as startExtra.
                    Intent intent2 = new Intent("android.intent.action.MAIN");
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setClass(context, JumpProxyActivity.class);

                    intent2.putExtra("redirect", buildDetailIntent(context,intent));
                    intent2.putExtra("startExtra", "reserve");

                    // FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with
                    // the same request code, so a tap opens the latest reservation's page.
                    PendingIntent pi = PendingIntent.getActivity(context,requestCode, intent2,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    builder.setContentIntent(pi);
                    // If the NotificationManager is null, the notification is dropped without an
                    // error.
                    if (manager != null) {
                        manager.notify(requestCode, builder.build());
                    }
                }
            }
        }
    }
}
