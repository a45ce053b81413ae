package com.mivaro.statistics.tools;

/**
 * SDK 内部线程的未捕获异常：只记日志，不影响宿主应用
 */
final class EventTracker implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Nothing is rethrown or forwarded, so the host process is not killed.
        StatLog.logFailure("uncaught exception in " + thread.getName(), throwable);
    }
}
