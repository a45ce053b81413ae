/*
 * Times stalls between start() and stop() with SystemClock.elapsedRealtime. It keeps the longest
 * stall over 500 ms and the longest run of stops that each came within 3000 ms of the previous
 * stop. A startTime of 0 marks the watch as idle, so stop() without a prior start() changes
 * nothing. For example, stops at 10000, 12000 and 14000 raise the run to 2, and a further stop at
 * 20000 resets the current run but keeps the maximum.
 */
package com.zalnera.videoplayer.statistics;

import android.os.SystemClock;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * data access center watch
 */
public class MaxDACWatch {

    private long        mMaxDuration           = 0;

    private int         mContinuousCardonCount = 0;

    private int         mCardonCount           = 0;

    private long        mEndTime               = 0;

    long                startTime              = 0;

    public int getContinuousCardonCount() {
        return mContinuousCardonCount;
    }

    public long getMaxDuration() {
        return mMaxDuration;
    }

    /**
     * Clears the counts, the maximum and startTime but not mEndTime, so the first stop after a
     * reset is still compared with the last stop before it.
     */
    public void reset() {
        mCardonCount = 0;
        startTime = 0;
        resetMaxDuration();
    }

    public void resetMaxDuration() {
        mMaxDuration = 0;
        mContinuousCardonCount = 0;
    }

    public void setContinuousCardonCount(int continuousCardonCount) {
        mContinuousCardonCount = continuousCardonCount;
    }

    public void setMaxDuration(long maxDuration) {
        mMaxDuration = maxDuration;
    }
    
    public void start(){
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop(){
        if(startTime != 0){
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            if(mEndTime != 0){
                LogUtils.error("MaxDACWatch elapsedRealtime =" + elapsedRealtime + ",mEndTime =" + mEndTime);
                if(elapsedRealtime - mEndTime < 3000){
                    mCardonCount++;
                    
                    if (mContinuousCardonCount < mCardonCount) {
                        mContinuousCardonCount = mCardonCount;
                    }
                    LogUtils.error("MaxDACWatch cardonCount =" + mCardonCount);
                }else{
                    //卡顿次数重置
                    LogUtils.error("MaxDACWatch cardonCount =" + 0);
                    mCardonCount = 0;
                }
            }
                    
            mEndTime = elapsedRealtime;

            // Only stalls longer than 500 ms count toward the maximum: 700 counts, while 500 does
            // not.
            final long duration = mEndTime - startTime;
            LogUtils.error("MaxDACWatch duration =" + duration + ",mEndTime =" + mEndTime);
            startTime = 0;
            
            if (duration > 500) {
                if (mMaxDuration < duration) {
                    mMaxDuration = duration;
                }
            }
        }
    }
}
