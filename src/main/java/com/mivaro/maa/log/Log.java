package com.mivaro.maa.log;

/**
 * MAA 日志，打开 MaaLog.DEBUG 时输出
 */
public class Log {

    public static void d(String tag, String msg) {
        // Debug output stays silent unless MaaLog.DEBUG is on.
        if (MaaLog.DEBUG) android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        // Errors are always written, whatever the debug flag says.
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }
}
