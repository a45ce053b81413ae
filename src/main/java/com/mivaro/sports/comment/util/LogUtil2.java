package com.mivaro.sports.comment.util;

/**
 * Logging of the comment and chat screens, through the sports module's log.
 */
public class LogUtil2 {

    public static void info(String tag, String msg) {
        com.mivaro.sports.modulepublic.utils.LogUtil2.logInfo(tag, msg);
    }

    /**
     * Debug level; info and logInfo make the same info call.
     */
    public static void debug(String tag, String msg) {
        com.mivaro.sports.modulepublic.utils.LogUtil2.logDebug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        com.mivaro.sports.modulepublic.utils.LogUtil2.logInfo(tag, msg);
    }

    public static void logError(String tag, String msg) {
        com.mivaro.sports.modulepublic.utils.LogUtil2.logError(tag, msg);
    }

    /**
     * Logs at info level and also writes the line to the log file.
     */
    public static void logAndSave(String tag, String msg) {
        com.mivaro.sports.modulepublic.utils.LogUtil2.logInfo(tag, msg);
        com.mivaro.sports.modulepublic.utils.LogUtil2.writeLogToFile(tag, msg);
    }

    /**
     * Same as logAndSave.
     */
    public static void logAndSaveFile(String tag, String msg) {
        logAndSave(tag, msg);
    }

    /**
     * Error level, also written to the log file.
     */
    public static void logErrorToFile(String tag, String msg) {
        com.mivaro.sports.modulepublic.utils.LogUtil2.logErrorToFile(tag, msg);
    }

    public static void writeLogToFile(String tag, String msg) {
        com.mivaro.sports.modulepublic.utils.LogUtil2.writeLogToFile(tag, msg);
    }
}
