/*
 * Static logging helpers over android.util.Log, where a null message is logged as an empty string.
 * The many aliases fold into four levels: info, debug, warn and error. Only logFile writes to
 * disk, and only after init has stored a config; before that it behaves like log.
 */
package com.mivaro.baseui.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the base UI code. The lines logged through {@link #logFile} are also appended to the
 * file that {@link #init} names.
 */
public class LogUtils2 {
    /**
     * Set by init and read on each logFile call; while null, file logging is off.
     */
    private static LogConfig config;

    public static void init(LogConfig logConfig) {
        config = logConfig;
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg == null ? "" : msg);
    }

    public static void log(String msg) {
        log("LogUtils2", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "" : msg);
    }

    public static void i(String tag, String msg) {
        log(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg == null ? "" : msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void trace(String tag, String msg) {
        d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void debugArgs(String tag, String method, Object[] args) {
        // For method "load" and args {1, "abc"} this logs "load[1, abc]"; a null array gives
        // "loadnull".
        d(tag, method + Arrays.toString(args));
    }

    public static void logFile(String tag, String msg) {
        log(tag, msg);
        // Read into a local once, so a concurrent init cannot change it between the null test and
        // its use.
        LogConfig c = config;
        if (c == null) {
            return;
        }
        File file = c.getLogFile();
        // Creates any missing parent folders. The result is ignored, and a failure would surface
        // as the write's IOException.
        file.getParentFile().mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // The file is opened in append mode, so each call adds one line. The try block closes the
        // writer even on failure, and a failed write is only logged, never thrown.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException ex) {
            Log.w("LogUtils2", "log file not written", ex);
        }
    }
}
