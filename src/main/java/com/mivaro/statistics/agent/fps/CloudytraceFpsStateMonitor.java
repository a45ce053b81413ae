/*
 * Measures frame rate with Choreographer frame callbacks and reports windows that render too few
 * frames. start() posts the first callback. Each doFrame reposts itself through dealFrame, which
 * counts frames over windows of about one second. When a window closes with a count above zero but
 * below the configured latency value, an AdrAddTask is submitted to StatisticsService, at most
 * once every ten seconds. That task hands the window length, frame count and page info to
 * TraceMachine.syncAdrData. stop(), or the first-resume state, removes the callback.
 */
package com.mivaro.statistics.agent.fps;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Choreographer;

import com.mivaro.statistics.agent.tracing.TraceMachine;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsHelper;
import com.mivaro.statistics.tools.StatisticsService;

/****************************************************
 * 功能说明: 卡顿数据监测
 ******************************************************/
public final class CloudytraceFpsStateMonitor {
	/**
	 * Lazily created shared instance; getInstance is the only place it is assigned.
	 */
	private static CloudytraceFpsStateMonitor instance;
	/**
	 * Wall-clock start, in ms, of the current counting window.
	 */
	private long lastTime = 0;
	/**
	 * Frames counted in the current window; reset to 0 whenever a window closes.
	 */
	private long curSm = 0;
	private Choreographer cgrapher;
	/**
	 * Keeps initChoreographer from posting again until the next frame arrives, because doFrame
	 * clears it.
	 */
	private boolean initFlag = false;
	private Choreographer.FrameCallback callback = null;

	protected CloudytraceFpsStateMonitor() {
		// 只有大于16的版本才回调
		if (Build.VERSION.SDK_INT > 16) {
			// Choreographer.getInstance is bound to the calling thread's Looper, so the thread
			// that first calls getInstance() decides which frames are observed.
			cgrapher = Choreographer.getInstance();
		}
	}

	public static CloudytraceFpsStateMonitor getInstance() {
		if (instance == null) {
			instance = new CloudytraceFpsStateMonitor();
		}
		return instance;
	}

	/**
	 * Bridges Choreographer frames to the monitor; each call clears initFlag and then runs
	 * dealFrame.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	class CallbackImpl implements Choreographer.FrameCallback {
		final CloudytraceFpsStateMonitor monitor;

		CallbackImpl(CloudytraceFpsStateMonitor monitor) {
			this.monitor = monitor;
		}

		@Override
		public void doFrame(long frameTimeNanos) {
			CloudytraceFpsStateMonitor.setInitFlag(this.monitor, false);
			this.monitor.dealFrame(frameTimeNanos);
		}

	}

	/**
	 * Returns without posting when collection is disabled. Otherwise it starts a fresh window and
	 * posts the first callback, once per pending frame.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initChoreographer() {
		if (!StatisticsHelper.needCollectAdrData()) {
			StatLog.logErrorMessage("未获取到采样率，或者服务端下发停用卡顿检测");
			return;
		} else if (Build.VERSION.SDK_INT >= 16) {

			if (!this.initFlag) {
				this.initFlag = true;
				if (this.callback == null) {
					this.callback = new CallbackImpl(this);
				}
				this.curSm = 0L;
				this.lastTime = System.currentTimeMillis();
				this.cgrapher.postFrameCallback(this.callback);
			}
		} else {
			StatLog.logErrorMessage("手机版本太低 " + Build.VERSION.SDK_INT + "，无法获取帧信息.");
		}
		return;
	}

	/**
	 * Static setter that returns the value it stored.
	 */
	public static boolean setInitFlag(CloudytraceFpsStateMonitor monitor, boolean initFlag) {
		monitor.initFlag = initFlag;
		return initFlag;
	}

	/**
	 * The callback is reposted first, so the next frame arrives even when no report is made.
	 * Example: with a latency setting of 50, a window of 1016 ms holding 40 frames submits
	 * AdrAddTask(1016, 40).
	 */
	@TargetApi(16)
	public final void dealFrame(long frameTimeNanos) {
		if (Build.VERSION.SDK_INT >= 16) {
			this.cgrapher.postFrameCallback(this.callback);

			if (!StatisticsService.getInstance().isFirstResume()) {
				long nowTime = System.currentTimeMillis();
				long spendTime = nowTime - this.lastTime;
				// Only frames that arrive before 1000 ms have passed are counted; the frame that
				// closes the window is not added.
				if (spendTime >= 1000) {
					int sampleRate = StatisticsService.getInstance().getSetting().getAdrFramesLatency();

					// A count of 0 is never reported, and the comparison with sampleRate is
					// strict.
					if (curSm > 0 && this.curSm < sampleRate) {
						StatLog.logDebugLine("nowTime - lastTime = " + spendTime + ", curSm = " + curSm);
						// lastAddTimeStamp starts at 0, so the first qualifying window is
						// reported; later ones must come at least 10000 ms after the last report.
						if (nowTime - this.lastAddTimeStamp >= 10000L) {
							if (!StatisticsHelper.needCollectAdrData()) {
								stop();
								// Returning here skips the window reset, but stop() has already
								// removed the callback.
								return;
							}
							// The report runs as a task on StatisticsService instead of inside the
							// frame callback.
							StatisticsService.getInstance().submitTask(new AdrAddTask(spendTime, curSm));
							this.lastAddTimeStamp = nowTime;
						}
					}
					this.curSm = 0L;
					this.lastTime = System.currentTimeMillis();
				} else {
					this.curSm += 1L;
				}
			} else {
				// Removes the callback that was just reposted, so counting halts until start() is
				// called again.
				this.cgrapher.removeFrameCallback(this.callback);
			}
		}
	}

	/**
	 * 上次采集时间戳
	 */
	private long lastAddTimeStamp = 0L;

	/**
	 * Carries one window's duration and frame count to the task thread.
	 */
	class AdrAddTask implements Runnable {
		long spendTime = 0L;
		long smValue = 0L;

		AdrAddTask(long spendTime, long smValue) {
			this.spendTime = spendTime;
			this.smValue = smValue;
		}

		@Override
		public void run() {
			try {
				// Index 0 is passed as the page trace and index 1 as the top page name; any
				// exception, including a short array, is silently dropped.
				String[] pageInfo = StatisticsService.getInstance().getPageTrace();
				TraceMachine.syncAdrData(this.spendTime, pageInfo[0], pageInfo[1], this.smValue);
				StatLog.logDebugLine("已添加卡顿数据到队列");
			} catch (Exception e) {
			}
		}
	}

	/***
	 * 开始检测
	 */
	public final void start() {
		// When cgrapher is null (SDK 16 or lower) nothing is posted; exceptions are only logged.
		try {
			if (this.cgrapher != null) {
				initChoreographer();
			} else {
				StatLog.logErrorMessage("无法获取卡顿信息，应用版本太低");
			}
		} catch (Exception e) {
			StatLog.logError("start adrCheck failure, " + e.getMessage());
		}
	}

	/***
	 * 停止检测
	 */
	@TargetApi(16)
	public final void stop() {
		// Removing the callback and clearing initFlag lets a later start() post again.
		try {
			if (this.cgrapher != null) {
				this.cgrapher.removeFrameCallback(this.callback);
			}
			setInitFlag(this, false);
		} catch (Exception e) {
			StatLog.logError("stop adrCheck failure, " + e.getMessage());
		}
	}
}
