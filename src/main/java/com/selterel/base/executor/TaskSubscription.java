package com.selterel.base.executor;

/**
 * A scheduled {@link Task}; cancelling it before it runs keeps it from running.
 */
public class TaskSubscription implements Runnable {
    private final Task task;
    /**
     * Volatile so that a cancel from another thread is seen by the pool thread.
     */
    private volatile boolean cancelled;

    TaskSubscription(Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The flag is checked once before starting; cancelling while call() runs does not stop it.
        if (!cancelled) {
            task.call();
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
