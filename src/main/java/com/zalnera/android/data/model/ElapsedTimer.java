/*
 * Measures elapsed time across start/pause segments using SystemClock.elapsedRealtime.
 * segmentStart is 0 whenever no segment is open. pause folds the open segment into
 * accumulatedMillis, and finish freezes the sum into totalMillis.
 */
package com.zalnera.android.data.model;

import android.os.SystemClock;

/**
 * 计时器
 * 
 *
 */
public class ElapsedTimer {

    /**
     * Counts how many new segments start() opened. Starting while a segment is already open does
     * not count.
     */
    public int startCount;

    long accumulatedMillis = 0;

    long segmentStart = 0;

    /**
     * 总时间
     */
    long totalMillis = 0;

    boolean finalized = false;

    boolean running = false;

    public ElapsedTimer() {

    }

    /**
     * nowMillis becomes the segment start and is later subtracted from elapsedRealtime, so it must
     * come from that clock.
     */
    public ElapsedTimer(long nowMillis) {
        running = true;
        segmentStart = nowMillis;
    }

    /**
     * 停止计时
     * 
     * @param done
     *            播放完成
     */
    public void finish(boolean done) {
        running = false;
        // If nothing was ever measured, nothing changes, including finalized. Example: 3000 ms
        // accumulated plus an open segment started 2000 ms ago gives a total of 5000.
        if (segmentStart > 0 || accumulatedMillis > 0) {
            finalized = done;
            if (segmentStart <= 0) {
                totalMillis = accumulatedMillis;
            } else {
                totalMillis = SystemClock.elapsedRealtime() - segmentStart
                        + accumulatedMillis;
            }
            segmentStart = 0;
            accumulatedMillis = 0;
        }
    }

    public boolean isFinalized() {
        return finalized;
    }

    public long getTotalTime() {
        if (running) {
            // Closes the timer with done=false when it is still running. pause alone does not
            // clear running.
            finish(false);
        }
        return totalMillis;
    }

    /**
     * 开始计时
     */
    public void start() {
        running = true;
        if (segmentStart <= 0) {
            segmentStart = SystemClock.elapsedRealtime();
            startCount++;
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (segmentStart > 0) {
            accumulatedMillis = SystemClock.elapsedRealtime() - segmentStart
                    + accumulatedMillis;
        }
        segmentStart = 0;
    }

    /**
     * 计时总时间
     */
    public long getElapsedTime() {
        // Once finish has stored a positive total, that frozen value wins over any later segments.
        if (totalMillis > 0) {
            return totalMillis;
        }
        return segmentStart <= 0 ? accumulatedMillis : SystemClock
                .elapsedRealtime() - segmentStart + accumulatedMillis;
    }
}
