package com.mivaro.sports.comment.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

public class DateUtilTest {

    @Test
    public void commentTimesReadAsMinutesHoursOrDate() {
        Calendar now = Calendar.getInstance();
        // Milliseconds keep their current value, which does not matter: only differences from t
        // count, and the date form shows no seconds.
        now.set(2026, Calendar.DECEMBER, 13, 18, 0, 0);
        long t = now.getTimeInMillis();

        assertEquals("刚刚", DateUtil.formatDate(new Date(t - 30 * 1000L), t));
        assertEquals("5分钟前", DateUtil.formatDate(new Date(t - 5 * 60 * 1000L), t));
        assertEquals("3小时前", DateUtil.formatDate(new Date(t - 3 * 3600 * 1000L), t));
        // Three days back is past the hour range, so the month-day and time form is used.
        assertEquals("12-10 18:00", DateUtil.formatDate(new Date(t - 3 * 24 * 3600 * 1000L), t));
    }

    @Test
    public void unreadableTimesAreShownAsTheyCame() {
        // A string that is not a time comes back unchanged, and null gives an empty string.
        assertEquals("昨天", DateUtil.formatDate("昨天"));
        assertEquals("", DateUtil.formatDate(null));
    }
}
