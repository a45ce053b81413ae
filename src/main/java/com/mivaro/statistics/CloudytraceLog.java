package com.mivaro.statistics;

import android.util.Log;

import com.mivaro.statistics.tools.BoundedQueue;

/**
 * 业务日志：写入 logcat，并保留最近 20 条，崩溃时随崩溃数据上报
 */
public final class CloudytraceLog {
    /**
     * Readers of getUserLog should lock on the queue, as keep does when adding.
     */
    private static final BoundedQueue<String> userLog = new BoundedQueue<String>(20);

    public static BoundedQueue<String> getUserLog() {
        return userLog;
    }

    private static void keep(String level, String tag, String msg) {
        synchronized (userLog) {
            // Entries read like "E/tag: message".
            userLog.offer(level + "/" + tag + ": " + msg);
        }
    }

    /**
     * String.valueOf turns a null message into "null", which Log would otherwise reject.
     */
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); keep("D", tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); keep("E", tag, msg); }

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); keep("I", tag, msg); }

    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); keep("V", tag, msg); }

    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); keep("W", tag, msg); }

    public static void wtf(String tag, String msg) { Log.wtf(tag, String.valueOf(msg)); keep("WTF", tag, msg); }
}
