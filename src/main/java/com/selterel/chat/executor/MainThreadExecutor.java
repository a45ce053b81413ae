/*
 * Runs tasks on the Android main thread through a Handler bound to the main Looper. Each task is
 * wrapped in a MainThreadTask so it can be removed before it runs.
 */
package com.selterel.chat.executor;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor implements TaskExecutor {

    private static MainThreadExecutor instance;
    private Handler handler;

    private MainThreadExecutor() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the single instance lazily under a double-checked lock; the first caller builds the
     * Handler.
     */
    public static MainThreadExecutor getInstance() {
        if (instance == null) {
            synchronized (MainThreadExecutor.class) {
                if (instance == null) {
                    instance = new MainThreadExecutor();
                }
            }
        }

        return instance;
    }

    @Override
    public Cancelable schedule(Runnable r) {
        MainThreadTask mainThreadTask = new MainThreadTask(handler, r);
        // The wrapper is posted rather than the raw runnable, so MainThreadTask.cancel can remove
        // that exact callback.
        handler.post(mainThreadTask);
        return mainThreadTask;
    }

    @Override
    public void cancelAll() {
        // A null token removes every pending callback and message on this Handler, not just one
        // task.
        handler.removeCallbacksAndMessages(null);
    }
}
