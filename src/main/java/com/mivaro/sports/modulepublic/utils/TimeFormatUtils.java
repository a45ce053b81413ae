/*
 * Turns second counts into padded clock strings and date strings into relative Chinese labels.
 * Dates are compared either with a given local time or with the current clock. Parsing and day
 * gaps come from DateUtil.
 */
package com.mivaro.sports.modulepublic.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具
 */
public class TimeFormatUtils {
    /**
     * Shared instances used only by formatTimeAgo: month-day-time within the current year, and the
     * full date otherwise.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private static long cachedTimeA = 0;
    private static long cachedTimeB = 0;
    private static long cachedTimeC = 0;

    /**
     * 把秒数转换为:00:00格式
     *
     * @param ms 秒数
     * @return
     */
    public static String formatMinutesSeconds(long ms) {
        //分
        String mm = "" + ms / 60;
        // Minutes are not wrapped at an hour, e.g. 125 gives "02:05" and 6000 gives "100:00".
        if (mm.length() == 1) mm = "0" + mm;
        //秒
        String ss = "" + ms % 60;
        if (ss.length() == 1) ss = "0" + ss;
        //组装
        return mm + ":" + ss;
    }

    /**
     * 获取时间格式转HH:mm
     *
     * @return
     */
    public static String formatTime(String time) {
        String finalTime = "";
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        finalTime = DateUtil.formatDate(DateUtil.parseDateAuto(time), DateStyle.HH_MM);
        return finalTime;
    }

    //相对时间(以local时间为基准)
    public static String formatDateTimeRelative(String time, String local) {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormat_hm = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());

        Date date = DateUtil.parseDateAuto(time);
        Date localDate = DateUtil.parseDateAuto(local);

        // day is the gap from DateUtil, and a gap of 1 is split by direction. A past day shows the
        // full month-day time, while the next day shows 明天 with the time.
        int day = DateUtil.getDaysBetween(date, localDate);
        if (day == 0) {
            sb.append("今天").append(" ").append(timeFormat.format(date));
        } else if (day == 1) {
            if (date.before(localDate)) {
                sb.append(dateFormat_hm.format(date));
            } else {
                sb.append("明天").append(" ").append(timeFormat.format(date));
            }
        } else {
            sb.append(dateFormat_hm.format(date));
        }
        return sb.toString();
    }

    /**
     * 把秒数转换为时:分:秒或分:秒格式，各部分都做了补零处理
     *
     * @param ms 秒数
     * @return
     */
    public static String formatHms(long ms) {
        StringBuilder sb = new StringBuilder();
        if (ms < 0) {
            ms = 0;
        }
        // Example: 3725 splits into 1 h, 2 min and 5 s, giving "01:02:05". 65 gives "01:05", and 7
        // gives "00:07".
        int HH = (int) (ms / 3600);
        int mm = (int) (ms % 3600 / 60);
        int ss = (int) (ms % 60);
        String timeStr = null;
        if (HH > 0) {
            timeStr = String.format("%02d:%02d:%02d", HH, mm, ss);
        } else if (mm > 0) {
            timeStr = String.format("%02d:%02d", mm, ss);
        } else if (ss > 0) {
            timeStr = String.format("00:%02d", ss);
        } else {
            // Reached only when every part is zero, e.g. input 0 or a negative value clamped to 0,
            // and builds "0:00".
            if (HH > 0) {
                sb.append(HH).append(":");
                if (mm < 10) {
                    sb.append("0");
                }
            }
            sb.append(mm).append(":");
            if (ss < 10) {
                sb.append("0");
            }
            sb.append(ss);
            timeStr = sb.toString();
        }
        return timeStr;
    }

    //相对日期
    public static String formatDateRelative(String time, String local) {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat dateFormat_md = new SimpleDateFormat("MM-dd");

        Date date = DateUtil.parseDateAuto(time);
        Date localDate = DateUtil.parseDateAuto(local);

        // Today and the adjacent days get labels with a trailing space. Other dates become month
        // and day with Chinese suffixes and no trailing space, e.g. 03-07 gives 03月07日.
        int day = DateUtil.getDaysBetween(date, localDate);
        if (day == 0) {
            sb.append("今天 ");
        } else if (day == 1) {
            if (date.before(localDate)) {
                sb.append("昨天 ");
            } else {
                sb.append("明天 ");
            }
        } else {
            String result = dateFormat_md.format(date);
            if (!TextUtils.isEmpty(result)) {
                String[] arr = result.split("-");
                if (arr.length == 2) {
                    sb.append(arr[0]).append("月").append(arr[1]).append("日");
                } else {
                    sb.append(dateFormat_md.format(date)).append(" ");
                }
            } else {
                sb.append(dateFormat_md.format(date)).append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static String formatTimeAgo(long time) {
        long now = System.currentTimeMillis();
        // A zero time yields an empty string.
        if (now == 0 || time == 0) {
            return "";
        }
        Date date = new Date(time);
        // Dates outside the current calendar year show the full yyyy-MM-dd; getYear counts from
        // 1900, hence the addition.
        if (date.getYear() + 1900 != Calendar.getInstance().get(Calendar.YEAR)) {
            return dateFormat.format(date);
        }
        // The absolute gap treats future times like past ones. For example, 90 minutes is
        // 5,400,000 ms, which is 1 hour, giving "1小时前". 30 seconds is 0 minutes, giving "刚刚". 24
        // hours or more falls through to MM-dd HH:mm.
        long interval = Math.abs(now - time);
        if (interval / (60 * 60 * 1000) < 1) {
            if (interval / (60 * 1000) <= 0) {
                return "刚刚";
            } else {
                return interval / (60 * 1000) + "分钟前";
            }
        } else if (interval / (60 * 60 * 1000) < 24) {
            return interval / (60 * 60 * 1000) + "小时前";
        } else {
            return timeFormat.format(date);
        }
    }

    /**
     * A video's length in seconds as m:ss, or h:mm:ss from an hour on.
     */
    public static String formatPlayTime(int seconds) {
        // Negative input is clamped to 0, and Locale.US keeps ASCII digits. Example: 3725 gives
        // "1:02:05" and 65 gives "1:05".
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(java.util.Locale.US, "%d:%02d", m, s);
    }
}
