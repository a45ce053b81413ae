/*
 * Calls LiveAlarmReceiver directly and reads back Robolectric's alarm and notification shadows.
 * The first test books a programme an hour ahead with the app marked running, feeds a copy of the
 * scheduled alarm's saved intent to a new receiver, checks the reminder activity started from the
 * front activity, then cancels with the same arguments. The second marks the app not running,
 * rings two bookings, and checks the notification under id 0 leads to the second booking's vid.
 */
package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;

/**
 * Booking a live programme: its alarm rings at the programme's start, the ringing alarm's receiver
 * opens the reminder over the activity in front, and cancelling the booking removes the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAlarmTest {

    @Test
    public void bookedProgrammeRingsTheReminderAndCancellingRemovesIt() {
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        Context app = front.getApplicationContext();
        // Marks the app as running, the case in which the ringing alarm opens the reminder screen;
        // the second test sets false and gets a notification instead.
        AppPreferences.setAppRun(app, true);
        // One hour ahead, cut to whole seconds, so the time parsed back from the string form can
        // equal start.getTime() exactly: e.g. 12:00:00.750 becomes 13:00:00.000.
        Date start = new Date((System.currentTimeMillis() / 1000 + 3600) * 1000);
        String startTime = TimeUtil.dateToStrLong(start);

        LiveAlarmReceiver.scheduleAlarm(app, "42", "Final", startTime, 32, 7);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm must trigger at the programme's start, not before it.
        assertEquals(start.getTime(), alarm.getTriggerAtMs());

        // the broadcast gets a copy of the alarm's intent, as on a device (the receiver retargets it)
        new LiveAlarmReceiver().onReceive(app, new Intent(shadowOf(alarm.operation).getSavedIntent()));
        // The reminder is started from the activity in front, with the title and start time
        // carried on.
        Intent reminder = shadowOf(front).getNextStartedActivity();
        assertEquals(LiveAlarmDialogActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals("Final", reminder.getStringExtra("title"));
        assertEquals(startTime, reminder.getStringExtra("start_time"));

        // Cancelling takes the same arguments used for booking, after which no alarm is left
        // scheduled.
        LiveAlarmReceiver.cancelAlarm(app, "42", "Final", startTime, 32, 7);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void eachRingingBookingsNotificationOpensItsOwnLive() {
        Context app = RuntimeEnvironment.getApplication();
        // Not running, so each ringing booking posts a notification rather than starting a screen.
        AppPreferences.setAppRun(app, false);
        for (String vid : new String[] {"41", "42"}) {
            // The broadcast intent is built by hand with the receiver's action and the three
            // extras it reads.
            Intent ring = new Intent("android.intent.action.LIVE_ALARM_PPTV");
            ring.putExtra("vid", vid);
            ring.putExtra("title", "Final " + vid);
            ring.putExtra("start_time", "2030-01-01 20:00:00");
            new LiveAlarmReceiver().onReceive(app, ring);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification under id 0 after both rings must belong to the second booking, vid 42.
        Notification shown = shadowOf(manager).getNotification(0);
        // The content intent's saved intent carries the live's own intent as a parcelable under
        // redirect.
        Intent redirect = shadowOf(shown.contentIntent).getSavedIntent().getParcelableExtra("redirect");
        assertEquals("42", redirect.getStringExtra("vid"));
    }
}
