/*
 * Checks the shared BitmapPoolMonitor in a loop and, whenever the monitor's interval has passed,
 * logs the Fresco bitmap counter's current count and size beside the monitor's max values.
 */
package com.zalnera.imageloader;

import android.util.Log;

class BitmapPoolLogger implements Runnable {
    /**
     * Must be assigned before run starts, since each pass reads its flag, timing fields and
     * counter.
     */
    BitmapPoolMonitor monitor;

    @Override
    public void run() {
        // Logs pool statistics at most once per interval while the monitor is running
        while (monitor.running) {
            // lastLogTime starts at 0, so the first pass logs at once; with 500 ms and a log at
            // 1000, a check at 1499 skips and one at 1500 logs.
            if (System.currentTimeMillis() - monitor.lastLogTime >= monitor.logIntervalMs) {
                monitor.lastLogTime = System.currentTimeMillis();
                Log.i("PPTV Fresco", String.format("bitmap pool  count->%s   maxCount->%s      size->%s   maxSize->%s",
                        monitor.bitmapPool.getCount(), monitor.maxCount, monitor.bitmapPool.getSize(), monitor.maxSize));
            }
        }
    }
}
