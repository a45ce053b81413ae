package com.zalnera.android.network;

import android.os.Handler;
import android.os.Looper;

/**
 * Where the answers of asynchronous requests are handed to their callbacks: the main thread.
 */
public class Platform {

    private static final Platform PLATFORM = new Platform();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private Platform() {
    }

    public static Platform get() {
        return PLATFORM;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
