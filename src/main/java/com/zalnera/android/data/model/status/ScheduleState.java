/*
 * Compares a start and end time with server time and yields a status code: 0 before start, 8
 * between start and end, 4 after end, 5 when times are missing. computeStatus works on millisecond
 * strings and returns the code. computeStatusAt compares Dates and leaves the code in the shared
 * static lastStatus, which each later call overwrites.
 */
package com.zalnera.android.data.model.status;

import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.network.ParseUtil;

import java.util.Date;

public class ScheduleState {

    public static int lastStatus = 0;

    /**
     * Server seconds are scaled to milliseconds to match the inputs. A zero start leaves 5, and an
     * end of 0 counts as open-ended, so any time from start on gives 8; for example, start 1000,
     * end 2000 and server 1500 give 8.
     */
    public static int computeStatus(String startTime, String endTime) {
        int state = 5;
        long startLong = ParseUtil.parseLong(startTime);
        long endLong = ParseUtil.parseLong(endTime);
        long serverTime = ServerTimeSync.getServerTimeSeconds() * 1000L;

        if (startLong != 0L) {
            if (serverTime < startLong) {
                state = 0;
            } else if ((startLong <= serverTime && serverTime < endLong)
                    || (startLong <= serverTime && endLong == 0)) {
                state = 8;
            } else if (endLong < serverTime) {
                state = 4;
            }
        }

        return state;
    }

    public static String computeStatusForDates(String start, String end, String format) {
        Date startDate = ParseUtil.parseDate(start, format);
        Date endDate = ParseUtil.parseDate(end, format);
        return computeStatusAt(startDate, endDate, null);
    }

    /**
     * A now equal to start or end counts as in progress, since only strict compareTo results move
     * the code to 0 or 4.
     */
    public static String computeStatusAt(Date start, Date end, Date now) {
        String text;
        if (now == null) {
            // 获取当前时间，读取后台返回的时间
            long serverTime = ServerTimeSync.getServerTimeSeconds() * 1000L;
            now = new Date(serverTime);
        }
        if (start == null || end == null) {
            lastStatus = 5;
            text = "";
        } else if (start.compareTo(now) > 0) {
            lastStatus = 0;
            text = "";
        } else if (end.compareTo(now) < 0) {
            lastStatus = 4;
            text = "";
        } else {
            lastStatus = 8;
            text = "";
        }

        return text;
    }
}
