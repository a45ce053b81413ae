package com.zalnera.streamingsdk;

import android.util.Log;

/**
 * Binding of the streaming engine (native library "streamingsdk"): it resolves a play request
 * into the url the player opens, the play info (boxplay xml) and the bip info of the request,
 * and answers through a Streaming_Callback.
 */
public class PPStreamingSDK {

    private static final String TAG = "PPStreamingSDK";
    public static final String LIBRARY = "streamingsdk";
    /** The error a call answers when the engine can't be loaded. */
    public static final long ERROR_NO_ENGINE = -1;

    public static String cpuArch;
    /** The folder the engine's library is loaded from; when unset, the library path is searched. */
    public static String libPath;
    public static String logPath;
    public static boolean logOn;

    private static boolean loaded;

    public static class ResponseInfo {
        public String playUrl;
        public String playInfo;
        public String bipInfo;
    }

    public static class CloseInfo {
        public int closeType;
        public String param;
    }

    public static class NextStreamingInfo {
        public int reasonType;
        public String param;
    }

    public static class DecodeInfo {
        public String dst;
    }

    public interface Streaming_Callback {
        void invoke(long handle, long error, ResponseInfo info, Object obj);
    }

    /**
     * Tries the library path first and libPath only if that fails. A failed load leaves loaded
     * false, so each later call tries again, using libPath if it has been set by then.
     */
    private static synchronized boolean load() {
        if (loaded) {
            return true;
        }
        try {
            System.loadLibrary(LIBRARY);
            loaded = true;
        } catch (Throwable e) {
            // When libPath is set, only the fallback's error is logged.
            if (libPath != null) {
                try {
                    System.load(libPath + "/lib" + LIBRARY + ".so");
                    loaded = true;
                } catch (Throwable e2) {
                    Log.e(TAG, "load " + LIBRARY + ": " + e2);
                }
            } else {
                Log.e(TAG, "load " + LIBRARY + ": " + e);
            }
        }
        return loaded;
    }

    /** Passes the config ("key=value&...") with the log settings; 0 when taken. */
    public static long setConfig(String config) {
        if (!load()) {
            return ERROR_NO_ENGINE;
        }
        // logPath and logOn are read on every call, so set them before calling setConfig.
        return nativeSetConfig(config, logPath, logOn);
    }

    /**
     * Opens a stream for the play request and answers through the callback: the handle (0 when
     * none was opened), the error (0 on success) and the response.
     *
     * @return the handle, 0 when no stream was opened
     */
    public static long openStreaming(String url, Streaming_Callback callback, Object obj) {
        ResponseInfo info = new ResponseInfo();
        long handle = 0;
        // Starts as the no-engine error, so a failed load still reaches the callback with handle
        // 0.
        long error = ERROR_NO_ENGINE;
        if (load()) {
            String[] response = new String[3];
            long result = nativeOpenStreaming(url, response);
            // Only a positive result is a handle. The response slots are, in order, the play url,
            // the play info and the bip info.
            if (result > 0) {
                handle = result;
                error = 0;
                info.playUrl = response[0];
                info.playInfo = response[1];
                info.bipInfo = response[2];
            } else {
                // A 0 result is reported as ERROR_NO_ENGINE, so the callback never gets error 0
                // without a handle.
                error = result == 0 ? ERROR_NO_ENGINE : result;
            }
        }
        // The callback runs on the calling thread before this method returns, on success and
        // failure alike.
        if (callback != null) {
            callback.invoke(handle, error, info, obj);
        }
        return handle;
    }

    /**
     * Moves an open stream on (other ft, seek...); the callback gets the new response.
     *
     * @return 0 when the request was taken, else an error and no callback comes
     */
    public static int getNextStreaming(long handle, NextStreamingInfo next, Streaming_Callback callback, Object obj) {
        // A rejected request returns ERROR_NO_ENGINE (-1), and the callback is not called.
        if (handle <= 0 || next == null || !load()) {
            return (int) ERROR_NO_ENGINE;
        }
        String[] response = new String[3];
        long error = nativeGetNextStreaming(handle, next.reasonType, next.param, response);
        ResponseInfo info = new ResponseInfo();
        // On a native error the callback still runs, with an empty ResponseInfo, and the method
        // still returns 0.
        if (error == 0) {
            info.playUrl = response[0];
            info.playInfo = response[1];
            info.bipInfo = response[2];
        }
        if (callback != null) {
            callback.invoke(handle, error, info, obj);
        }
        return 0;
    }

    public static int closeStreaming(long handle, CloseInfo closeInfo) {
        if (handle <= 0 || !load()) {
            return (int) ERROR_NO_ENGINE;
        }
        // A null closeInfo closes with type 0 and no param.
        return nativeCloseStreaming(handle, closeInfo == null ? 0 : closeInfo.closeType,
                closeInfo == null ? null : closeInfo.param);
    }

    /** Decodes an "encodeurl" parameter into "key=value&..." in decodeInfo.dst (null when it can't). */
    public static void decode(String src, DecodeInfo decodeInfo) {
        if (decodeInfo == null) {
            return;
        }
        // A null src or an unloaded engine gives null without calling native code.
        decodeInfo.dst = src != null && load() ? nativeDecode(src) : null;
    }

    private static native long nativeSetConfig(String config, String logPath, boolean logOn);

    private static native long nativeOpenStreaming(String url, String[] response);

    private static native long nativeGetNextStreaming(long handle, int reasonType, String param, String[] response);

    private static native int nativeCloseStreaming(long handle, int closeType, String param);

    private static native String nativeDecode(String src);
}
