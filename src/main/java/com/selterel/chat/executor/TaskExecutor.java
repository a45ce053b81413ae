/*
 * Common contract for scheduling a runnable with a cancel handle and for cancelling all work.
 */
package com.selterel.chat.executor;

public interface TaskExecutor {
    Cancelable schedule(Runnable r);

    void cancelAll();
}
