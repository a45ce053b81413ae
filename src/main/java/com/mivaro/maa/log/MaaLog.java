package com.mivaro.maa.log;

public class MaaLog {
    /**
     * Off by default. Log and this class both read it on every call.
     */
    public static boolean DEBUG = false;

    public static void debug(String tag, String msg) {
        if (DEBUG) android.util.Log.d(tag, msg);
    }
}
