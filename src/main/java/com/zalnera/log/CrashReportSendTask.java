package com.zalnera.log;

final class CrashReportSendTask implements Runnable {
    final  LogManager manager;

    CrashReportSendTask(LogManager manager) {
        this.manager = manager;
    }

    /**
     * Uses the singleton rather than the manager field, so both must be the same instance for
     * logDir and context to be set.
     */
    @Override
    public final void run() {
        LogManager.getInstance().sendCrashReportsToServer();
    }
}
