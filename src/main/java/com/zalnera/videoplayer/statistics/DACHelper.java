/*
 * Gathers playback statistics for one play session and reports them. The player drives it through
 * onPrepare status codes, which create and stop timing watches, count seeks and stalls, and split
 * buffering into seek-caused and ordinary stalls; addSeekNum and onSeekComplete bracket each seek
 * for that split. init must supply a Context before the new-start status, or no DacPlayBackInfo is
 * built and the report is skipped. When a session ends by finish, error or reset, finishPlayback
 * stops the watches, copies counters, the public stat fields and values held by
 * PPTVVideoViewManager into the info object, hands it to DACService and clears all per-session
 * state.
 */
package com.zalnera.videoplayer.statistics;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.videoplayer.BaseMediaPlayer;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.UnicomConfig;
import com.zalnera.videoplayer.utils.UtilMethod;

public class DACHelper {
	/**
	 * Threshold in milliseconds, compared with SystemClock.elapsedRealtime differences: a stall
	 * must last longer than this to count as a block, and buffering that starts within this time
	 * after a seek completes is treated as seek buffering.
	 */
	public static final int BUFFER_BLOCK_TIME = 500;
	public static final int PHASE_INIT = 10;
	public static final int PHASE_DETAIL = 20;
	public static final int PHASE_BOXPLAY = 30;
	public static final int PHASE_M3U8SDK = 40;
	public static final int PHASE_AD_FINISH = 50;
	public static final int PHASE_PLAY = 60;
	/**
	 * Reason codes passed to finishPlayback; only ERRORCODEFINISH (0) makes it stop the prepare,
	 * download, buffer and view watches as succeeded.
	 */
	public static final int ERRORCODEFINISH = 0;
	public static final int ERRORCODEMANUE = 1;
	public static final int ERRORCODEERROR = 2;
	public DacPlayBackInfo dacPlaybackInfo;

	private boolean seekBuffering;
	/**
	 * Set when a seek begins and cleared to 0 by onSeekComplete, so a nonzero value means a seek
	 * is still running; seekCompleteTime keeps when the last one ended.
	 */
	private long seekStartTime;
	private long seekCompleteTime;
	private BaseMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
	private Context context;
	private int seekCount;
	private boolean playSucceed;
	/**
	 * Reason used when status 5 finishes the session; starts as ERRORCODEMANUE and is restored to
	 * it after each finish.
	 */
	public int playStopReason;
	/**
	 * Reason used by resetAllDac; the shown code only ever sets it to ERRORCODEMANUE.
	 */
	private int resetReason;
	/**
	 * Error string copied into the report; onError overwrites it and each finish restores "0".
	 */
	private String errorCode;
	public int playStopPhase;

	public long timeBetweenStartAndPrepared;
	public long timeBetweenPlayAndStart;

	private long bufferStartTime;
	/**
	 * Number of ordinary stalls longer than BUFFER_BLOCK_TIME in this session, excluding seek
	 * buffering.
	 */
	private int blockCount;
	private String hardwareDecode;
	private long streamSdkCost;
	private long requestAdCost;
	public long playLaunchTime;

	private DACWatch bufferWatch;
	private MaxDACWatch maxBufferWatch;
	private DACWatch seekBufferWatch;

	private DACWatch dacJumpWatch;
	private DACWatch viewVideoWatch;
	public DACWatch playStartDacWatch;
	public DACWatch playerPrepareDacWatch;
	public DACWatch uiInitDacWatch;
	DownloadSpeedWatch downloadSpeedWatch;

	// DAC统计字段
	public String pt;
	public String pp;
	public String ac;
	public String lh;
	public String f1;
	public String f2;
	public String g1;
	public String ph;
	public String uh;
	public String channelId;
	public String videoId;
	public String videoType;
	public String bitrate;
	public String videoSecond;
	public String channelName;
	public String cataId;
	public String cataName;
	public String ft;
	public String source;
	public String keywords;
	public String latitude;
	public String longitude;
	public String accuracy;
	public String pw;
	public long uiInitDuration;
	public long requestDetailDuration;
	public long requestAdInfoDuration;
	public long downloadAdMaterialDuration;
	public long displayAdDuration;
	public boolean sdkruning;
	public String ks;
	public DACParam dacParam;


	private PPTVVideoViewManager videoViewManager;

