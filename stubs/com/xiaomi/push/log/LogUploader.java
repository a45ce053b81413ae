// Stand-in for the Xiaomi push SDK, which no registry serves: only the members this program calls.
// The SDK's log uploader: packs log files and queues them; nothing is uploaded from here.
package com.xiaomi.push.log;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

class LogUploader {
    final Context context;
    final ConcurrentLinkedQueue<PackedLog> queue = new ConcurrentLinkedQueue<PackedLog>();

    LogUploader(Context context) {
        this.context = context;
    }

    /** One task of the uploader's queue: process() runs in the background, postProcess() after it. */
    abstract class Task {
        public abstract void process();

        public void postProcess() {
        }
    }

    /** A packed log file waiting for upload. */
    class PackedLog {
        final String firstText;
        final String secondText;
        final File file;
        final boolean flag;

        PackedLog(String firstText, String secondText, File file, boolean flag) {
            this.firstText = firstText;
            this.secondText = secondText;
            this.file = file;
            this.flag = flag;
        }
    }

    /** Schedules the next upload step after the delay; the stand-in keeps the queue as it is. */
    static void scheduleNext(LogUploader owner, long delay) {
    }
}
