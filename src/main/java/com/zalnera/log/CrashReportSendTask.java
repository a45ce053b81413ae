/*
 * Runnable that starts one crash-report send pass on the given LogManager; LogManager.init runs it
 * on a new thread.
 */
package com.zalnera.log;

final class CrashReportSendTask implements Runnable {
    final  LogManager manager;

    CrashReportSendTask(LogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.sendCrashReportsToServer();
    }
}
