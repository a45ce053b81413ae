package com.zalnera.androidphone.ui.common.task;

import com.zalnera.android.util.LogUtils;

/**
 * A named piece of background work for a thread pool (ThreadPool.add): run() calls the listener's
 * onRun on the worker thread, then onFinish; an exception from onRun calls onError instead.
 */
public class BackgroundTask implements Runnable {

    private final String name;

    private BackgroundTaskListener listener;

    public BackgroundTask(String name) {
        this.name = name;
    }

    public void setListener(BackgroundTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Without a listener, run does nothing.
        if (listener == null) {
            return;
        }
        // Only Exceptions from onRun are caught. Errors, and anything thrown by onError or
        // onFinish, reach the pool.
        try {
            listener.onRun(name);
        } catch (Exception e) {
            LogUtils.error("background task " + name + " failed: " + e);
            // onError runs on the worker thread, and onFinish is not called after it.
            listener.onError();
            return;
        }
        listener.onFinish(name);
    }
}
