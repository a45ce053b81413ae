package com.zalnera.sdk.carrieroperator;

import android.content.Context;
import android.util.Log;

/**
 * Log and event output of the carrier SDK: everything goes to the host's CarrierInterface and
 * CarrierStatisticsAbs set on the CarrierSDK instance, if any.
 */
public class CarrierLog {

    private static final String TAG = "carrier_sdk";

    /**
     * Always writes to logcat first. The host sinks are called only when a CarrierSDK instance
     * exists, and each one is skipped when unset. String.valueOf gives logcat "null" for a null
     * message, while the sinks get msg unchanged, null included.
     */
    private static void print(String msg, int level) {
        Log.println(level, TAG, String.valueOf(msg));
        CarrierSDK sdk = CarrierSDK.getInstance(null);
        if (sdk == null) {
            return;
        }
        if (sdk.carrierInterface != null) {
            sdk.carrierInterface.log(msg, level);
        }
        if (sdk.statisticsAbs != null) {
            sdk.statisticsAbs.log(msg, level);
        }
    }

    /**
     * Same as logInfo.
     */
    public static void log(String msg) {
        print(msg, Log.INFO);
    }

    public static void logDebug(String msg) {
        print(msg, Log.DEBUG);
    }

    public static void logInfo(String msg) {
        print(msg, Log.INFO);
    }

    public static void logError(String msg) {
        print(msg, Log.ERROR);
    }

    public static void logException(String msg, Throwable e) {
        // The stack trace is appended to the message, so each sink gets a single ERROR entry that
        // holds the whole trace.
        print(msg + ", " + Log.getStackTraceString(e), Log.ERROR);
    }

    /** A button click of the carrier screens, by its event id. */
    public static void onEvent(Context context, int eventId) {
        // Same as reportButtonEvent, which does not use the context.
        reportButtonEvent(context, eventId);
    }

    public static void reportButtonEvent(Context context, int eventId) {
        CarrierSDK sdk = CarrierSDK.getInstance(null);
        if (sdk != null && sdk.statisticsAbs != null) {
            sdk.statisticsAbs.btnEvent(eventId);
        }
    }

    public static void reportStart(Context context, int step) {
        CarrierSDK sdk = CarrierSDK.getInstance(null);
        if (sdk != null && sdk.statisticsAbs != null) {
            sdk.statisticsAbs.start(step);
        }
    }

    public static void reportEnd(Context context, int code, String errorInfo, int step) {
        CarrierSDK sdk = CarrierSDK.getInstance(null);
        if (sdk != null && sdk.statisticsAbs != null) {
            sdk.statisticsAbs.end(code, errorInfo, step);
        }
    }

    /**
     * Unlike the other reports, this one goes to both sinks and passes the context through.
     */
    public static void reportUmeng(Context context, String eventId) {
        CarrierSDK sdk = CarrierSDK.getInstance(null);
        if (sdk == null) {
            return;
        }
        if (sdk.carrierInterface != null) {
            sdk.carrierInterface.umeng(context, eventId);
        }
        if (sdk.statisticsAbs != null) {
            sdk.statisticsAbs.umeng(context, eventId);
        }
    }
}
