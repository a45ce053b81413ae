package com.selterel.utils.common;

import android.os.SystemClock;
import android.widget.Chronometer;

/** Runs a chronometer that shows how long a live show has been on. */
public class CountdownHelper {

    /**
     * Starts the chronometer at the time elapsed from startTime to now. startTime is the server's
     * text of the start in seconds or milliseconds since the epoch; now is in milliseconds.
     */
    public void start(Chronometer chronometer, long now, String startTime) {
        if (chronometer == null) {
            return;
        }
        long start;
        try {
            start = Long.parseLong(startTime == null ? "" : startTime.trim());
        } catch (NumberFormatException e) {
            return;
        }
        // Values below 10^11 are taken as seconds and scaled to milliseconds, e.g. 90 becomes
        // 90000.
        if (start < 100000000000L) {
            start *= 1000;
        }
        // A start later than now is clamped to zero, so the chronometer never starts from a future
        // base.
        long elapsed = Math.max(0, now - start);
        // The base is on the elapsedRealtime clock, not the wall clock, so the elapsed span is
        // moved across clocks.
        chronometer.setBase(SystemClock.elapsedRealtime() - elapsed);
        chronometer.start();
    }
}
