/*
 * Adds up elapsed time across start and stop pairs using SystemClock.elapsedRealtime, counts each
 * start, and skips intervals no longer than minDuration.
 */
package com.zalnera.statistics;

import android.os.SystemClock;

public class TimeHelper {

	private long minDuration = 0L;
	
	private long count = 0;
	private long startTime = 0;
	private long totalDuration = 0;
	
	public TimeHelper(long minTime) {
		this.minDuration = minTime;
	}
	
	public long getCount() {
		return count;
	}
	
	public long getDuration() {
		return totalDuration;
	}
	
	public void reset() {
		count = 0;
		startTime = 0;
		totalDuration = 0;
	}
	
	public void start() {
		startTime = SystemClock.elapsedRealtime();
		count++;
	}
	
	public void stop() {
		// A startTime of 0 marks no open interval, so a stop without a start, or a second stop,
		// changes nothing.
		if (startTime == 0)
			return;
		long duration = SystemClock.elapsedRealtime() - startTime;
		startTime = 0;
		//不超过最短时长的不记录
		if(duration > minDuration){
			// The test is strict, so with minDuration 500 an interval of exactly 500 ms is not
			// added.
			totalDuration += duration;
		}
	}
	
}
