package com.ixraren.qos;

import android.os.SystemClock;

/**
 * Counts timed intervals (seeks, stalls): how many were started and their total length in ms.
 */
public class TimeHelper {

    private long count;
    private long duration;
    private long startTime = -1;

    public void start() {
        // A start while an interval is already running is ignored and not counted twice.
        if (startTime < 0) {
            // elapsedRealtime also counts deep sleep and is not moved by changes to the wall
            // clock.
            startTime = SystemClock.elapsedRealtime();
            count++;
        }
    }

    public void stop() {
        // stop without a running start does nothing.
        if (startTime >= 0) {
            duration += SystemClock.elapsedRealtime() - startTime;
            startTime = -1;
        }
    }

    public void reset() {
        // An interval still running at reset is dropped, not added.
        count = 0;
        duration = 0;
        startTime = -1;
    }

    public long getCount() {
        return count;
    }

    public long getDuration() {
        return duration;
    }
}
