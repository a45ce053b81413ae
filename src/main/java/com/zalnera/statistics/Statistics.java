/*
 * Tracks playback statistics for one video player and reports them as PLAY and PLAYONLINE events
 * through StatisticsFacade. Player lifecycle callbacks write a status code and counters into
 * public fields of the shared PPTVVideoViewManager. Buffer and drag figures come from QosManager,
 * watch time from a TimeHelper and peak buffering from a BufferTimeHelper. PlayInfo, PlayInfoKey
 * and PlayOnlineInfo turn that state into event maps, and getExtraParams adds the session id and
 * error code to each one. onSetDataSource zeroes the counters for a new source, onPrepared starts
 * a five-minute PlayOnlineTask timer and onStop cancels it. init must store a Context before
 * onEnterBackground runs, because that method dereferences it.
 */
package com.zalnera.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.ixraren.qos.QosManager;
import com.mivaro.newstatistics.StatisticsFacade;
import com.mivaro.newstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class Statistics {

	/**
	 * Set only by init and null until then; every report passes it on to StatisticsFacade.
	 */
	private Context context = null;

	/**
	 * Set by onPrepared, which replaces any earlier timer, and nulled by onStop after it is
	 * cancelled.
	 */
	private Timer onlineTimer = null;

	public long mCurrentTime = 0;

	/**
	 * A minimum of 0 means every positive interval between start and stop is added to the watch
	 * time.
	 */
	private TimeHelper watchTimer = new TimeHelper(0);

	/**
	 * Times buffering spans between onBuffer(true) and onBuffer(false), and supplies the peak
	 * buffering count and duration.
	 */
	private BufferTimeHelper bufferTimer = new BufferTimeHelper( this);

	private QosManager qosManager;

	private PPTVVideoViewManager viewManager;

	public Statistics(PPTVVideoViewManager viewManager, QosManager qosManager) {

		this.viewManager = viewManager;
		this.qosManager = qosManager;
	}
	
	/**
	 * Builds a fresh map for each event: pgid is the session id, and err is the error code turned
	 * into a string by concatenation with "".
	 */
	public Map<String, String> getExtraParams() {

		Map<String, String> params = new HashMap<String, String>();

		params.put("pgid", viewManager.s_sid);
		params.put("err", viewManager.s_player_errorcode + "");

		return params;
	}

	public PPTVVideoViewManager getPptvVideoViewManager() {
		return viewManager;
	}

	public QosManager getQosManager() {
		return qosManager;
	}

	public void init(Context mContext) {
		context = mContext;
	}

	public void onBuffer(boolean isBuffer) {
		LogUtils.error("Statistics onBuffer: " + isBuffer);

		// 播放状态改成缓冲或继续
		viewManager.s_play_status = isBuffer ? 2 : 4;

		// At the end of buffering the span is closed first, so the maximums copied below include
		// the span that just ended.
		if (isBuffer)
			bufferTimer.start();
		else {
			bufferTimer.stop();
			viewManager.s_max_buffer_count = bufferTimer
					.getContinuousCardonCount();
			viewManager.s_max_buffer_time = bufferTimer.getMaxDuration();
		}

		// 结束缓冲更新缓冲次数和缓冲时间
		if (!isBuffer) {
			// Totals are read from QosManager, not counted here: count is key 12000 plus key
			// 11000, and time is key 12001 plus key 11001. For example "3" and "2" give 5. Keys
			// 11000 and 11001 are also the drag figures, so seeks are included in these totals.
			viewManager.s_buffer_count = ParseUtil.parseInt(qosManager
					.getCurrent(12000))
					+ ParseUtil.parseInt(qosManager
							.getCurrent(11000));
			viewManager.s_buffer_time = ParseUtil.parseInt(qosManager
					.getCurrent(12001))
					+ ParseUtil.parseInt(qosManager
							.getCurrent(11001));
		}
	}

	/**
	 * 退到后台
	 */
	public void onEnterBackground() {
		LogUtils.error("Statistics onEnterBackground");

		// With neither a session id nor a channel id there is nothing to report, so no state
		// changes and the watch timer keeps running.
		if (TextUtils.isEmpty(viewManager.s_sid) && TextUtils.isEmpty(viewManager.s_cid))
			return;

		// 播放状态改成退出
		viewManager.s_play_status = 6;

		// 播放时长
		watchTimer.stop();
		// stop comes first so the open interval is added before the total is read; the long
		// milliseconds are narrowed to int.
		viewManager.s_watch_time = (int) (watchTimer.getDuration());

		// 缓冲次数和缓冲时长
		viewManager.s_buffer_count = ParseUtil.parseInt(qosManager
				.getCurrent(12000))
				+ ParseUtil.parseInt(qosManager
						.getCurrent(11000));
		viewManager.s_buffer_time = ParseUtil.parseInt(qosManager
				.getCurrent(12001))
				+ ParseUtil.parseInt(qosManager
						.getCurrent(11001));

		// 拖拽次数和拖拽时长
		viewManager.s_drag_count = ParseUtil.parseInt(qosManager
				.getCurrent(11000));
		viewManager.s_drag_time = ParseUtil.parseInt(qosManager
				.getCurrent(11001));

		// 3.发送play统计
		Map<String, String> map = (new PlayInfo()		).fill(this);
		// An event is sent only when PlayInfo yields a non-empty map; this path passes the
		// application context instead of the stored one.
		if (map != null && map.size() > 0) {
			StatisticsFacade.trackEventWithExtras(context
					.getApplicationContext(), StatisticConstant.DataType.PLAY,
					map, getExtraParams());
		}

		// 4.重置最大缓冲时长
		resetMaxDuration();
	}

	/**
	 * Marks the failure without sending an event; onPlayError both marks it and reports it.
	 */
	public void onError() {
		LogUtils.error("Statistics onError");
		viewManager.s_play_status = 5;
		viewManager.s_play_success = 0;
	}

	/**
	 * Closing the watch interval here keeps paused time out of s_watch_time until onStart opens a
	 * new interval.
	 */
	public void onPause() {

		LogUtils.error("Statistics onPause");
		// 0.状态
		viewManager.s_play_status = 3;

		// 1.更新播放总时长
		watchTimer.stop();
	}

	/**
	 * 发送play统计
	 */
	public void onPlay() {
		
		if (TextUtils.isEmpty(viewManager.s_sid) && TextUtils.isEmpty(viewManager.s_cid))
			return;

		// 播放状态改成播放
		viewManager.s_play_status = 1;

		// 播放是否成功
		viewManager.s_play_success = 1;

		// Builds its map with PlayInfoKey, unlike the other PLAY reports, which use PlayInfo.
		Map<String, String> map = new PlayInfoKey().fill(this);
		if (map == null || map.size() == 0)
			return;
		StatisticsFacade.trackEventWithExtras(context,
				StatisticConstant.DataType.PLAY, map, getExtraParams());
	}

	/**
	 * 播放错误 [播放失败之前必须确保将s_player_errorcode设置到PPTVVideoViewManager里]
	 * 
	 * @param errorMessage
	 */
	public void onPlayError(String errorMessage) {

		// Has no session-id check and leaves the timers running; the error code reaches the event
		// only through getExtraParams.
		viewManager.s_play_status = 5;
		viewManager.s_play_success = 0;

		Map<String, String> map = new PlayInfo().fill(this);
		if (map != null && map.size() > 0) {
			StatisticsFacade.trackEventWithExtras(context,
					StatisticConstant.DataType.PLAY, map, getExtraParams());
		}
	}

	public void onPrepared() {
		LogUtils.error("Statistics onPrepared");

		if (TextUtils.isEmpty(viewManager.s_sid) && TextUtils.isEmpty(viewManager.s_cid))
			return;
		
		viewManager.s_play_status = 1;
		viewManager.s_play_success = 1;

		// Cancelling the old timer keeps repeated onPrepared calls from leaving more than one
		// online task scheduled.
		if (onlineTimer != null) {
			onlineTimer.cancel();
			if (onlineTimer != null) {
				onlineTimer.purge();
			}
			onlineTimer = null;
		}

		PlayOnlineTask task = new PlayOnlineTask(context, this, qosManager);
		onlineTimer = new Timer();
		// A delay of 0 sends the first online report at once, then repeats every 5 × 60 × 1000 =
		// 300000 ms on the Timer's own thread.
		onlineTimer.schedule(task, 0, 5 * 60 * 1000);
	}

	/**
	 * 拖拽时处理
	 */
	public void onSeek(boolean seekTo) {
		LogUtils.error("Statistics onSeek: " + seekTo);

		// Uses the same codes as buffering: 2 while seeking and 4 once the seek finishes.
		viewManager.s_play_status = (seekTo ? 2 : 4);

		// 拖拽次数和拖拽时长
		// 开始拖拽的时候，不加。当seek结束的时候，重新获取信息
		if (!seekTo) {
			// QoS values are read only when the seek ends, so the figures include the seek that
			// just finished.
			viewManager.s_drag_count = ParseUtil.parseInt(qosManager
					.getCurrent(11000));
			viewManager.s_drag_time = ParseUtil.parseInt(qosManager
					.getCurrent(11001));
		}
	}

	/**
	 * 设置视频播放地址 [这个是所有统计的清零函数] [所有的参数都在这为初始化]
	 */
	public void onSetDataSource() {
		LogUtils.error("onSetDataSource: " + "ControlMode=" + viewManager.s_controlmode + ", UserMode=" + viewManager.s_userMode + ", MembershipId=" + viewManager.s_userName + ", VipType=" + viewManager.s_userType + ", PhoneCode=" + viewManager.s_phone_code
				+ ", ext=" + viewManager.s_common_ext);

		// Resets the per-source counters and the watch time; bufferTimer is not touched here, and
		// only its maximum is cleared, through resetMaxDuration.
		viewManager.s_play_status = 1;

		// 都可以清零了
		viewManager.s_buffer_count = 0;
		viewManager.s_buffer_time = 0;
		viewManager.s_drag_count = 0;
		viewManager.s_drag_time = 0;
		viewManager.s_play_delay = 0;
		viewManager.s_max_buffer_count = 0;
		viewManager.s_max_buffer_time = 0;
		watchTimer.reset();
	}

	public void onStart() {
		LogUtils.error("Statistics onStart");
		viewManager.s_play_status = 1;
		// A second onStart without a stop overwrites the open start time, so the earlier interval
		// is dropped.
		watchTimer.start();
	}

	public void onStop() {
		LogUtils.error("Statistics onStop");

		// This is the only method that tolerates a null viewManager; all the others dereference it
		// at once.
		if (viewManager == null) {
			return;
		}

		if (TextUtils.isEmpty(viewManager.s_sid) && TextUtils.isEmpty(viewManager.s_cid))
			return;

		// 播放状态改成结束
		viewManager.s_play_status = 5;

		// 缓冲次数和缓冲时长
		viewManager.s_buffer_count = ParseUtil.parseInt(qosManager
				.getCurrent(12000))
				+ ParseUtil.parseInt(qosManager
						.getCurrent(11000));
		viewManager.s_buffer_time = ParseUtil.parseInt(qosManager
				.getCurrent(12001))
				+ ParseUtil.parseInt(qosManager
						.getCurrent(11001));

		// 拖拽次数和拖拽时长
		viewManager.s_drag_count = ParseUtil.parseInt(qosManager
				.getCurrent(11000));
		viewManager.s_drag_time = ParseUtil.parseInt(qosManager
				.getCurrent(11001));

		// Stopping before reading includes the current interval; a second stop adds nothing
		// because TimeHelper ignores a stop with no open interval.
		watchTimer.stop();
		viewManager.s_watch_time = (int) watchTimer.getDuration();

		// 1.发送play统计
		Map<String, String> map = (new PlayInfo()).fill(this);
		if (map != null && map.size() > 0) {
			StatisticsFacade.trackEventWithExtras(context,
					StatisticConstant.DataType.PLAY, map, getExtraParams());
		}

		// 2.停掉定时器
		if (onlineTimer != null) {
			onlineTimer.cancel();
			onlineTimer.purge();
			onlineTimer = null;
		}

		// 3.发送一次在线用户统计
		Map<String, String> map1 = new PlayOnlineInfo().fill(this);
		if (map1 != null && map1.size() > 0) {
			StatisticsFacade.trackEventWithExtras(context,
					StatisticConstant.DataType.PLAYONLINE, map1,
					getExtraParams());
		}

		// 4.重置最大缓冲时长
		resetMaxDuration();
	}

	/**
	 * Clears the bufferTimer maximum; the report methods call it only after their event has been
	 * sent.
	 */
	public void resetMaxDuration() {
		bufferTimer.resetMaxDuration();
	}
}
