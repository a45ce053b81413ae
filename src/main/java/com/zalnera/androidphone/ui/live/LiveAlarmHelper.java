/*
 * Helpers for live reminders and list visibility. cancelAlarm finds the stored reservation for a
 * live and cancels its alarm. isLiveVisible decides whether a live stays listed, and uses
 * isRecentLive for lives that are already past.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.network.DateUtils;

import java.util.Date;

public class LiveAlarmHelper {

    public static void cancelAlarm(Context context, LiveReserveDao liveReserveDao, MtbuTVList.Live live, int type) {
        int id = liveReserveDao.getIdByVidAndStartTime(live.getID(), live.getStartTime());
        // An id of -1 or lower means no reservation exists for this video id and start time, so
        // nothing is cancelled and no event is reported.
        if (!(id <= -1)) {
            LiveAlarmReceiver.cancelAlarm(context, live.getID(), live.getTitle(), live.getStartTime(), type, id);
            AccountManager2.reportEvent(context, "live_alarm_cancel");
        }
    }

    public static boolean isRecentLive(MtbuTVList.Live live) {
        String cid = live.getCid();
        // Only lives whose cid equals "100" can count as recent; a null cid also gives false,
        // because equals is called on the literal.
        if (! "100".equals(cid)) {
            return false;
        }
        Date today = new Date();
        String todayStr = DateUtils.dateToString(today, "yyyy-MM-dd");
        return DateUtils.getDays(live.getStartTime(), todayStr) >= -3;
    }

    public static boolean isLiveVisible(MtbuTVList.Live live, Date today) {
        boolean r = false;
        Date start = live.getStartDate();
        Date end = live.getEndDate();
        if (start != null) {
            if (end != null) {
                // The end date is used as the reference when present, otherwise the start date. A
                // reference at or after today keeps the live visible; one before today keeps it
                // only if isRecentLive holds. Example: a live that ended yesterday with a cid
                // other than "100" gives false.
                if (end.compareTo(today) < 0) {
                    if (isRecentLive(live)) {
                        r = true;
                    }
                } else {
                    r = true;
                }
            } else {
                if (start.compareTo(today) < 0) {
                    if (isRecentLive(live)) {
                        r = true;
                    }
                } else {
                    r = true;
                }
            }
        }
        return r;
    }
}
