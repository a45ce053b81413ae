/*
 * Logs messages at error level under tag sdkReport, only when ReportConfig.debug is true.
 */
package com.selterel.report;

import android.util.Log;

public class Logger2 {

    public static void log(Object msg) {
        if (ReportConfig.debug) Log.e("sdkReport", "" + msg);
    }

}
