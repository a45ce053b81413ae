/*
 * Hands out executors: a fresh single-thread pool on each call, the shared main-thread executor,
 * or one cached pool that is created when the class loads and shared by every caller of
 * getDefault.
 */
package com.selterel.chat.executor;

public class ExecutorFactory {

    private static TaskExecutor defaultExecutor;

    static {
        defaultExecutor = new CachedThreadExecutor();
    }

    public static TaskExecutor newSingleThread() {
        return new SingleThreadExecutor();
    }

    public static TaskExecutor getMainThread() {
        return MainThreadExecutor.getInstance();
    }

    public static TaskExecutor getDefault() {
        return defaultExecutor;
    }

}
