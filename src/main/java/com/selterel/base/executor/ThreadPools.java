package com.selterel.base.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a background pool or on the main thread.
 */
public class ThreadPools {
    /**
     * Both are made lazily under the class lock and kept for the process.
     */
    private static ThreadPools background;
    private static ThreadPools mainThread;

    private final Executor executor;

    private ThreadPools(Executor executor) {
        this.executor = executor;
    }

    public static synchronized ThreadPools background() {
        if (background == null) {
            // A cached pool makes threads as needed and reuses idle ones, so many tasks run side
            // by side.
            background = new ThreadPools(Executors.newCachedThreadPool());
        }
        return background;
    }

    public static synchronized ThreadPools mainThread() {
        if (mainThread == null) {
            // Posting to the main looper runs tasks one at a time on the UI thread, in scheduling
            // order.
            final Handler handler = new Handler(Looper.getMainLooper());
            mainThread = new ThreadPools(new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            });
        }
        return mainThread;
    }

    public TaskSubscription schedule(Task task) {
        TaskSubscription subscription = new TaskSubscription(task);
        // The task is handed over before the subscription returns, so it may already be running or
        // done.
        executor.execute(subscription);
        return subscription;
    }
}
