/*
 * Playback clock whose raw time is elapsedRealtime minus startTime minus offset; pauses, seeks and
 * syncs all work by shifting offset. tick() samples the clock once per frame and keeps the last
 * 100 sample times for an average frame time. With smoothing on, it moves smoothTime toward the
 * raw time in steady steps, and getTime reports that value.
 */
package com.zalnera.androidphone.danmuv2.controller;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedList;

/**
 * 弹幕计时器
 */
public class DanmuTimer {

	private LinkedList<Long> frameTimes = new LinkedList<Long>();
	/**
	 * Smallest step in milliseconds that smoothTime advances per tick.
	 */
	private static int frameInterval = 16;

	private boolean paused;
	private boolean smoothing;
	private long offset;
	private long currentTime;
	private long smoothTime;
	private long lastTime;
	private long pauseTime;
	private long startTime;
	private long lastDelta;
	private long syncOffset;

	public DanmuTimer() {
		this(0);
	}

	public DanmuTimer(long time) {
		this.startTime = SystemClock.elapsedRealtime();
		// offset starts at -time, so the first tick reports time plus the elapsed real time.
		this.offset -= time;
		this.currentTime = time;
		this.smoothTime = currentTime;
		this.lastTime = currentTime;
		this.paused = false;
	}

	private void adjustSmoothed() {
		long span = currentTime - smoothTime;
		long average = Math.max(frameInterval, this.getAverageFrameTime());
		// When more than one second apart, smoothTime snaps to the raw time. Otherwise it moves at
		// least 16 ms: for example, average 16 and span 48 give 16 + 48/16 = 19.
		if (Math.abs(span) > 1000) {
			smoothTime = currentTime;
			lastTime = smoothTime;
		} else {
			smoothTime += Math.max(frameInterval, average + (span / frameInterval));
		}
	}

	public void tick() {
		// While paused the clock is frozen and the delta is 0.
		if (paused) {
			lastDelta = 0;
		} else {
			currentTime = SystemClock.elapsedRealtime() - offset - startTime;
			lastDelta = this.getTime() - lastTime;
			lastTime = this.getTime();
			frameTimes.add(currentTime);
			if (frameTimes.size() > 100) {
				frameTimes.removeFirst();
			}
			if (smoothing) {
				adjustSmoothed();
			}

			if (syncOffset != 0) {
				offset += syncOffset;
			}
		}
	}

	public void syncTo(long time) {
		long now = this.getTime();
		long deltaSeconds = now - time;
		// Gaps over one second are applied at once. Smaller gaps become a per-tick offset step of
		// delta/62 (62 = 1000/16); for example, a 620 ms gap gives 10 ms per tick.
		if (Math.abs(deltaSeconds) > 1000) {
			Log.d("DanmuTimer", "More than 1 seconds has been synchronized");
			this.offset = this.offset + deltaSeconds;
			syncOffset = 0L;
		} else {
			syncOffset = (1000 / frameInterval) != 0 ? (deltaSeconds / (1000 / frameInterval)) : 0;
			Log.d("DanmuTimer", "DanmuTimer synchronized time :" + deltaSeconds);
		}
	}

	public void setSmoothing(boolean smoothing) {
		this.smoothing = smoothing;
	}

	public void pause() {
		if (paused)
			return;
		pauseTime = SystemClock.elapsedRealtime();
		paused = true;
	}

	public void seekTo(long time) {
		long deltaTime = time - currentTime;
		// Shifting offset by the jump makes later ticks continue from time. Frame samples are
		// dropped so the average starts over.
		offset -= deltaTime;
		currentTime = paused ? time : SystemClock.elapsedRealtime() - offset - startTime;
		smoothTime = currentTime;
		lastTime = this.getTime();
		frameTimes.clear();
	}

	public void resume() {
		if (!paused) {
			return;
		}
		long deltaTime = SystemClock.elapsedRealtime() - pauseTime;
		// Adding the paused span to offset keeps the paused time out of playback time.
		offset += deltaTime;
		paused = false;
	}

	public long getTime() {
		return smoothing ? smoothTime : currentTime;
	}

	public long getDelta() {
		return lastDelta;
	}

	public long getAverageFrameTime() {
		int count = frameTimes.size();
		// Divides the span of the stored samples by their count: samples 0, 16 and 32 give 32/3 =
		// 10. With no samples it returns 0.
		return count == 0 ? 0 : (frameTimes.getLast() - frameTimes.getFirst()) / count;
	}

}
