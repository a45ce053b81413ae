/*
 * Small date helpers that format epoch milliseconds with the device's default time zone and
 * locale.
 */
package com.zalnera.androidphone.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 判断是否为今天
     */
    public static boolean isToday(long time) {
        // Compares calendar days through formatted strings, so 23:59 and 00:01 of the next day
        // count as different days.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String lastday = format.format(time);
        String today = format.format(new Date());
        return lastday.equals(today);
    }

    static String[] weekNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 获取星期属于第几天, 星期天为0, 星期六为6
     */
    public static int getWeekdayIndex(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the index runs from 0 to 6 and lines up with
        // weekNames.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return index < 0 ? 0 : index;
    }

    /**
     * 格式化时间
     */
    public static String formatTime(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(time);
    }

}
