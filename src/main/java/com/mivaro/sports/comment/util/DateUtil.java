package com.mivaro.sports.comment.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of comments as the user reads them: 刚刚 within a minute, then minutes and hours ago, then
 * the date.
 */
public class DateUtil {

    /**
     * createTime is milliseconds since 1970 or "yyyy-MM-dd HH:mm:ss"; anything else is shown as
     * it is.
     */
    public static String formatDate(String createTime) {
        if (TextUtils.isEmpty(createTime)) {
            return "";
        }
        Date date = parse(createTime);
        if (date == null) {
            return createTime;
        }
        return formatDate(date, System.currentTimeMillis());
    }

    static String formatDate(Date date, long now) {
        long diff = now - date.getTime();
        // A time in the future gives a negative difference and also shows 刚刚.
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Whole minutes, rounded down: 150000 ms gives "2分钟前".
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(now);
        // Year and day follow the device's default time zone; the same year gives "MM-dd HH:mm",
        // any other year "yyyy-MM-dd".
        String pattern = then.get(Calendar.YEAR) == current.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String text) {
        // 10 digits are read as seconds, 11 to 13 as milliseconds: "1500000000" becomes
        // 1500000000000 ms.
        if (text.matches("\\d{10,13}")) {
            long value = Long.parseLong(text);
            return new Date(text.length() == 10 ? value * 1000L : value);
        }
        try {
            // A new SimpleDateFormat per call, since one instance is not safe to share between
            // threads.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
