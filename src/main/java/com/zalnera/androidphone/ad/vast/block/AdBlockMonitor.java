/*
 * Measures how long ad buffering lasts and calls a listener when a stall runs past a threshold.
 * onBufferingStart() posts the first timeout, and onBufferingEnd() or onPrepared() cancels it and
 * adds the elapsed time to the totals. The second timeout is posted only by
 * scheduleSecondTimeout(). Whichever timeout message is handled first clears both, so only one
 * listener fires.
 */
package com.zalnera.androidphone.ad.vast.block;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.zalnera.android.util.LogUtils;

/**
 * 用来监视广告的卡顿情况，如果超出阈值，触发回调
 */
public class AdBlockMonitor{
	
	/**
	 * Handler() binds to the looper of the constructing thread, so the monitor must be created on
	 * a looper thread such as the main thread. Timeouts and listener calls then run on that
	 * thread.
	 */
	private MonitorHandler handler = new MonitorHandler();
	
	private AdBlockListener firstListener;
	private AdBlockListener secondListener;
	
	private long firstTimeoutMs;
	private long secondTimeoutMs;
	
	private long bufferStartTime;
	private long lastBufferCost;
	private long totalBufferCost;
	private boolean buffering;

	/**
	 * The second timeout is not cancelled by onBufferingEnd(); only reset() or a handled timeout
	 * removes it.
	 */
	public void scheduleSecondTimeout() {
		if (secondListener != null && secondTimeoutMs > 0) {
			handler.sendEmptyMessageDelayed(MonitorHandler.MESSAGE_SECOND_TIME_OUT, secondTimeoutMs);
		}
	}
	
	/**
	 * The new value takes effect at the next onBufferingStart(); a timeout already posted keeps
	 * its old delay.
	 */
	public void setFirstTimeout(long timeoutMs, AdBlockListener listener) {
		this.firstTimeoutMs = timeoutMs;
		this.firstListener = listener;
	}
	
	public void onPrepared() {
		LogUtils.info("adlog: ADBlock prepare end");
		onBufferingEnd();
	}
	
	public void setSecondTimeout(long timeoutMs, AdBlockListener listener) {
		this.secondTimeoutMs = timeoutMs;
		this.secondListener = listener;
	}
	
	/**
	 * 卡顿开始
	 */
	public void onBufferingStart() {
		// A second start without an end is ignored, so the first start time and its pending
		// timeout stay in place.
		if (buffering) {
			LogUtils.error("adlog: ADBlock Call onBufferingEnd to stop the last buffering");
		} else {
			buffering = true;
			bufferStartTime = SystemClock.elapsedRealtime();
			lastBufferCost = 0;
			
			if (firstListener != null && firstTimeoutMs > 0) {
				handler.sendEmptyMessageDelayed(MonitorHandler.MESSAGE_FIRST_TIME_OUT, firstTimeoutMs);
			}
			LogUtils.info("adlog: ADBlock buffering start");
		}
	}

	/**
	 * 卡顿结束
	 */
	public void onBufferingEnd() {
		if (!buffering) {
			LogUtils.error("adlog: ADBlock Call onBufferingStart first to start monitor");
		} else {
			// Ending the stall before the first timeout stops it from firing. Example: with a 3000
			// ms timeout and a 2000 ms stall, no callback fires, lastBufferCost is 2000 and the
			// total grows by 2000.
			handler.removeMessages(MonitorHandler.MESSAGE_FIRST_TIME_OUT);
			buffering = false;
			lastBufferCost = SystemClock.elapsedRealtime() - bufferStartTime;
			LogUtils.info("adlog: ADBlock buffering end, buffering cost : " + lastBufferCost);
			totalBufferCost += lastBufferCost;
		}
	}
	
	/**
	 * 获取上一次缓冲消耗
	 */
	public long getLastBufferCost() {
		return lastBufferCost;
	}
	
	/**
	 * lastBufferCost is kept, so getLastBufferCost() still reports the last stall after a reset.
	 */
	public void reset() {
		LogUtils.error("adlog: ADBlock reset ");
		handler.removeMessages(MonitorHandler.MESSAGE_FIRST_TIME_OUT);
		handler.removeMessages(MonitorHandler.MESSAGE_SECOND_TIME_OUT);
		buffering = false;
		bufferStartTime = 0;
		totalBufferCost = 0;
	} 
	
	private class MonitorHandler extends Handler {
		public static final int MESSAGE_FIRST_TIME_OUT = 1;
		public static final int MESSAGE_SECOND_TIME_OUT = 2;
		
		@Override
		public void handleMessage(Message msg) {
			removeMessages(MESSAGE_FIRST_TIME_OUT);
			removeMessages(MESSAGE_SECOND_TIME_OUT);
			
			if (msg.what == MESSAGE_FIRST_TIME_OUT) {
				LogUtils.error("adlog: ADBlock blocked, cost : " + firstTimeoutMs);
				firstListener.onBlocked();
			} else if (msg.what == MESSAGE_SECOND_TIME_OUT) {
				LogUtils.error("adlog: ADBlock blocked, cost : " + secondTimeoutMs);
				secondListener.onBlocked();
			}
		}
	}
	
	public interface AdBlockListener {
		public void onBlocked();
	}
}
