/*
 * Adds up the time between startTimer and stopTimer calls, counting a stretch only when it lasts
 * at least 500 ms. A startedAt of 0 means no stretch is open, so stopTimer and flush then do
 * nothing, and the getters add any open stretch on the fly. In this class, only clearAll writes
 * the public fields, and it zeroes them.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.os.SystemClock;

public class PlayDurationTimer {
    
    public long startTime;
    public long endTime;
    
    public int stallCount;
    public long lastPosition;
    public boolean stalled;

    private int thresholdMs = 500;

    private long startedAt;

    private long totalMs;

    private int stallTimes;
    
    public void startTimer() {
        this.startedAt = SystemClock.elapsedRealtime();
    }
    
    public void stopTimer() {
        if (this.startedAt != 0) {
            long elapsed = SystemClock.elapsedRealtime() - this.startedAt;
            
            // A stretch under 500 ms adds nothing and is not counted. Example: 300 ms is dropped;
            // 700 ms adds 700 to the total and 1 to the count.
            if (elapsed < thresholdMs) {
                elapsed = 0;
            } else {
                ++stallTimes;
            }

            totalMs += elapsed;
            this.startedAt = 0;
        }
    }

    /**
     * Closes a running stretch into the totals and starts the next one from now, so that a seek
     * splits the stretch it falls in.
     */
    public void flush() {
        if (this.startedAt != 0) {
            stopTimer();
            startTimer();
        }
    }

    public int getStallCount() {
        // Counts the open stretch once it exceeds 500 ms, and returns 0 whenever the total time
        // reads 0.
        if (getTotalStallTime() == 0) {
            return 0;
        } else if (startedAt > 0) {
            long elapsed = SystemClock.elapsedRealtime() - this.startedAt;
            if (elapsed > thresholdMs) {
                return stallTimes + 1;
            }
        }
        return stallTimes;
    }
    
    public void resetStats() {
        // Zeroes the totals but keeps an open stretch running, restarting it from now.
        if (startedAt > 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
        stallTimes = 0;
        totalMs = 0;
    }
    
    public void clearAll() {
        startedAt = 0;
        totalMs = 0;
        stallTimes = 0;
        
        stallCount = 0;
        lastPosition = 0;
        endTime = 0;
        startTime = 0;
        stalled = false;
    }

    public long getTotalStallTime() {
        // An open stretch adds its live length, and a sum under 500 ms then reads 0. Example:
        // totalMs 800 with 100 ms open gives 900; totalMs 0 with 300 ms open gives 0.
        long save = 0;
        if (startedAt == 0) {
            save = totalMs;
        } else {
            save = totalMs + (SystemClock.elapsedRealtime() - startedAt);
            if (save < thresholdMs) {
                save = 0;
            }
        }
        return save;
    }

}