	/**
	 * Stop reasons default to ERRORCODEMANUE, and the buffering listener is created once here,
	 * bound to this helper, so getBufferingUpdateListener always returns the same instance.
	 */
	public DACHelper(PPTVVideoViewManager videoViewManager) {
		playStopReason = ERRORCODEMANUE;
		errorCode = "0";
		this.videoViewManager = videoViewManager;
		this.bufferingUpdateListener = new DacBufferingUpdateListener(this);
		this.resetReason = ERRORCODEMANUE;
	}

	/**
	 * Fills dacPlaybackInfo from the collected counters and watches and sends it; it returns
	 * without sending if no info object exists or the context is gone. It resets nothing except
	 * playStartDacWatch, so sendDAC can call it mid-session.
	 */
	private void reportPlayback() {
		if (this.dacPlaybackInfo == null) {
			LogUtils.error("dacPlaybackInfo == null");
			return;
		}
		if (viewVideoWatch == null) {
			LogUtils.debug("dacViewVideo == null，还未播放起来");
		}
		DacPlayBackInfo playbackInfo = dacPlaybackInfo;
		if (context == null) {
			LogUtils.debug("统计DAC，但是channelVideoView为空！");
			return;
		}
		// View time is reported in whole seconds by integer division, e.g. 125400 ms becomes 125;
		// it is 0 if playback never reached prepare-finish.
		if (viewVideoWatch != null)
			playbackInfo.setVideoviewTime((int) (viewVideoWatch.getDuration() / 1000));
		else
			playbackInfo.setVideoviewTime(0);
		LogUtils.debug("观看时长：" + playbackInfo.getVideoviewTime() + "s");
		playbackInfo.setSeekNum(seekCount);
		playbackInfo.setStartuptimeVideoplay(timeBetweenStartAndPrepared);
		LogUtils.debug("播放启动时长：" + timeBetweenStartAndPrepared + "s");
		playbackInfo.setSucceedVideoPlay(playSucceed);
		LogUtils.debug("播放是否成功：" + playSucceed);
		if (dacJumpWatch != null) {
			LogUtils.debug("跳转中心时长：" + (int) dacJumpWatch.getDuration() + "ms");
			playbackInfo.setSucceedJumpVideoUrl(dacJumpWatch.isSucceed() ? "1"
					: "0");
			LogUtils.debug("跳转中心是否成功：" + dacJumpWatch.isSucceed());
		}
		playbackInfo.playStopReason = playStopReason;
		playbackInfo.isHardwareSuccess = hardwareDecode;
		playbackInfo.streamSdkCost = streamSdkCost;
		playbackInfo.requestAdCost = requestAdCost;
		// stopTime is the seconds since status 7 began playback; it is left unchanged when
		// playback never started.
		if (playLaunchTime > 0)
			playbackInfo.stopTime = (SystemClock.elapsedRealtime() - playLaunchTime) / 1000;
		playbackInfo.errorcode = errorCode;
		if (bufferWatch != null) {
			playbackInfo.setBufferTime((int) bufferWatch.getDuration() / 1000);
			playbackInfo.bufferNum = bufferWatch.num;
		}
		// Max-buffer values come from the view manager, not from maxBufferWatch; the watch's
		// existence only decides whether they are copied.
		if (maxBufferWatch != null) {
			playbackInfo.setMaxBufferNum(videoViewManager.s_max_buffer_count);
			playbackInfo.setMaxBufferTime(videoViewManager.s_max_buffer_time);
		}
		playbackInfo.q = this.blockCount;// 卡顿次数
		LogUtils.error("Dac日志       Dac卡顿次数=" + blockCount);

		if (seekBufferWatch != null)
			playbackInfo.seekBufferTime = (int) (seekBufferWatch.getDuration() / 1000);// seek卡顿时长
		if (downloadSpeedWatch != null)
			playbackInfo.averageDownloadSpeed = downloadSpeedWatch.getAverageSpeed();

		// 上报 网络类型
		if (NetworkUtils.isWifiNetwork(context))
			playbackInfo.setDataType("0");
		else if (NetworkUtils.isMobileNetwork(context))
			playbackInfo.setDataType("1");

		playbackInfo.setVvid(videoViewManager.s_vvid);
		playbackInfo.pt = pt;
		playbackInfo.pp = pp;
		playbackInfo.ac = ac;
		playbackInfo.lh = lh;
		playbackInfo.f1 = f1;
		playbackInfo.f2 = f2;
		playbackInfo.g1 = g1;
		playbackInfo.channelId = channelId;
		playbackInfo.videoId = videoId;
		playbackInfo.videoType = videoType;
		playbackInfo.ft = ft;
		playbackInfo.bitrate = bitrate;
		playbackInfo.videoSecond = videoSecond;// 视频播放总时长
		playbackInfo.channelName = channelName;
		playbackInfo.cataId = cataId;
		playbackInfo.cataName = cataName;
		playbackInfo.source = source;
		playbackInfo.keywords = keywords;// 搜索词
		playbackInfo.latitude = latitude;// App定位纬度
		playbackInfo.longitude = longitude;// App定位经度
		playbackInfo.accuracy = accuracy;// App定位精度

		playbackInfo.s_cdnip = videoViewManager.s_cdnip;
		playbackInfo.s_realcdnip = videoViewManager.s_realcdnip;
		playbackInfo.s_play_success = videoViewManager.s_play_success;
		playbackInfo.s_playType = videoViewManager.s_playType;
		playbackInfo.pw = pw;
		// pk and pd depend on whether the stream SDK was running; pd is null when it was not.
		playbackInfo.pk = sdkruning ? "1" : "0";
		// [含小数点]+[日期]+[流水号]
		playbackInfo.pd = sdkruning ? "2.0.20180611.0" : null;

		playbackInfo.uiInitDuration = uiInitDuration;
		playbackInfo.requestDetailDuration = requestDetailDuration;
		playbackInfo.downloadAdMaterialDuration = downloadAdMaterialDuration;
		playbackInfo.displayAdDuration = videoViewManager.s_ad_playtime;
		// The play-start watch is read and dropped here, so a later report in the same session
		// falls back to timeBetweenPlayAndStart stored by status 7.
		if (playStartDacWatch != null) {
			playbackInfo.timeBetweenPlayAndStart = playStartDacWatch.getDuration();
			playStartDacWatch = null;
		} else {
			playbackInfo.timeBetweenPlayAndStart = timeBetweenPlayAndStart;
		}

		LogUtils.debug("DAC UI Init Duration: " + uiInitDuration + "(ms)");
		LogUtils.debug("DAC Detail Request Duration: " + playbackInfo.requestDetailDuration + "(ms)");
		LogUtils.debug("DAC Play Request Duration: " + (dacJumpWatch != null ? dacJumpWatch.getDuration() : 0) + "(ms)");
		LogUtils.debug("DAC AD Material Download Duration: " + playbackInfo.downloadAdMaterialDuration + "(ms)");
		LogUtils.debug("DAC AD Display Duration: " + playbackInfo.displayAdDuration + "(s)");
		LogUtils.debug("DAC timeBetweenPlayAndPrepared Duration: " + timeBetweenStartAndPrepared + "(s)");
		LogUtils.debug("DAC timeBetweenPlayAndStart Duration: " + playbackInfo.timeBetweenPlayAndStart + "(ms)");
		// Carrier fields are only set on mobile data: r1 is "0" when no carrier number is stored,
		// otherwise r1 and r2 carry the channel and the number.
		if (NetworkUtils.isMobileNetwork(context)) {
			String msisdn = UnicomConfig.getUnicomNumber(context);

			if (TextUtils.isEmpty(msisdn)) {// 未登陆
				playbackInfo.r1 = "0";
			} else {// 已登陆
				playbackInfo.r1 = UnicomConfig.getUnicomNumberChannel(context);
				playbackInfo.r2 = msisdn;
			}
			playbackInfo.r3 = "0";
			playbackInfo.r4 = "0";
		}

		playbackInfo.serverAddrass = ph;
		playbackInfo.userAddrass = uh;
		DACService.get(context, videoViewManager).sendRequest(playbackInfo);
	}

