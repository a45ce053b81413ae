package com.zalnera.android.util.cloudytrace;

import android.content.Context;

import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for the app's performance-tracing service (its collector is an outside server that is
 * not rebuilt). It keeps the switches the app sets (whether it is used, the test environment,
 * whether its records show in the log, whether log files go after their upload) and hands the
 * custom records and log files it gets to the app's log; no collector is reached, so the files
 * stay where they are.
 */
public class CloudytraceManager {

    /**
     * Read by init: while false, no context is kept, so every record and file list is dropped.
     */
    public static boolean needUse;
    public static boolean isTestEnv;
    public static boolean deleteFileAfterUploaded;

    private static boolean outputLog;
    private static CloudytraceManager instance;

    private Context context;

    /**
     * Created on first use; synchronized so two threads can't make two instances.
     */
    public static synchronized CloudytraceManager getInstance() {
        if (instance == null) {
            instance = new CloudytraceManager();
        }
        return instance;
    }

    public static boolean isOutputLog() {
        return outputLog;
    }

    public static void setOutputLog(boolean output) {
        outputLog = output;
    }

    public void init(Context context) {
        if (needUse && context != null) {
            // The application context is kept so the singleton holds no activity alive.
            this.context = context.getApplicationContext();
        }
    }

    /** A custom record of the given level and type (e.g. "info", "realtime_online"). */
    public void sendCustomData(String level, String type, Map<String, String> data) {
        // Records are dropped both before init and while outputLog is off.
        if (context != null && outputLog) {
            LogUtils.info("cloudytrace " + level + " " + type + ": " + data);
        }
    }

    /** The log files of the folder, with the fields that say what they are. */
    public void uploadLogFiles(String dirPath, Map<String, Object> params, boolean compress) {
        // listFiles gives null for a missing path or a non-folder, and either ends the call.
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (context == null || files == null) {
            return;
        }
        // Files are only listed, never read, moved or deleted.
        for (File file : files) {
            LogUtils.info("cloudytrace log file " + file.getName() + " (" + file.length() + " bytes) " + params);
        }
    }
}
