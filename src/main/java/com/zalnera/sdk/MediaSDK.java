package com.zalnera.sdk;

/**
 * Binding of the P2P media engine (native library "mediasdk"): the local ports it serves
 * streams on, its status switches and the player's buffer time per play url.
 */
public class MediaSDK {

    public static final String LIBRARY = "mediasdk";

    private static boolean loaded;

    /** Callbacks of the engine's downloads. */
    public interface Download_Callback {
    }

    /**
     * Loads the library at most once. A failed load is only logged and leaves loaded false, so
     * each later call tries again and every entry point checks it first.
     */
    private static synchronized boolean load() {
        if (!loaded) {
            try {
                System.loadLibrary(LIBRARY);
                loaded = true;
            } catch (Throwable e) {
                android.util.Log.e("MediaSDK", "load " + LIBRARY + ": " + e);
            }
        }
        return loaded;
    }

    /** The local port the engine serves the protocol ("http", "rtsp") on; 0 when it doesn't run. */
    public static short getPort(String protocol) {
        // Returns 0 without calling native code when the library can't be loaded.
        return load() ? nativeGetPort(protocol) : 0;
    }

    public static void setStatus(String module, String key, String value) {
        if (load()) {
            nativeSetStatus(module, key, value);
        }
    }

    /** The buffer time (ms) the engine keeps ahead of the player for the play url. */
    public static void setPlayerBufferTime(String playUrl, int bufferTime) {
        // A null play url is dropped here and never reaches the native call.
        if (load() && playUrl != null) {
            nativeSetPlayerBufferTime(playUrl, bufferTime);
        }
    }

    private static native short nativeGetPort(String protocol);

    private static native void nativeSetStatus(String module, String key, String value);

    private static native void nativeSetPlayerBufferTime(String playUrl, int bufferTime);
}
