/*
 * Static logging entry points called throughout these utilities. The static initializer runs on
 * first use and turns off the shared LogUtils debug flag for the process.
 */
package com.mivaro.epa_plugin.utils;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

// Logging is switched off: every method here does nothing.
public final class Logger2 {

    static {
        LogUtils.DEBUG = false;
    }

    private static final int prefixLength = "EPA_".length();

    public static void logErrorWithClass(Class<?> mClass, Throwable tr) {
    }

    public static void logInfo(String msg) {
    }

    public static void logInfoWithTag(String tag, String msg) {
    }

    public static void logException(Throwable tr) {
    }

    public static void logDebug(String msg) {
    }

    /**
     * This two-argument overload only forwards to logDebugWithTag.
     */
    public static void logDebug(String tag, String msg) {
        logDebugWithTag(tag, msg);
    }

    public static void logDebugWithTag(String tag, String msg) {
    }

    public static void logDebugException(Throwable tr) {
    }

    public static void logWarn(String msg) {
    }

    public static void logWarnWithTag(String tag, String msg) {
    }

}
