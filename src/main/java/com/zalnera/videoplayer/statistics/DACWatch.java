package com.zalnera.videoplayer.statistics;

import android.os.SystemClock;

/**
 * A stopwatch of the DAC logs: it adds up its intervals (start ... pause or stop), counts how
 * many were started (num) and keeps whether the timed step succeeded.
 */
public class DACWatch {

    /** How many intervals were started. */
    public int num;

    private long total;
    /**
     * -1 marks no running interval. Any value >= 0 is the start time of the running one.
     */
    private long startTime = -1;
    private boolean succeed;

    public void start() {
        // A second start() while running is ignored, so num counts intervals, not calls.
        if (startTime < 0) {
            startTime = SystemClock.elapsedRealtime();
            num++;
        }
    }

    /** Ends the running interval; a later start() begins another one. */
    public void pause() {
        if (startTime >= 0) {
            // elapsedRealtime is monotonic and keeps counting in sleep, so a wall-clock change
            // can't make an interval negative.
            total += SystemClock.elapsedRealtime() - startTime;
            startTime = -1;
        }
    }

    public void stop(boolean succeed) {
        pause();
        this.succeed = succeed;
    }

    public boolean isSucceed() {
        return succeed;
    }

    /** The time (ms) of the ended intervals. */
    public long getDuration() {
        return total;
    }

    /** The time (ms) including the interval still running. */
    public long getDurationNoStop() {
        return startTime < 0 ? total : total + SystemClock.elapsedRealtime() - startTime;
    }
}
