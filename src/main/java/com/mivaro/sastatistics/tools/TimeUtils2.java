package com.mivaro.sastatistics.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按服务器时间换算本地记录的时间，格式 yyyy-MM-dd HH:mm:ss
 */
final class TimeUtils2 {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 服务器时间基准加上开机时钟走过的时长
     */
    static String formatServerTime(long serverTimeBase, long serverElapsedBase, long elapsedRealtime) {
        // Adds how far the boot clock moved since the sync to the server time at the sync. Base
        // 1000000, elapsed at sync 5000, elapsed now 8000 gives 1003000 ms.
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date(serverTimeBase + elapsedRealtime - serverElapsedBase));
    }

    /**
     * 本地时间换成服务器时间：加上同步时服务器与本地的差；无法解析时原样返回
     */
    static String convertToServerTime(long serverTimeBase, long localTimeAtSync, String localTime) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        try {
            // A null or unparsable localTime is returned unchanged. A server 5 s ahead at sync
            // turns 12:00:00 into 12:00:05.
            long local = format.parse(localTime).getTime();
            return format.format(new Date(local + serverTimeBase - localTimeAtSync));
        } catch (ParseException | NullPointerException e) {
            return localTime;
        }
    }
}
