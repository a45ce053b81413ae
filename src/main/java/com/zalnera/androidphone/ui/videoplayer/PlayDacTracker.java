/*
 * Collects timing and counting statistics for one video play at a time and, when the play ends,
 * fills a DacPlayRecord and sends it to EventTracker and several other statistics reporters. The
 * player drives it through onPrepareStatus codes (0 new start, 3 prepare start, 4 prepared, 7
 * started, 701/702 buffering, 5 finished), onSeek/onSeekEnd, markStart/markEnd and the buffering
 * listener, while the owner fills the public duration fields directly. Details of what is playing
 * are read from a PlayInfoProvider only when the report is built. finishPlayback reports first and
 * then clears per-play state, so the same tracker is reused for the next play.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.os.SystemClock;
import android.pplive.media.MeetSDK;
import android.text.TextUtils;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.dac.DacPlayRecord;
import com.zalnera.android.data.dac.DacShortVideoParams;
import com.zalnera.android.data.dac.DacTimeComupter;
import com.zalnera.android.data.dac.UtmStorage;
import com.zalnera.android.data.dac.VideoActionReporter;
import com.zalnera.android.data.database.SearchHistoryDao;
import com.zalnera.android.data.database.SearchHistoryDao.SearchRecord;
import com.zalnera.android.data.database.WayDataManager;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ElapsedTimer;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.suningstatistics.SuningStatisticsManager;
import com.zalnera.androidphone.base.activity.PageAware;
import com.zalnera.androidphone.ui.login.UserStatsManager;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.player.BaseMediaPlayer;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.galvedor.lib.GalveDorManager;

import java.util.ArrayList;
import java.util.Map;

public class PlayDacTracker {
	/**
	 * Estimates the bitrate from buffering progress: the inherited timer runs over the buffering,
	 * and the buffered percentage is split into a total saved before the latest startTracking and
	 * the growth since then.
	 */
	private static class BufferStats extends ElapsedTimer {
		private boolean tracking;
		private int savedCount = 0;
		private int sessionCount = 0;
		private int baseProgress;
		private long fileLength;

		/**
		 * When tracking has just been switched on, the first percentage becomes the baseline, so
		 * only later growth counts; e.g. a baseline of 30 followed by 55 gives sessionCount 25.
		 * Without startTracking, tracking stays false and baseProgress stays 0, so sessionCount is
		 * the raw percentage.
		 */
		public void updateProgress(int value) {
			if (tracking) {
				baseProgress = value;
				tracking = false;
			}
			// Reaching 100 percent stops the timer, so time after the file is fully buffered does
			// not lower the bitrate.
			if (value == 100) finish(true);
			sessionCount = value - baseProgress;
		}

		public void setFileLength(long fileLength) {
			this.fileLength = fileLength;
		}

		/**
		 * Folds the current session into savedCount before zeroing it, so the running total
		 * survives each new buffering round.
		 */
		public void startTracking(boolean tracking) {
			this.tracking = tracking;
			savedCount = getBufferCount();
			sessionCount = 0;
		}

		public int getBufferCount() {
			return savedCount + sessionCount;
		}

		/**
		 * Bits buffered (file bytes × 8 × percent / 100) divided by the timer total; with the
		 * millisecond totals that the /1000 conversions in this class assume, bits per ms equals
		 * kbit/s. Example: 1,000,000 bytes, 50 percent and a total of 4000 give 1000. Returns 0
		 * when any factor is missing; fileLength is set only in finishPlayback, so the result only
		 * has meaning at report time.
		 */
		public int getBitrateKbps() {
			return (getBufferCount() <= 0 || getTotalTime() <= 0 || fileLength <= 0) ? 0 :
				(int)(fileLength * 8F * getBufferCount() / 100 / getTotalTime());
		}
	}

	/**
	 * Every getter is called while reportDacInfo builds the record, so it reflects what is playing
	 * at the end of the play, not at its start; getFt returning -1 means no format or bitrate is
	 * reported.
	 */
	public interface PlayInfoProvider {
		Context getContext();
		Video getVideo();
		LiveList.LiveVideo getLiveVideo();
		PlayItem getPlayItem();
		PlayItem.PLAYMODE getPlayMode();
		ChannelInfo getChannelInfo();
		BoxPlay2 getBoxPlay();
		long getDetailCostAndClean();
		String getDacVideoName();
		ShortVideo getShortVideo();
		String getVvid();
		int getFt();
		String getBitrate();
		String getPushId();
		String getUnicomIp();
		String getBwt();
	}

	/**
	 * Created at status 3 and cleared in finishPlayback; bufferTimer runs during every 701–702
	 * buffering round, and seekTimer only during rounds attributed to a seek.
	 */
	private ElapsedTimer bufferTimer, seekTimer;
	private BufferStats bufferStats;
	private ElapsedTimer playTimer; //播放计时器
	private ElapsedTimer jumpTimer; //跳转中心计时器
	/**
	 * Set at status 4 and sent as the play-success flag.
	 */
	private boolean prepared;
	private int phase;
	

	private String statTag;
	private String exitTag;

	/**
	 * finishPlayback clears uiInitDuration and the ad durations, but detailRequestDuration and
	 * lastDuration keep their values into the next play.
	 */
	public long uiInitDuration;
	public long detailRequestDuration;
	public long adInfoRequestDuration;
	public long adMaterialDuration;
	public long adDisplayDuration;
	public long playStartTime;
	/**
	 * Created by the owner; status 7 stops it and stores its total in timeToStartMs.
	 */
	public ElapsedTimer startTimer;
	public long timeToStartMs;// 播放到开始的时长(ms)
	public long lastDuration;
	public DacTimeComupter dacTimeComputer;
	public ElapsedTimer sessionTimer;
	// 播放请求到prepared的等待时间
	public ElapsedTimer prepareTimer;
	/**
	 * Time from prepare start to prepared, rounded to whole seconds.
	 */
	private long timeToPrepare;
	// 播放停止code
	private String stopCode = "0";
	public DacPlayRecord dacInfo;
	// 播放状态和错误码
	public String statusCode;
	public String statusType;
	public String statusDesc;
	// 用户播放来源
	public String viewSource;
	public String sourceType;
	public String channelCode;
	public String bwtInfo;
	private PlayInfoProvider playInfo;
	private int playType;
	// 播放结束的信号标
	private int defaultErrCode = 1;
	// 用于统计播放开始时间
	private long startTime;
	// 用于统计播放结束时间
	private long endTime;
	// seek 开始时间
	private long seekStartTime;
	// seek 结束时间
	private long seekEndTime;
	// 记录最后一次缓冲的开始时间
	private long lastBufferStart;
	// 记录seek操作引起的缓冲
	private boolean seekBuffering;
	// 记录卡顿次数
	private int stallCount;
	public boolean bpxEnabled;
	public String boxPlayPh, boxPlayExtra;

	private BoxPlay2 boxPlayInfo;
	private String ext;
	private String extraInfo;
	//是否全屏
	private boolean fullScreen;
	
	/**
	 * Forwards player buffering percentages to the current BufferStats; between plays bufferStats
	 * is null and the update is ignored.
	 */
	private BaseMediaPlayer.OnBufferingUpdateListener bufferingListener = new BaseMediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(BaseMediaPlayer mp, int percent) {
			if (bufferStats != null) bufferStats.updateProgress(percent);
		}
	};

	public BaseMediaPlayer.OnBufferingUpdateListener getBufferingListener() {
		return bufferingListener;
	}

	public int getSeekCount() {
		return seekCount;
	}

	public long getSeekDuration() {
		return seekTimer == null ? 0 : seekTimer.getElapsedTime();
	}

	/**
	 * If a seek arrives while a buffering round is already open (lastBufferStart set) and not yet
	 * attributed to a seek, that round is reclassified: seekTimer starts, and the 702 that closes
	 * it will not count a stall.
	 */
	public void onSeek() {
		seekStartTime = SystemClock.elapsedRealtime();
		seekEndTime = 0L;
		seekCount++;
		if (!seekBuffering && lastBufferStart > 0) {
			seekBuffering = true;
			if (seekTimer != null) seekTimer.start();
		}
		LogUtils.debug("seekNum:" + seekCount);
	}

	/**
	 * Stamping the end lets a buffering round that starts within 500 ms afterwards still be
	 * charged to this seek (see status 701).
	 */
	public void onSeekEnd() {
		seekEndTime = SystemClock.elapsedRealtime();
		seekStartTime = 0L;
	}

	// seek的次数
	private int seekCount;

	public int getStallCount() {
		return stallCount;
	}

	public long getTimeToPrepare() {
		return timeToPrepare;
	}

	public String getStopCode() {
		return stopCode;
	}

	/**
	 * Codes arrive in play order and each case touches only the state of its own phase; unknown
	 * codes are ignored.
	 */
	public void onPrepareStatus(int status) {
		LogUtils.error("prepareStatus:" + status);
		switch (status) {
		case 0:
			LogUtils.debug("STATUS_NEW_START");
			// A new start while a record is still open first reports the earlier play with the
			// default code 1.
			if (dacInfo != null) {
				endPlayback();
			}
			prepared = false;
			if (playInfo != null) {
				// A record is created only when a provider exists; without one dacInfo stays null
				// and reportDacInfo returns early.
				dacInfo = new DacPlayRecord(
						AppUtils.buildDacInfo(playInfo.getContext()));
				dacInfo.dpt = GalveDorManager.getDevicePushCategory();
			} else {
				LogUtils.debug("新节目播放，但channelVideoView 为空");
			}

			seekCount = 0;
			stallCount = 0;
			playTimer = null;
			break;
		case 3:
			LogUtils.debug("STATUS_PREPARE_START");
			// Each prepare gets fresh timers, so buffer and seek figures from an earlier prepare
			// are discarded.
			bufferStats = new BufferStats();
			bufferStats.start();
			bufferTimer = new ElapsedTimer();
			seekTimer = new ElapsedTimer();

			prepareTimer = new ElapsedTimer();
			prepareTimer.start();
			break;
		case 4:
			LogUtils.debug("STATUS_PREPARE_FINISH");
			prepared = true;
			if (prepareTimer != null) {
				prepareTimer.finish(true);
				// Rounded to whole seconds, e.g. a total of 2600 gives 3.
				timeToPrepare = Math.round(prepareTimer.getTotalTime() / 1000F);
				prepareTimer = null;
			}
			// An existing timer is kept, so a second prepare within the same play (no status 0 in
			// between) keeps adding to the same play time.
			if (playTimer == null) {
				playTimer = new ElapsedTimer();
			}
			defaultErrCode = 1;
			break;
		case 7:
			if (startTimer != null) {
				startTimer.finish(true);
				timeToStartMs = startTimer.getTotalTime();
				startTimer = null;
			}
			break;
		case 701:
			// 缓冲开始
			lastBufferStart = SystemClock.elapsedRealtime();
			if (bufferTimer != null) bufferTimer.start();

			seekBuffering = false;
			// Buffering is charged to a seek while a seek is open or when it starts less than 500
			// ms after the seek ended; e.g. with the seek ended at 10,000, buffering at 10,300 is
			// seek buffering (10,300 < 10,500), while buffering at 10,600 is not.
			if (seekStartTime <= 0 && lastBufferStart >= seekEndTime + 500) {
				// 不在seek过程中且距seek结束超过500ms，不计seek时间
			} else {
				// 如果是seek过程引起的缓冲，记seek时间
				seekBuffering = true;
				if (seekTimer != null) seekTimer.start();
			}
			break;
		case 702:
			// 缓冲结束
			if (bufferTimer != null) bufferTimer.pause();
			if (seekTimer != null) seekTimer.pause();
			//  超过0.5后跳出缓冲认为是卡了一次
			if (lastBufferStart > 0
					&& !seekBuffering
					&& SystemClock.elapsedRealtime() - lastBufferStart > 500) {
				// Only rounds not charged to a seek count, and lastBufferStart > 0 ignores a 702
				// that has no matching 701.
				++stallCount;
			}
			// Zero means no buffering round is open, which onSeek checks.
			lastBufferStart = 0;
			break;
		case 5:
			LogUtils.debug("STATUS_PLAY_FINISH");
			// The natural end is reported with err 0, which also finishes the timers as
			// successful.
			finishPlayback(0);
			break;
		default:
			break;
		}
	}

	public ElapsedTimer getPlayTimer() {
		return playTimer;
	}

	/** How far this play has got (ms played), which the live player's online report sends as deltas. */
	public long getPlayPosition() {
		return playTimer == null ? 0 : playTimer.getElapsedTime();
	}

	public void markStart() {
		// Only the first mark in a play is kept; finishPlayback resets it to 0.
		if(startTime == 0){
			startTime = SystemClock.elapsedRealtime();
		}
	}

	/**
	 * Takes effect only after markStart; a later call moves the end forward.
	 */
	public void markEnd() {
		if (startTime > 0) {
			endTime = SystemClock.elapsedRealtime();
		}
	}

	/**
	 * Clears only the success flag and the default code; timers, counters and the record are left
	 * as they are.
	 */
	public void resetFlags() {
		prepared = false;
		defaultErrCode = 1;
	}

	public void endPlayback() {
		finishPlayback(defaultErrCode);
	}

	/** The pre-roll ad stopped, skipped or done: the time from the play request to now is its display time. */
	public void onAdFinish() {
		if (playStartTime > 0) {
			adDisplayDuration = SystemClock.elapsedRealtime() - playStartTime;
		}
	}

	/** The ad video played to its end. */
	public void onAdPlayEnd() {
		onAdFinish();
	}

	/**
	 * Reports the play with err 2, which finishes the timers as unsuccessful.
	 */
	public void onError() {
		finishPlayback(2);
	}

	/**
	 * Starts a new tracking round, so the next buffering percentage becomes the baseline for the
	 * bitrate.
	 */
	public void markBufferingStart(int i) {
		// 缓冲时，初始化用于统计码率的参数
		if (bufferStats != null) {
			bufferStats.startTracking(true);
		}
	}

	/**
	 * Order matters: timers are stopped and the file length is set before reportDacInfo reads
	 * them, and per-play state is cleared only afterwards; an exception from reportDacInfo is
	 * logged so the reset still runs. err is 0 for a natural end, 1 for the default end and 2 for
	 * an error.
	 */
	private void finishPlayback(int err) {
		LogUtils.debug("err:" + err);

		if (prepareTimer != null) {
			prepareTimer.finish(err == 0);
			timeToPrepare = Math.round(prepareTimer.getTotalTime() / 1000L);
			prepareTimer = null;
		}


		if (bufferStats != null) bufferStats.finish(err == 0);
		if (bufferTimer != null) bufferTimer.finish(err == 0);
		// seekTimer is finished as successful whatever err is.
		if (seekTimer != null) seekTimer.finish(true);
		if (playTimer != null) playTimer.finish(err == 0);

		if (playInfo == null) {
			LogUtils.debug("统计DAC，但是channelVideoView为空！");
		} else {
			if (playInfo.getVideo() != null) {
				final long length = playInfo.getVideo().getFileLength();
				if (bufferStats != null) {
					bufferStats.setFileLength(length);
				}
			}
		}

		try {
			reportDacInfo(err);
		} catch (Exception je) {
			LogUtils.error(je.toString(), je);
		}
		// The play time is added to the app's download-time total only when the play reached
		// status 4 and had a record.
		if (playTimer != null && dacInfo != null) {
			LogUtils.debug("dacViewVideo不为空");
			AppUtils.getInstance().addDownloadTime(playInfo.getContext(),
					playTimer.getTotalTime());
		} else {
			LogUtils.debug("dacViewVideo为空");
		}

		// Fields not cleared here, such as viewSource, sourceType, channelCode, bwtInfo, playType,
		// statTag, exitTag, fullScreen and the box-play ph and extra strings, keep their values
		// into the next play.
		dacInfo = null;
		statusCode = "0";
		statusType = "5";
		statusDesc = "";
		seekCount = 0;
		stallCount = 0;
		seekStartTime = 0L;
		seekEndTime = 0L;
		prepared = false;
		bufferTimer = null;
		seekTimer = null;
		bufferStats = null;
		playTimer = null;
		defaultErrCode = 1;
		jumpTimer = null;
		prepareTimer = null;
		startTimer = null;
		sessionTimer = null;
		uiInitDuration = 0;
		adInfoRequestDuration = 0;
		adMaterialDuration = 0;
		adDisplayDuration = 0;
		timeToPrepare = 0L;
		timeToStartMs = 0;
		playStartTime = 0;
		startTime = 0;
		endTime = 0;
		stopCode = "0";
		phase = 0;
		bpxEnabled = false;
		ext = "";
		dacTimeComputer = null;
		boxPlayInfo = null;
		extraInfo = "";
	}

	public void setPlayType(int value) {
		playType = value;
	}

	public void setBoxPlayInfo(BoxPlay2 boxPlayInfo) {
		this.boxPlayInfo = boxPlayInfo;
	}

	public void setDacTimeComputer(DacTimeComupter dacTimeComputer) {
		this.dacTimeComputer = dacTimeComputer;
	}

	/**
	 * Fills the record from tracker fields and provider data, sends it to EventTracker, and also
	 * updates watch history, user watch time, short-video, video-action and play-end statistics.
	 */
	private void reportDacInfo(int err) {
		if (dacInfo == null) {
			LogUtils.error("dacPlaybackInfo == null");
			return;
		}
		if (playTimer == null) {
			LogUtils.debug("dacViewVideo == null，还未播放起来");
		}
		DacPlayRecord dacInfo = this.dacInfo;
		if (playInfo == null) {
			LogUtils.error("统计DAC，但是channelVideoView为空！");
		} else {
			//过滤信息流广告无id的播放日志
			if(playInfo.getShortVideo() != null && playInfo.getShortVideo().id == 0){
				LogUtils.debug("信息流广告不发送播放日志");
				// Returning here also skips the play-end statistics; the start and end marks are
				// then cleared only by finishPlayback.
				return;
			}
			
			dacInfo.resolution = screenResolution(playInfo.getContext());
			if(dacTimeComputer != null){
				dacTimeComputer.baseOffset = playInfo.getDetailCostAndClean();
			}

			String bwt = playInfo.getBwt();
			// 是否是直播，直播另外处理
			if (playInfo.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_LIVE) {
				// Live plays are tagged as play mode 4, and their source, id and title come from
				// the live item.
				dacInfo.setPlayMode(4);
				if (playInfo.getLiveVideo() != null) {
					dacInfo.setSourceF(Integer.toString(playInfo.getLiveVideo().getType()));
					dacInfo.setGValue("" + playInfo.getLiveVideo().getVid());
					dacInfo.setHValue(playInfo.getLiveVideo().getTitle());
					dacInfo.yoyoCategoryId = playInfo.getLiveVideo().yoyoCategoryId;
					if (playTimer != null) {
						WayDataManager.getInstance(playInfo.getContext())
								.saveLive("" + playInfo.getLiveVideo().getVid(),
										(int)(playTimer.getTotalTime() / 1000L));
					}
				}
				// pm carries the bandwidth value only when bpx is enabled and is "-1" otherwise;
				// the channel branch below does the same.
				dacInfo.pmValue = bpxEnabled ? bwt : "-1";
			}

			String ifId = "";
			int topBppCataId = 0;
			int bppCataId = 0;
			ChannelInfo channelInfo = playInfo.getChannelInfo();
			// Channel info is applied after the live fields, so when both exist its type and title
			// replace the live ones.
			if (channelInfo != null) {
				dacInfo.setSourceF(channelInfo.getType());
				dacInfo.setS1Value(channelInfo.getVid());
				dacInfo.setHValue(channelInfo.getTitle());
				dacInfo.setPlayFlag(channelInfo.vt);
				dacInfo.ciValue = channelInfo.cataId;
				topBppCataId = channelInfo.topBppCataId;
				bppCataId = channelInfo.bppCataId;
				if (channelInfo instanceof ChannelDetailInfo) {
					ifId = ((ChannelDetailInfo)channelInfo).infoid;
				}
			}
			BoxPlay2 boxPlay;
			boolean isZalneRa = false;
			// 优先使用playInfo提供的BoxPlay，没有就用已记录的
			if (playInfo.getBoxPlay() != null) {
				boxPlay = playInfo.getBoxPlay();
			} else {
				boxPlay = boxPlayInfo;
			}
			// Box-play channel values replace the category ids taken from channel info, and
			// isZalneRa is true only for chargeType 1.
			if (boxPlay != null && boxPlay.channel != null) {
				dacInfo.sectionId = boxPlay.channel.subtitle;
				topBppCataId = boxPlay.channel.specialCode;
				bppCataId = boxPlay.channel.orderNo;
				isZalneRa = boxPlay.channel.chargeType == 1;
			}
			dacInfo.ifId = ifId;

			// 设置父子分类ID
			// channel: specialCode (tbcid): 父级分类id, orderNo (bcid): 同级分类id
			dacInfo.cataId1 = topBppCataId;
			dacInfo.cataId2 = bppCataId;

			dacInfo.roomId = playType + "";

			Video video = playInfo.getVideo();
			if (video != null) {
				// A video id replaces any live id set earlier.
				dacInfo.setGValue("" + video.getVid());
			}

			if (playInfo.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_CHANNEL) {
				if (playTimer != null && playInfo != null && boxPlay != null && boxPlay.channel != null) {
					WayDataManager.getInstance(playInfo.getContext())
							.recordPlay(dacInfo.getSourceF(),
									(int) (playTimer.getTotalTime() / 1000L), boxPlay.channel.sourceType);
				}
				dacInfo.pmValue = bpxEnabled ? bwt : "-1";
			}

			// 播放时长
			if (playTimer != null) {
				// Whole seconds of play time; 0 when the play never reached status 4.
				dacInfo.setInfoType((int) (playTimer.getTotalTime() / 1000L));
			} else {
				dacInfo.setInfoType(0);
			}
			LogUtils.debug("观看时长：" + dacInfo.getInfoType() + "s");
			// 视频title
			String dacTitle = playInfo.getDacVideoName();
			if (!TextUtils.isEmpty(dacTitle)) {
				dacInfo.setJValue(dacTitle);
			}

			dacInfo.setLbCode(playInfo.getPlayItem().LB ? "1" : "0");
			dacInfo.dm = "" + playInfo.getPlayItem().decodeMode;
			dacInfo.setKCode(playInfo.getPlayItem().viewFrom);
			dacInfo.ksValue = TextUtils.isEmpty(viewSource) ?
					playInfo.getPlayItem().source : viewSource;
			dacInfo.setOValue(seekCount);
			dacInfo.setDurationSeconds(timeToPrepare);
			LogUtils.debug("播放启动时长：" + timeToPrepare + "s");
			dacInfo.setPresetFlag(prepared);
			LogUtils.debug("播放是否成功：" + prepared);
			if (jumpTimer != null) {
				dacInfo.setPlayCount((int) jumpTimer.getTotalTime());
				LogUtils.debug("跳转中心时长：" + (int) jumpTimer.getTotalTime() + "ms");
				dacInfo.setTValue(jumpTimer.isFinalized() ? "1" : "0");
				LogUtils.debug("跳转中心是否成功：" + jumpTimer.isFinalized());
			}
			dacInfo.setWValue(err);
			if (playStartTime > 0) {
				// Whole seconds since the owner's playStartTime, e.g. 12,400 gives 12.
				dacInfo.w1Value = (SystemClock.elapsedRealtime() - playStartTime) / 1000;
			}
			dacInfo.w3Value = phase;
			dacInfo.w2Value = stopCode;// 错误码
			LogUtils.debug("~~~~exit play ----w1,w2,w3--->" + err + "," + dacInfo.w2Value + "," + dacInfo.w1Value);
			LogUtils.debug("播放停止原因:" + err);
			if (bufferTimer != null) {
				dacInfo.setMValue((int)bufferTimer.getTotalTime() / 1000);
				dacInfo.nValue = bufferTimer.startCount;
			}
			dacInfo.qValue = stallCount;
			if (seekTimer != null) {
				dacInfo.pValue = (int) (seekTimer.getTotalTime() / 1000L);
			}

			// 视频码率
			if (bufferStats != null) {
				dacInfo.setVValue(bufferStats.getBitrateKbps());
			}

			dacInfo.setRValue(NetworkUtils.getNetworkState(playInfo.getContext()));

			dacInfo.setVvid(playInfo.getVvid());

			LogUtils.info(" dacHelper ==>  vvid is => " + dacInfo.getVvid());

			if (playInfo.getFt() != -1) {
				dacInfo.setFtType(playInfo.getFt() + "");
				dacInfo.setFnName(playInfo.getBitrate());
			}
			dacInfo.ptValue = statusCode;
			dacInfo.ppValue = statusType;
			dacInfo.acValue = statusDesc;
			dacInfo.lhValue = sourceType;
			dacInfo.f1Value = channelCode;
			dacInfo.f2Value = bwtInfo;
			dacInfo.g1Value = lastDuration;
			dacInfo.pwValue = bwt;
			dacInfo.pkValue = bpxEnabled ? "1" : "0";
			dacInfo.pdValue = bpxEnabled ? Helpers.getPPBpxVersion(playInfo.getContext()) : null;
			dacInfo.pvValue = MeetSDK.getVersion();
			dacInfo.w4Value = ext;
			dacInfo.uiValue = uiInitDuration;
			dacInfo.l4Value = detailRequestDuration;
			dacInfo.arValue = adInfoRequestDuration;
			dacInfo.ad1Value = adMaterialDuration;
			dacInfo.ad2Value = adDisplayDuration;
			// If status 7 never came, the still-running startTimer's current total is sent and the
			// timer is dropped; otherwise the stored timeToStartMs is sent.
			if (startTimer != null) {
				dacInfo.ulValue = startTimer.getTotalTime();
				startTimer = null;
			} else {
				dacInfo.ulValue = timeToStartMs;
			}
			LogUtils.debug("DAC UI Init Duration: " + uiInitDuration + "(ms)");
			LogUtils.debug("DAC Detail Request Duration: " + dacInfo.l4Value + "(ms)");
			LogUtils.debug("DAC Play Request Duration: " + (jumpTimer != null ? jumpTimer.getTotalTime() : 0) + "(ms)");
			LogUtils.debug("DAC AD Info Request Duration: " + dacInfo.arValue + "(ms)");
			LogUtils.debug("DAC AD Material Download Duration: " + dacInfo.ad1Value + "(ms)");
			LogUtils.debug("DAC AD Display Duration: " + dacInfo.ad2Value + "(s)");
			LogUtils.debug("DAC timeBetweenPlayAndPrepared Duration: " + timeToPrepare + "(s)");
			LogUtils.debug("DAC timeBetweenPlayAndStart Duration: " + dacInfo.ulValue + "(ms)");
			int viewFrom = ParseUtil.parseInt(playInfo.getPlayItem().viewFrom);
			// viewFrom 4 takes the first stored search keyword and 10 takes the push id; other
			// sources set neither field.
			if (4 == viewFrom) {
				ArrayList<SearchRecord> searchRecords = SearchHistoryDao.getInstance(playInfo.getContext())
						.getAllRecords();
				if (searchRecords != null && !searchRecords.isEmpty()) {
					dacInfo.kwValue = searchRecords.get(0).getKeyword();
				}
			} else if (10 == viewFrom) {
				dacInfo.k1Value = playInfo.getPushId();
			}
			dacInfo.yxidValue = AccountPreferences.readYXClientId(playInfo.getContext());

			// fm is set only for non-live plays with a positive source type.
			if (playInfo.getPlayMode() != PlayItem.PLAYMODE.PLAYMODE_LIVE &&boxPlay != null && boxPlay.channel != null) {
				int number = boxPlay.channel.sourceType;
				if (number > 0) {
					dacInfo.fmValue = "" + number;
				}
			}

			Map<String, String> mspParams = CarrierSDK.getInstance(playInfo.getContext()).getStatisticsParams();
			// Each carrier value is copied only when it is non-empty; an empty value leaves the
			// field unchanged.
			if (mspParams != null) {
				String r1 = mspParams.get("r1");
				if (!TextUtils.isEmpty(r1)) {
					dacInfo.r1Value = r1;
				}
				String r2 = mspParams.get("r2");
				if (!TextUtils.isEmpty(r2)) {
					dacInfo.r2Value = r2;
				}
				String r3 = mspParams.get("r3");
				if (!TextUtils.isEmpty(r3)) {
					dacInfo.r3Value = r3;
				}
				String r4 = mspParams.get("r4");
				if (!TextUtils.isEmpty(r4)) {
					dacInfo.r4Value = r4;
				}
				String r6 = mspParams.get("r6");
				if (!TextUtils.isEmpty(r6)) {
					dacInfo.r6Value = r6;
				}
			}
			String unicomIp = playInfo.getUnicomIp();
			dacInfo.r5Value = TextUtils.isEmpty(unicomIp)?"":unicomIp;

			dacInfo.phValue = boxPlayPh;
			dacInfo.puValue = boxPlayExtra;
			LogUtils.debug("boxplay ph = " + boxPlayPh);

			try{
				// vid comes from the video first, then the channel info, else 0; watch seconds are
				// recorded only when the play started, and any failure is logged without stopping
				// the report.
				int fm = ParseUtil.parseInt(dacInfo.fmValue);
				long vid = 0;
				if(playInfo.getVideo() != null){
					vid = playInfo.getVideo().getVid();
				}else if(channelInfo != null){
					vid = channelInfo.getVid();
				}
				LogUtils.debug("---video time add---" + vid + "  " + fm);
				if(playTimer != null)
					UserStatsManager.getInstance(playInfo.getContext()).recordWatchTime(vid, playTimer.getTotalTime() / 1000);
			}catch(Exception e){
				LogUtils.error("Grade Manager Error " + e.getMessage());
			}

			dacInfo.ruValue = statTag;
			dacInfo.ztValue = exitTag;

			dacInfo.pm2Value = fullScreen ? 1 : 0;
			dacInfo.timeComputer = dacTimeComputer;

			dacInfo.ram = DeviceInfo.getTotalMemory(playInfo.getContext());
			
			dacInfo.setBeValue(AppUtils.getSimSubscriberId(playInfo.getContext()));

			// Short videos get an extra report that wraps the same record; it is sent before the
			// main play report below.
			if (playInfo.getShortVideo() != null) {
				DacShortVideoParams shortDacInfo = new DacShortVideoParams(dacInfo, playInfo.getShortVideo());
				EventTracker et = EventTracker.getInstance(playInfo.getContext());
				et.reportShortVideo(shortDacInfo);
			}
			
			//播放播放来源dac
			dacInfo.playForm = playInfo.getPlayItem().playForm;
			
			//播放来源页面
			if (playInfo.getContext() instanceof PageAware) {
				dacInfo.referPage = ((PageAware) playInfo.getContext()).getPlayerFromPage();
			}
			dacInfo.utm = UtmStorage.getUtm(playInfo.getContext());
			dacInfo.rs = extraInfo;
			EventTracker eventTracker = EventTracker.getInstance(playInfo.getContext());
			eventTracker.reportPlay(dacInfo);

			// The view action needs a channel play of at least 15 minutes; infoType/60 is integer
			// division, so 899 s gives 14 and is skipped, while 900 s gives 15.
			try {
				if (playInfo.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_CHANNEL
					&& (dacInfo.getInfoType() / 60 >= 15)  && playInfo.getVideo()!=null ) {
					new VideoActionReporter().reportVideoAction(playInfo.getContext(), channelInfo, "view");
				}
			} catch (Exception e) {
				LogUtils.error("Watch Video Statistics Error " + e.getMessage());
			}
			reportPlayEnd(dacInfo, isZalneRa);
		}
	}

	/**
	 *
	 * 上报苏宁播放数据
	 *
	 * @param dacInfo 上报数据封装
	 */

	private void reportPlayEnd(DacPlayRecord dacInfo, boolean isZalneRa) {
		// Duration is markEnd minus markStart, with now standing in for a missing markEnd; e.g. a
		// start at 5,000 with no end and now at 65,000 gives 60,000 ms, and it is 0 without
		// markStart. Errors are swallowed, and both marks are cleared in every case.
		try {
			long playDurationMs = 0;
			if (startTime > 0) {
				if(endTime == 0){
					//非正常播放结束时候，这里获取最接近的时间作为结束时间，否则为0
					endTime = SystemClock.elapsedRealtime();
				}
				playDurationMs = endTime - startTime;
			}
			// This flag is read from the stored box play only, not from the provider's.
			boolean isZalneRa2 = boxPlayInfo == null ? false : boxPlayInfo.isZalneRa2();
			SuningStatisticsManager.getInstance().setPlayEndParams(dacInfo, isZalneRa, playDurationMs, isZalneRa2);
		} catch (Exception e) {
			// do nothing
		}
		startTime = 0;
		endTime = 0;
	}

	/**
	 * Screen pixels as "widthxheight", e.g. "1080x1920"; null without a context.
	 */
	private String screenResolution(Context context) {
		return context == null ? null : DisplayUtil.screenWidthPx(context) +
			"x" + DisplayUtil.screenHeightPx(context);
	}

	/**
	 * Sent as w2 and reset to "0" after each play.
	 */
	public void setStopCode(String stopCode) {
		this.stopCode = stopCode;
	}

	public void setPhase(int i) {
		LogUtils.error("~~~set phase-->" + i);
		phase = i;
	}

	public void setExitTag(String exitTag) {
		this.exitTag = exitTag;
	}

	public void setFromPage(String statTag) {
		this.statTag = statTag;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	/**
	 * Without a provider no record is created at status 0, so nothing is reported, although timers
	 * and counters still run.
	 */
	public PlayDacTracker() {
	}

	public PlayDacTracker(PlayInfoProvider playInfo) {
		this.playInfo = playInfo;
	}

	public PlayDacTracker(PlayInfoProvider playInfo, int playType) {
		this.playInfo = playInfo;
		this.playType = playType;
	}
}
