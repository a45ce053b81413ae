package com.selterel.chat.executor;

import android.os.Handler;

/**
 * Removes the task from the handler queue only if it has not run yet.
 */
public class MainThreadTask implements Cancelable, Runnable {

    private Handler handler;
    private Runnable task;

    public MainThreadTask(Handler handler, Runnable r) {
        this.handler = handler;
        this.task = r;
    }

    @Override
    public void cancel() {
        // Handler was posted this wrapper, so the wrapper itself is removed.
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        task.run();
    }
}