	/**
	 * Ends a session: stops every watch, reports, adds the view time to the stored total and
	 * resets all per-session fields. The parameter shadows the errorCode string field, which is
	 * what the report actually sends.
	 */
	private void finishPlayback(int errorCode) {
		LogUtils.debug("errorCode:" + errorCode);
		try {
			if (playerPrepareDacWatch != null) {
				playerPrepareDacWatch.stop(errorCode == 0);
				// Here the prepare time is the watch duration divided by 1000 with integer
				// division before rounding, while status 4 stores the undivided duration.
				timeBetweenStartAndPrepared = Math.round(playerPrepareDacWatch.getDuration() / 1000);
				playerPrepareDacWatch = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (downloadSpeedWatch != null)
			downloadSpeedWatch.stop(errorCode == 0);
		if (bufferWatch != null)
			bufferWatch.stop(errorCode == 0);
		if (seekBufferWatch != null) {
			seekBufferWatch.stop(true);
			LogUtils.error("dacSeekBuffer.stop(true)");
		}
		if (viewVideoWatch != null)
			viewVideoWatch.stop(errorCode == 0);
		if (context == null)
			LogUtils.debug("统计DAC，但是PPTVVideoView为空！");
		try {
			// Reporting failures are logged and swallowed so the reset below still runs.
			reportPlayback();
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		// Play time is accumulated only when playback reached prepare-finish and an info object
		// existed.
		if (viewVideoWatch != null && dacPlaybackInfo != null) {
			LogUtils.debug("dacViewVideo不为空");
			// 累加本次播放时间
			UtilMethod.addPlayTime(context, viewVideoWatch.getDuration());
		} else {
			LogUtils.debug("dacViewVideo为空");
		}

		dacPlaybackInfo = null;
		// pt becomes "1" when the manager's player type is "1" and "2" for any other value; pp and
		// ac are also reset to defaults for the next session.
		pt = videoViewManager.s_playerType.equals("1") ? "1" : "2";
		pp = "2";
		ac = "";
		seekCount = 0;
		blockCount = 0;
		seekStartTime = 0;
		seekCompleteTime = 0;
		streamSdkCost = 0;
		requestAdCost = 0;
		hardwareDecode = null;
		playSucceed = false;
		bufferWatch = null;
		maxBufferWatch = null;
		seekBufferWatch = null;
		downloadSpeedWatch = null;
		viewVideoWatch = null;
		dacJumpWatch = null;
		playerPrepareDacWatch = null;
		playStartDacWatch = null;
		uiInitDacWatch = null;
		uiInitDuration = 0;
		requestAdInfoDuration = 0;
		downloadAdMaterialDuration = 0;
		displayAdDuration = 0;
		timeBetweenStartAndPrepared = 0;
		timeBetweenPlayAndStart = 0;
		playLaunchTime = 0;
		this.errorCode = "0";
		playStopPhase = 0;
		resetReason = ERRORCODEMANUE;
		playStopReason = ERRORCODEMANUE;
		sdkruning = false;
	}

	// 开始一次Seek
	public void addSeekNum() {
		// Marking the start time makes status 701 treat any buffering during this seek as seek
		// buffering; clearing the completion time drops the grace window of the previous seek.
		seekStartTime = SystemClock.elapsedRealtime();
		seekCompleteTime = 0;
		seekCount++;
		LogUtils.debug("seekNum:" + seekCount);
	}

	public BaseMediaPlayer.OnBufferingUpdateListener getBufferingUpdateListener() {
		return bufferingUpdateListener;
	}

	public DACWatch getDacViewVideo() {
		return viewVideoWatch;
	}

	/**
	 * Returns 0 before a session has created the seek-buffer watch or after a finish has cleared
	 * it.
	 */
	public long getSeekBufferTime() {
		if (seekBufferWatch != null) {
			LogUtils.error("dacSeekBuffer.getDurationNoStop() = "
					+ seekBufferWatch.getDurationNoStop());
		}
		return seekBufferWatch == null ? 0 : seekBufferWatch.getDurationNoStop();

	}

	public int getSeekCount() {
		return this.seekCount;
	}

	/**
	 * Must be called before status 0, because the report object is only built when a context is
	 * present.
	 */
	public void init(Context context) {
		this.context = context;
		this.playSucceed = false;
		this.resetReason = ERRORCODEMANUE;
	}

	public boolean isSeekBuffer() {
		return this.seekBuffering;
	}

	/**
	 * Keeps the player's error string for the report and finishes with ERRORCODEERROR, so the
	 * watches stop as failed.
	 */
	public void onError(String errorCode) {
		this.errorCode = errorCode;
		finishPlayback(ERRORCODEERROR);
	}

	/**
	 * Dispatches player status codes: 0 new start, 3 prepare start, 4 prepare finish, 5 play
	 * finish, 7 playback start, 8 pause, 701 buffer start, 702 buffer end; other codes are
	 * ignored.
	 */
	public void onPrepare(int status) {
		LogUtils.error("dacHelper.onPrepare: status=" + status + ", seekNum=" + seekCount + ", blockNum=" + blockCount
				+ ",videoViewManager.s_isplay_url="+videoViewManager.s_isplay_url);
		if (videoViewManager.s_isplay_url) {// URL播放不统计
			return;
		}

		switch (status) {
			case 0:
				LogUtils.debug("STATUS_NEW_START");
				// An unfinished earlier session is reported and cleared first, with resetReason as
				// its stop reason.
				if (dacPlaybackInfo != null) {
					// resetAllDac nulls all the watches of the earlier session before the new
					// ones are created below.
					resetAllDac();
				}
				downloadSpeedWatch = new DownloadSpeedWatch();
				downloadSpeedWatch.start();

				bufferWatch = new DACWatch();
				seekBufferWatch = new DACWatch();
				maxBufferWatch = new MaxDACWatch();
				playerPrepareDacWatch = new DACWatch();
				playerPrepareDacWatch.start();
				playSucceed = false;

				LogUtils.error("dachelper onPrepare mContext=" + context);
				if (context != null) {
					dacPlaybackInfo = new DacPlayBackInfo(
							UtilMethod.getDacBaseInfo(context, videoViewManager));
				} else
					LogUtils.debug("新节目播放，但 VideoView 为空");
				seekCount = 0;
				blockCount = 0;
				viewVideoWatch = null;
				break;
			// Re-preparing within a session recreates the timing watches but keeps the report
			// object, the seek and block counts and the view watch.
			case 3:
				LogUtils.debug("STATUS_PREPARE_START");
				downloadSpeedWatch = new DownloadSpeedWatch();
				downloadSpeedWatch.start();

				bufferWatch = new DACWatch();
				seekBufferWatch = new DACWatch();
				maxBufferWatch = new MaxDACWatch();
				playerPrepareDacWatch = new DACWatch();
				playerPrepareDacWatch.start();
				break;
			case 4:
				LogUtils.debug("STATUS_PREPARE_FINISH");
				playSucceed = true;
				try {
					if (playerPrepareDacWatch != null) {
						playerPrepareDacWatch.stop(true);
						timeBetweenStartAndPrepared = Math.round(playerPrepareDacWatch.getDuration());
						playerPrepareDacWatch = null;
					}
					// The view watch is created only once per session, so re-preparing does not
					// discard the time already watched.
					if (viewVideoWatch == null)
						viewVideoWatch = new DACWatch();
				} catch (Exception ex) {
				}
				resetReason = ERRORCODEMANUE;
				break;
			case 5:
				LogUtils.error("STATUS_PLAY_FINISH");
				// playStopReason is public and defaults to ERRORCODEMANUE, which stops the watches
				// as not succeeded unless it was set to ERRORCODEFINISH.
				finishPlayback(playStopReason);
				break;
			case 8:
				LogUtils.error("STATUS_PLAY_PAUSE");
				break;
			case 7:// 开始播放
				if (playStartDacWatch != null) {
					playStartDacWatch.stop(true);
					try {
						timeBetweenPlayAndStart = playStartDacWatch.getDuration();
					} catch (Exception ex) {
						timeBetweenPlayAndStart = 0;
					}
					playStartDacWatch = null;
				}
				// Start of actual playback; reportPlayback measures stopTime from here.
				playLaunchTime = SystemClock.elapsedRealtime();
				break;
			case 701:// 卡顿
				LogUtils.error("STATUS_BUFFER_START");
				bufferStartTime = SystemClock.elapsedRealtime();
				if (bufferWatch != null)
					bufferWatch.start();
				seekBuffering = false;
				LogUtils.error("STATUS_BUFFER_START dacSeekBuffer =" + seekBufferWatch + " ,seekStartTime ="
						+ seekStartTime + " ,bufferStartTime =" + bufferStartTime
						+ " ,seekCompleteTime + 3000 =" + seekCompleteTime + "3000");
				// Buffering counts as seek buffering while a seek is running, or if it starts
				// within BUFFER_BLOCK_TIME after the last seek completed: with seekCompleteTime
				// 10000 and a start at 10300, 10300 < 10500 holds. With no completed seek,
				// seekCompleteTime is 0 and the elapsed-realtime start is normally far above 500.
				if (seekStartTime > 0
						|| bufferStartTime < seekCompleteTime + BUFFER_BLOCK_TIME) {
					seekBuffering = true;
					if (seekBufferWatch != null) {
						seekBufferWatch.start();
						LogUtils.error("dacSeekBuffer.start()");
					}
				} else {
					LogUtils.debug("MAXDACBUFFER.START");
					// Ordinary stalls are also timed by the max-buffer watch, created here if a
					// finish cleared it.
					if (maxBufferWatch == null)
						maxBufferWatch = new MaxDACWatch();
					maxBufferWatch.start();
				}
				break;
			case 702:
				LogUtils.error("STATUS_BUFFER_END");
				if (bufferWatch != null)
					bufferWatch.pause();
				LogUtils.error("STATUS_BUFFER_END dacSeekBuffer =" + seekBufferWatch);
				if (seekBufferWatch != null) {
					seekBufferWatch.pause();
					LogUtils.error("dacSeekBuffer.pause()");
				}
				// A stall counts as a block only if a start was seen, it was not seek buffering
				// and it lasted over BUFFER_BLOCK_TIME: start 20000 and end 20800 give 800 > 500,
				// so blockCount rises.
				if (bufferStartTime > 0 && !seekBuffering
						&& SystemClock.elapsedRealtime() - bufferStartTime > BUFFER_BLOCK_TIME) {
					LogUtils.debug("MAXDACBUFFER.STOP");
					if (maxBufferWatch != null) {
						maxBufferWatch.stop();
					}
					blockCount++;
					if (seekBufferWatch != null)
						seekBufferWatch.getDurationNoStop();
				}
				// Clearing the start means a second 702 without a new 701 counts nothing.
				bufferStartTime = 0;
				break;
		}
	}

	/**
	 * Each progress callback opens a new download-speed sample; the progress value itself is not
	 * used here.
	 */
	public void onProgressChange(int progress) {
		if (downloadSpeedWatch != null) {
			downloadSpeedWatch.markSample();
		}
	}

	/**
	 * Opens the BUFFER_BLOCK_TIME window in which the next buffering is still attributed to the
	 * seek.
	 */
	public void onSeekComplete() {
		seekCompleteTime = SystemClock.elapsedRealtime();
		seekStartTime = 0;
	}

	/**
	 * Ends the session with resetReason, which the shown code keeps at ERRORCODEMANUE.
	 */
	public void resetAllDac() {
		finishPlayback(resetReason);
	}

	/**
	 * Reports the current state without finishing the session or clearing any field.
	 */
	public void sendDAC() {
		try {
			reportPlayback();
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
	}

	public void setDacJumpUrl(DACWatch dac) {
		dacJumpWatch = dac;
	}

	public void setHardwareDecode(String hardwareDecode) {
		this.hardwareDecode = hardwareDecode;
	}

	public void setRequestAdCost(long requestAdCost) {
		this.requestAdCost = requestAdCost;
	}


	public void setStreamSdkCost(long mstreamSdkCost) {
		this.streamSdkCost = mstreamSdkCost;
	}

	/**
	 * After this, reports are skipped until init supplies a context and status 0 builds a new info
	 * object.
	 */
	public void uninit() {
		this.context = null;
		this.dacPlaybackInfo = null;
	}

	// 下载速度统计
	static final class DownloadSpeedWatch extends DACWatch {
		/**
		 * Progress is tracked as a base plus a delta from the first value of the current sample;
		 * first marks that the next onProgress value becomes the new starting point.
		 */
		private boolean first;
		private int startValue;
		private int basePercent = 0, deltaPercent = 0;
		private long totalSize;

		final int currentPercent() {
			return basePercent + deltaPercent;
		}

		/**
		 * Folds the current delta into the base and opens a new sample: with base 0, start 10 and
		 * value 40, current is 30; after this, the next value 50 becomes the start, and a later 70
		 * gives delta 20 and current 50.
		 */
		public final void markSample() {//第一次采样的预处理
			this.first = true;
			this.basePercent = this.currentPercent();
			this.deltaPercent = 0;
		}

		public final void onProgress(int value) {
			if (this.first) {//第一次采样的时候：记下第一次采样的值，以此值作为delta的起点
				this.startValue = value;
				this.first = false;
			}
			// Reaching 100 stops the watch as succeeded, but the delta is still updated.
			if (value == 100) stop(true);
			this.deltaPercent = value - this.startValue;
		}

		/**
		 * totalSize times 8, scaled by the completed percent and divided by the watch duration;
		 * any non-positive factor gives 0. For example 1000000, 50 percent and duration 2000 give
		 * 2000.
		 */
		public final int getAverageSpeed() {
			return this.currentPercent() > 0 && this.getDuration() > 0 && this.totalSize > 0 ? (int) (this.totalSize * 8.0f * this.currentPercent() / 100.0f / this.getDuration()) : 0;
		}
	}
}
