/*
 * Background thread that uploads and then deletes the crash logs found in the manager's log
 * directory, handling at most four files per run. Each file is sent only while a network is
 * available and is not a mobile one, but it is deleted either way. When the run ends, even after
 * an exception, the thread clears LogManager.sendThread so a later sendCrashReportsToServer call
 * can start a new one.
 */
package com.zalnera.log;

import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

import java.io.File;

/**
 * Send all crash reports to server by asynchronous network task
 * 
 */
final class CrashReportSendThread extends Thread {
    final LogManager manager;

    CrashReportSendThread(final LogManager manager) {
        this.manager = manager;
    }

    /**
     * Per-run cap: with ten .log files present, only the first four in listFiles order are
     * handled, and the rest wait for a later run.
     */
    private static int CRASH_UP_MAX_FILE_NUM = 4;

    public final void run() {
        try {
            File dir = new File(this.manager.logDir);
            File[] crFiles = dir.listFiles(new SuffixFileFilter(".log"));
            if (crFiles != null && crFiles.length > 0) {
                LogUtils.error("crFiles.length::" + crFiles.length);
                // send at most CRASH_UP_MAX_FILE_NUM files every time; each file is deleted afterwards.
                int max = Math.min(CRASH_UP_MAX_FILE_NUM, crFiles.length);
                int n = 0;

                for (File file : crFiles) {
                    // Network state is checked again for each file, because it can change after
                    // the check in LogManager and during the loop.
                    if (NetworkUtils.isNetworkAvailable(this.manager.context)
                            && !NetworkUtils.isMobileNetwork(this.manager.context)) {
                        LogManager.sendCrashFile(this.manager.context, file);
                    }
                    // Runs whether or not the file was sent or the send succeeded, so a file whose
                    // upload failed is not tried again.
                    file.delete();

                    LogUtils.error("发送crash log结束！！！！！！！");
                    n++;
                    if (n >= max) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

        // Placed after the try block so the slot is freed on both normal and failed runs.
        LogManager.sendThread = null;
    }
}
