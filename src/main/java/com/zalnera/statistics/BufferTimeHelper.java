/*
 * Times buffering stalls from paired start() and stop() calls on the elapsed-realtime clock. It
 * keeps their count, total and longest duration. It also tracks the longest run of stops that each
 * follow the previous one within 3 seconds.
 */
package com.zalnera.statistics;

import android.os.SystemClock;

public class BufferTimeHelper {
    private long maxDuration = 0;
    private long lastStopTime = 0;
    private int continuousCounter = 0;//累积计算
    private long count = 0;//播放时间中缓冲次数
    private long startTime = 0;
    private long duration = 0;//播放时间中缓冲时长
    private int continuousCardonCount = 0;//连续卡顿次数(以3秒为规则(同一时间内多次缓冲为一次卡顿))

    public int getContinuousCardonCount() {
        return continuousCardonCount;
    }

    public long getCount() {
        return count;
    }

    public long getDuration() {
        return duration;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public void reset() {
        continuousCounter = 0;
        count = 0;
        startTime = 0;
        duration = 0;
        // lastStopTime is not cleared, so the first stop after a reset can still chain with the
        // last stop before it.
        resetMaxDuration();
    }

    /**
     * Also zeroes the live maximum-buffer fields on the shared view manager, which the live
     * reports read.
     */
    public void resetMaxDuration()
    {
        maxDuration = 0;
        continuousCardonCount = 0;

        statistics.getPptvVideoViewManager().s_max_buffer_count = 0;
        statistics.getPptvVideoViewManager().s_max_buffer_time = 0;

    }


    public void setContinuousCardonCount(int x) {
        continuousCardonCount = x;
    }

    public void setMaxDuration(long x) {
        maxDuration = x;
    }
    private Statistics statistics;
    public BufferTimeHelper(Statistics statistics){
        this.statistics = statistics;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        // A stop without a matching start is ignored.
        if (0 == startTime)
            return;

        long endTime = SystemClock.elapsedRealtime();
        if (0 != lastStopTime) {
            // Stops at 10000, 12000 and 14500 ms raise the counter to 1 then 2; a stop at 20000 ms
            // resets it to 0, while the peak stays 2.
            if (endTime - lastStopTime < 3000) {
                continuousCounter++;
                if (continuousCardonCount < continuousCounter) {
                    continuousCardonCount = continuousCounter;
                }
            } else {
                continuousCounter = 0;
            }
        }

        lastStopTime = endTime;


        long cardon_time = endTime - startTime;
        startTime = 0;
        // Stalls of 500 ms or less are not counted, though they still moved lastStopTime above.
        if (cardon_time > 500) {
            if (maxDuration < cardon_time) {
                maxDuration = cardon_time;
            }
            count++;
            duration += cardon_time;
        }
    }
}
