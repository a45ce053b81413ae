/*
 * Turns timestamps into short Chinese display text: relative phrases for times in the current year
 * up to a day old, month-day-time for older ones this year, and a full date for other years.
 * formatDateString parses its text with the pattern in its doc, prints any parse error's stack
 * trace, and passes the result on to formatDate.
 */
package com.mivaro.data.common;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {

    /**
     * 输入格式   "yyyy-MM-dd HH:mm:ss"
     * @param timePostion 时间字符串
     * @return 格式化后的时间，解析失败或为空时返回空串
     */
    public static String formatDateString(String timePostion) {
        if (TextUtils.isEmpty(timePostion)) {
            return "";
        }
        // A new formatter is built per call, so no instance is shared between threads.
        SimpleDateFormat intFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date intDate = null;
        try {
            //前台传进来的时间
            intDate = intFormatter.parse(timePostion);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatDate(intDate);
    }

    /**
     * 日期格式转换
     *
     * @param timePostion 时间参数
     * @return 相对时间描述或格式化后的日期
     */
    public static String formatDate(Date timePostion) {
        if (timePostion == null) {
            return "";
        }
        //时间转换类
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat timeFormatter = new SimpleDateFormat("MM-dd HH:mm");
        // 是否是同一年
        if ((timePostion.getYear() + 1900) == Calendar.getInstance().get(Calendar.YEAR)) {
            // 同一年
            Date now = new Date();
            long diff = now.getTime() - timePostion.getTime();
            // Integer division truncates: a diff of 150,000 ms gives 0 hours and 2 minutes, so the
            // result is 2分钟前.
            long hours = diff / (1000 * 60 * 60);
            if (hours < 1) {
                long minutes = diff / (1000 * 60);
                // A time this year but later than now gives a negative diff, which also lands here
                // and returns 刚刚.
                if (minutes < 1) {
                    return "刚刚";
                }
                return diff / (1000 * 60) + "分钟前";
            } else if (hours < 24) {
                return hours + "小时前";
            } else {
                return timeFormatter.format(new Date(timePostion.getTime()));
            }
        } else {
            // 不同一年
            return dateFormatter.format(new Date(timePostion.getTime()));
        }
    }
}
