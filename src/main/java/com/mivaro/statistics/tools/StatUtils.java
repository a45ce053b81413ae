package com.mivaro.statistics.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 上报数据的格式工具
 */
public final class StatUtils {

    public static String getCurrentTime() {
        return StatisticsHelper.getCurrentTime();
    }

    public static String encodeBase64(String input) {
        return StatisticsHelper.encodeBase64(input);
    }

    /**
     * 毫秒时间格式化为 yyyy-MM-dd HH:mm:ss.SSS
     */
    public static String formatTime(long millis) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. Output
        // uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }

    /**
     * 去掉地址的参数和锚点部分，只留协议、主机和路径
     */
    public static String reMakeUrl(String url) {
        if (url == null) return null;
        int end = url.length();
        int query = url.indexOf('?');
        int hash = url.indexOf('#');
        if (query >= 0) end = query;
        if (hash >= 0 && hash < end) end = hash;
        return url.substring(0, end);
    }
}
