/*
 * Loads a list of VAST ads on a background thread, fills each entry with its first media file,
 * duration, tracking lists and backup ad, then fetches or finds locally each ad's material and
 * reports every step to the play-status and monitor listeners. During playback, mPlayIndex walks
 * the list through getAvailableVastAdInfo and getNextAvailableVastAdInfo. countPlayTime starts a
 * roughly one-second countdown on its own HandlerThread, and each tick runs handleCountDown, which
 * sends tracking and impression pings and decides when an ad or the whole sequence has ended.
 * Pausing drops the queued ticks, and resuming restarts the countdown from the stored seconds
 * left. destroyAd and stop cancel the loader and shut the countdown thread down. mAdInfos is
 * written by the loader thread and read from the caller's thread.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.videoplayer.utils.DeviceInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class VastAdInfoManager {

	/**
	 * Worker that requests, prepares and downloads in that order. The cancelled flag is checked
	 * between steps, so a cancel takes effect at the next check rather than at once.
	 */
	private final class LoadAdThread extends Thread {
		private volatile boolean cancelled = false;
		/**
		 * Set by loadVastAdInfo before start() and handed to AdService.get for the request.
		 */
		public volatile BaseBipLog bipLog = null;

		@Override
		public final void run() {
			// Clears the static flag that cancel() raises, so a cancel of an earlier loader does
			// not stop this one's downloads.
			AdUtils.StopDownLoad = false;
			String type = adParam.getAdId();
			try {
				AdUtils.removeAdTmpFile();
				if (monitorListener != null) {
					monitorListener.onReqeustAdInfoBegin();
				}
				if (playStatusListener != null) {
					playStatusListener.onAdInfosLoading();
				}

				// Emptied before the request, so getAdCount returns 0 while loading is in
				// progress.
				mAdInfos.clear();

				AdService adService = AdService.get(context, bipLog,
						videoViewManager);
				ArrayList<VastAdInfo> adInfos = adService.getVastAdInfos(type, adParam);

				// A null result is treated as an empty list, which leads to the load-failed branch
				// below.
				if (adInfos == null) {
					adInfos = new ArrayList<VastAdInfo>();
				}

				// Cancelled during the request: the monitor still gets its end event, but no
				// play-status result is reported and mAdInfos stays empty.
				if (cancelled) {
					LogUtils.error("skipLoad");
					if (monitorListener != null) {
						monitorListener.onRequestAdInfoEnd();
					}
					return;
				}

				mAdInfos = adInfos;
				if (mAdInfos != null && !mAdInfos.isEmpty()) {
					if (monitorListener != null) {
						monitorListener.onRequestAdInfoEnd();
					}

					// First pass: prepareAdInfo sets currentMediaFile, playMode, duration and the
					// backup ad. downloadAdMaterial needs these and returns false without a media
					// file.
					int i = 0;
					for (i = 0; i < mAdInfos.size(); i++) {
						VastAdInfo adInfo = mAdInfos.get(i);
						if (adInfo != null) {
							prepareAdInfo(adInfo);
						}
					}

					// The pause-ad list is copied into tmp so addAll never reads the list it is
					// growing. With 2 ads, the loop runs for loop 1 to 19 and the list ends with
					// 40 references, 20 copies of each ad object.
					if (type == VendorAdUtil.Vast.VAST_PAUSE_AD) {
						ArrayList<VastAdInfo> tmp = new ArrayList<VastAdInfo>();
						tmp.addAll(mAdInfos);
						for (int loop = 1; loop < pauseAdCopies; loop++) {
							mAdInfos.addAll(tmp);
						}
					}
					// Reported before any material is downloaded, so isFileDownSuc on these
					// entries is not yet final at this point.
					if (playStatusListener != null) {
						playStatusListener.onAdInfosLoadSucceed(mAdInfos);
					}

					LogUtils.error("LoadVastAdThread: mAdInfos.size="
							+ mAdInfos.size());
					// Second pass: downloads material index by index and reports a success or
					// failure for each one.
					for (i = 0; i < mAdInfos.size(); i++) {
						if (cancelled) {
							LogUtils.error("skipLoad");
							return;
						}
						VastAdInfo adInfo = mAdInfos.get(i);
						if (adInfo == null) {
							LogUtils.error("i=" + i + ", adInfo == null");
							if (playStatusListener != null) {
								playStatusListener.onAdMaterialLoadFail(i,
										false, adInfo);
							}
							continue;
						}
						boolean backup = false;

						// The time is only taken for index 0, so only the first ad's download time
						// is reported.
						long firstPlayTime = 0;
						if (i == 0) {
							firstPlayTime = System.currentTimeMillis();
						}
						if (!downloadAdMaterial(adInfo)) {
							LogUtils.error("request ad file failed: index=" + i);
							if (cancelled) {
								LogUtils.error("skipLoad");
								return;
							}
							// downloadAdMaterial returns false for a null backup, so an ad without
							// a backup goes straight to the failure report.
							if (downloadAdMaterial(adInfo.getBackupAd())) {
								adInfo = adInfo.getBackupAd();
								backup = true;
							} else {
								LogUtils.error("request backup ad file failed: index="
										+ i);
								if (playStatusListener != null) {
									playStatusListener.onAdMaterialLoadFail(i,
											true, adInfo);
								}
								continue;
							}
						}
						if (playStatusListener != null) {
							if (adInfo.isFileDownSuc) {
								// The first-download time is skipped when the material was already
								// present locally.
								if (i == 0 && firstPlayTime != 0) {// 正常的情况
									if (!adInfo.isLocalAd) {
										playStatusListener
												.onFristAdDownLoad((System
														.currentTimeMillis() - firstPlayTime));
									}
								}
								playStatusListener.onAdMaterialLoadSucceed(i,
										backup, adInfo);
							} else {
								playStatusListener.onAdMaterialLoadFail(i,
										backup, adInfo);
							}
						}
					}
				} else {
					mAdInfos = new ArrayList<VastAdInfo>();
					LogUtils.error("mAdInfos is empty");
					if (playStatusListener != null) {
						playStatusListener.onAdInfosLoadFailed();
					}
					if (monitorListener != null) {
						monitorListener.onDisplayAdEnd();
					}
					if (monitorListener != null) {
						monitorListener.onRequestAdInfoEnd();
					}
					return;
				}
			} catch (Exception e) {
				// Any exception ends the load as a failure. The monitor gets no end event on this
				// path.
				LogUtils.error("LoadVastAdThread.run: " + e.toString());
				if (playStatusListener != null) {
					playStatusListener.onAdInfosLoadFailed();
				}
			}
		}

		/**
		 * Does not interrupt the thread; run() notices the flag at its next check. The static
		 * download flag is raised as well.
		 */
		public final void cancel() {
			cancelled = true;
			AdUtils.StopDownLoad = true;
		}
	}

	/**
	 * Application context, set by loadVastAdInfo; null until the first load.
	 */
	Context context;
	private AdParam adParam;
	IAdPlayStatusListener playStatusListener;
	IAdMonitorListener monitorListener;
	/**
	 * Replaced by the loader thread and read by playback methods on other threads.
	 */
	private volatile ArrayList<VastAdInfo> mAdInfos = new ArrayList<VastAdInfo>();

	/**
	 * Last ad handed to playback; setAdPause(false) resumes the countdown for this ad.
	 */
	private VastAdInfo mCurrentAdInfo = null;
	/**
	 * Cursor into mAdInfos for the ad now playing. It is reset to 0 by startCountDown and
	 * destroyAd.
	 */
	private int mPlayIndex = 0;
	private LoadAdThread mVastAdThread;
	private final int pauseAdCopies = 20;

	private PPTVVideoViewManager videoViewManager;
	public VastAdInfoManager(PPTVVideoViewManager videoViewManager) {
		this.videoViewManager = videoViewManager;
	}

	/**
	 * While true, handleCountDown drops ticks without scheduling the next one.
	 */
	boolean mAdPause = false;

	private HandlerThread mCountDownThread = null;
	Handler mHandler2 = null;
	/**
	 * Creates the countdown thread and a handler bound to its looper, and also resets mPlayIndex
	 * to 0.
	 */
	private void startCountDown() {
		mPlayIndex = 0;
		mCountDownThread = new HandlerThread("ON_COUNT_DOWN");
		mCountDownThread.start();
		mHandler2 = new AdInfoMessageHandler(VastAdInfoManager.this, mCountDownThread.getLooper());
	}
	/**
	 * Total seconds left as seen by the last tick; stop() uses it to work out the time played.
	 */
	int mTotalCountDown = 0;

	/**
	 * Message code for countdown ticks, and the Bundle keys that carry tick state from one tick to
	 * the next.
	 */
	private final int ON_COUNT_DOWN = 1000;
	private final String TOTAL_COUNT_DOWN = "TOTAL_COUNT_DOWN";
	private final String CURRENT_AD_TOTAL_TIME = "CURRENT_AD_TOTAL_TIME";
	private final String CURRENT_AD_LEFT_TIME = "CURRENT_AD_LEFT_TIME";
	private final String NEXT_AD_IS_ORAL = "NEXT_AD_IS_ORAL";
	private final String CURRENT_AD_IS_ORAL = "CURRENT_AD_IS_ORAL";

	int mPlayedTime = 0;
	/**
	 * Seconds left in the current ad after the last tick; used as the restart point on resume.
	 */
	int mCurrentAdLeftTime;

	/**
	 * 预处理vast广告数据
	 * */

	private void prepareAdInfo(VastAdInfo adInfo) {
		VastAdInfo backupAdInfo = null;

		VastAdInfo.InLine.Creative.Linear.MediaFile mediaFile = null;
		int duration = 0;
		try {
			if (adInfo.getOrder() == VastAdInfo.AdOrder.INLINE_FIRST
					&& adInfo.getInLine() != null) {
				// 设置广告监测地址
				List<String> impressions = adInfo.getInLine().getImpressions();
				// In this branch impressions are appended without clearing, while the wrapper
				// branch clears them first.
				if (impressions != null && !impressions.isEmpty()) {
					adInfo.impressions.addAll(impressions);
				}
				List<VastAdInfo.InLine.Creative> src_creatives = adInfo.getInLine()
						.getCreatives();
				if (src_creatives != null && !src_creatives.isEmpty()) {
					VastAdInfo.InLine.Creative.Linear ial = src_creatives
							.get(0).getLinear();
					if (ial != null && ial.getMediaFiles() != null
							&& !ial.getMediaFiles().isEmpty()) {
						mediaFile = ial.getMediaFiles().get(0);
						if (ial.getDuration() != null) {
							// The duration text is converted to whole seconds.
							duration = TimeUtil.getSeconds(ial.getDuration());
						}
						// Lists are cleared before they are filled, so preparing the same entry
						// again does not duplicate events.
						adInfo.trackingEvents.clear();
						adInfo.clickTrackings.clear();
						adInfo.videoClicks.clear();
						adInfo.trackingEvents.addAll(ial.getTrackingEvents());
						adInfo.clickTrackings.addAll(ial.getClickTrackings());
						adInfo.videoClicks.addAll(ial.getVideoClicks());
						
						if (ial.getCreativeExtensions()!= null && !ial.getCreativeExtensions().isEmpty()){
							VastAdInfo.InLine.Creative.Linear.CreativeExtension creativeExtension = ial
							.getCreativeExtensions().get(0);
							adInfo.sdkMonitor = creativeExtension.getSdkMonitor();
							adInfo.mute = creativeExtension.getMute();
							adInfo.owner = creativeExtension.getOwner();
						}
						
						// The backup ad list comes from the first inline-level extension, not from
						// the linear creative.
						if (adInfo.getInLine().getExtensions() != null
								&& !adInfo.getInLine().getExtensions()
										.isEmpty()) {
							List<VastAdInfo.InLine.Creative.Linear.Extension> extensions = adInfo
									.getInLine().getExtensions();
							List<VastAdInfo> adList = extensions.get(0)
									.getBackupAdList();
							if (adList != null && !adList.isEmpty()) {
								backupAdInfo = adList.get(0);
							}
						}
					}
				}
			} else if (adInfo.getOrder() == VastAdInfo.AdOrder.WRAPPER_FIRST
					&& adInfo.getWrapper() != null) {
				// 设置监测地址
				List<String> impressions = adInfo.getWrapper()
						.getImpressions();
				if (impressions != null && !impressions.isEmpty()) {
					adInfo.impressions.clear();
					adInfo.impressions.addAll(impressions);
				}
				List<VastAdInfo.InLine.Creative> src_creatives = adInfo
						.getWrapper().getCreatives();
				if (src_creatives != null && !src_creatives.isEmpty()) {
					VastAdInfo.InLine.Creative.Linear al = src_creatives
							.get(0).getLinear();
					if (al != null) {
						adInfo.trackingEvents.clear();
						adInfo.clickTrackings.clear();
						adInfo.videoClicks.clear();
						adInfo.trackingEvents.addAll(al.getTrackingEvents());
						if (al.getClickTrackings() != null) adInfo.clickTrackings.addAll(al.getClickTrackings());
						if (al.getVideoClicks() != null) adInfo.videoClicks.addAll(al.getVideoClicks());
						
						if (al.getCreativeExtensions()!= null && !al.getCreativeExtensions().isEmpty()){
							adInfo.sdkMonitor = al
									.getCreativeExtensions().get(0).getSdkMonitor();
							adInfo.mute = al.getCreativeExtensions().get(0).getMute();
						}
						
						// The third-party inline ad's impressions and tracking events are appended
						// after the wrapper's, so both sets get pinged.
						VastAdInfo inlineAdInfo = adInfo.getThirdAdInfo();
						if (inlineAdInfo != null) {
							// 设置广告监测地址
							impressions = inlineAdInfo.getInLine()
									.getImpressions();
							if (impressions != null && !impressions.isEmpty()) {
								adInfo.impressions.addAll(impressions);
							}
							src_creatives = inlineAdInfo.getInLine()
									.getCreatives();
							if (src_creatives != null
									&& !src_creatives.isEmpty()) {
								VastAdInfo.InLine.Creative.Linear ial = src_creatives
										.get(0).getLinear();
								if (ial != null) {
									mediaFile = ial.getMediaFiles().get(0);
									if (ial.getDuration() != null) {
										duration = TimeUtil.getSeconds(ial
												.getDuration());
									}
									adInfo.trackingEvents.addAll(ial
											.getTrackingEvents());
									adInfo.clickTrackings.addAll(ial
											.getClickTrackings());
									if (ial.getVideoClicks() != null) adInfo.videoClicks.addAll(ial.getVideoClicks());
								}
							}
						}
						if (adInfo.getWrapper().getExtensions() != null
								&& !adInfo.getWrapper().getExtensions()
										.isEmpty()) {
							List<VastAdInfo.InLine.Creative.Linear.Extension> extensions = adInfo
									.getWrapper().getExtensions();
							List<VastAdInfo> adList = extensions.get(0)
									.getBackupAdList();
							if (adList != null && !adList.isEmpty()) {
								backupAdInfo = adList.get(0);
							}
						}
					}
				}
			}

			// Without a media file, playMode and duration are left unset and no backup is
			// attached, so the download step later fails for this entry.
			if (mediaFile != null) {
				adInfo.currentMediaFile = mediaFile;
				adInfo.duration = duration;
				// The image check comes before the MP4 check. Anything else gets UNKNOW, which
				// downloadAdMaterial handles through its non-image path.
				if (mediaFile != null && mediaFile.getUrl() != null
						&& URLUtil.isValidUrl(mediaFile.getUrl())
						&& AdUtils.isValidImgUrl(mediaFile.getUrl())) {
					adInfo.playMode = VastAdInfo.PlayMode.IMAGE;
				} else if (mediaFile != null && mediaFile.getUrl() != null
						&& URLUtil.isValidUrl(mediaFile.getUrl())
						&& AdUtils.isValidMp4File(mediaFile.getUrl())) {
					adInfo.playMode = VastAdInfo.PlayMode.VIDEO;
				} else {
					adInfo.playMode = VastAdInfo.PlayMode.UNKNOW;
				}

				// The backup is prepared with the same method, so its own backup ad is prepared
				// and attached as well.
				if (backupAdInfo != null) {
					prepareAdInfo(backupAdInfo);
					adInfo.setBackupAd(backupAdInfo);
				}
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString());
		}
	}

	/**
	 * Returns false for a null ad or an ad without a media file. Otherwise it returns
	 * isFileDownSuc, after a local match, an image load or a file download. Begin and end monitor
	 * events wrap only the remote fetch, and an exception thrown inside the fetch skips the end
	 * event.
	 */
	private boolean downloadAdMaterial(VastAdInfo adInfo) {
		boolean ret = false;
		if (adInfo != null && adInfo.currentMediaFile != null) {
			VastAdInfo.InLine.Creative.Linear.MediaFile mediaFile = adInfo.currentMediaFile;
			try {
				if (adInfo.playMode == VastAdInfo.PlayMode.IMAGE) {
					// When the material matches a local ad, isLocalAd is set, which suppresses the
					// first-download timing in the loader.
					if (AdUtils.compareLocalAdFromRemote(mediaFile.url)) {// 是本地广告
						adInfo.isLocalAd = true;
						adInfo.isFileDownSuc = true;
					} else {
						try {
							if (monitorListener != null){
								monitorListener.onDownloadAdMaterialBegin();
							}
							Bitmap bm = AdUtils.loadImgFile(context,
									mediaFile.getUrl());
							if (monitorListener != null){
								monitorListener.onDownloadAdMaterialEnd();
							}
							// An image counts as downloaded only when a decoded bitmap came back.
							if (bm != null) {
								adInfo.isFileDownSuc = true;
							} else {
								adInfo.isFileDownSuc = false;
							}
						} catch (Exception e) {
							adInfo.isFileDownSuc = false;
							LogUtils.error("loadImgFile failed: "
									+ mediaFile.getUrl());
						}
					}
				} else {
					try {
						if (AdUtils.compareLocalAdFromRemote(mediaFile.getUrl())) {
							adInfo.isFileDownSuc = true;
							adInfo.isLocalAd = true;
						} else {
							if (monitorListener != null){
								monitorListener.onDownloadAdMaterialBegin();
							}
							adInfo.isFileDownSuc = AdUtils.downLoadFile(mediaFile
									.getUrl());

							if (monitorListener != null){
								monitorListener.onDownloadAdMaterialEnd();
							}
						}
					} catch (Exception e) {
						adInfo.isFileDownSuc = false;
						LogUtils.error("downLoadVideo failed: "
								+ mediaFile.getUrl());
					}
				}
			} catch (Exception ex) {
				adInfo.isFileDownSuc = false;
				LogUtils.error("requestAdMediaFileMaterial failed: "
						+ ex.toString());
			}
			ret = adInfo.isFileDownSuc;
		}
		return ret;
	}

	/**
	 * 处理一次倒计时消息，并在当前广告未结束时安排下一次
	 * */
	static void handleCountDown(VastAdInfoManager manager, Handler handler, Message msg) {
		// A paused tick is dropped without rescheduling; setAdPause(false) starts a new chain
		// through countPlayTime.
		if (manager.mAdPause) {
			return;
		}
		Bundle b = msg.getData();
		int totalCountDown = b.getInt(manager.TOTAL_COUNT_DOWN);
		manager.mTotalCountDown = totalCountDown;
		int currentAdTotalTime = b.getInt(manager.CURRENT_AD_TOTAL_TIME);
		int currentAdLeftTime = b.getInt(manager.CURRENT_AD_LEFT_TIME);
		boolean isNextOralAd = b.getBoolean(manager.NEXT_AD_IS_ORAL);
		boolean isCurrentOralAd = b.getBoolean(manager.CURRENT_AD_IS_ORAL);
		VastAdInfo adInfo = null;
		if (msg.obj != null) {
			adInfo = (VastAdInfo) msg.obj;
		}

		LogUtils.error("TotalCountDown=" + totalCountDown + ", CurrentAd="
				+ currentAdLeftTime + "/" + currentAdTotalTime);

		manager.sendVastAdDac(manager.context, currentAdTotalTime,
				currentAdLeftTime, adInfo);
		if (manager.playStatusListener != null) {
			manager.playStatusListener.onTimesCountDown(totalCountDown,
					currentAdLeftTime);
		}
		// The check sees the value before this tick's decrement, so 6 here matches the callback's
		// last-five-seconds meaning.
		if (totalCountDown == 6 && manager.playStatusListener != null) {
			manager.playStatusListener.onAdLast5Second();
		}

		if (totalCountDown >= 0) {
			// Current ad is over. Oral current ad: finished. Oral next ad: played. Total reached
			// 0: finished. Otherwise: played, so the next ad can start. The monitor end event only
			// fires when a play-status listener exists.
			if (currentAdLeftTime <= 0 && manager.playStatusListener != null) {
				if (manager.monitorListener != null) {
					manager.monitorListener.onDisplayAdEnd();
				}
				if (isCurrentOralAd) {
					if (manager.playStatusListener != null) {
						manager.playStatusListener.onAdFinished(true);
					}
				} else if (isNextOralAd) {
					if (manager.playStatusListener != null) {
						manager.playStatusListener.onAdPlayed();
					}
				} else if (totalCountDown == 0) {
					if (manager.playStatusListener != null) {
						manager.playStatusListener.onAdFinished(true);
					}
				} else if (manager.playStatusListener != null) {
					manager.playStatusListener.onAdPlayed();
				}
			}
		} else {
			if (manager.monitorListener != null) {
				manager.monitorListener.onDisplayAdEnd();
			}
			if (manager.playStatusListener != null) {
				manager.playStatusListener.onAdFinished(true);
			}
		}

		// The total stops at 0 while the current counter may go below it. Starting at 5 seconds,
		// ticks show 5, 4, 3, 2, 1, 0; the tick at 0 reports the end, drops to -1 and schedules
		// nothing more.
		if (totalCountDown > 0) {
			totalCountDown--;
		}
		currentAdLeftTime--;
		manager.mCurrentAdLeftTime = currentAdLeftTime;

		if (handler != null) {
			// Removes any pending tick, so only one chain of ticks runs at a time.
			handler.removeMessages(manager.ON_COUNT_DOWN);
			if (currentAdLeftTime >= 0) {
				Message next = handler.obtainMessage(manager.ON_COUNT_DOWN);
				// The same Bundle is reused for the next message with the updated counters.
				b.putInt(manager.TOTAL_COUNT_DOWN, totalCountDown);
				b.putInt(manager.CURRENT_AD_TOTAL_TIME, currentAdTotalTime);
				b.putInt(manager.CURRENT_AD_LEFT_TIME, currentAdLeftTime);
				b.putBoolean(manager.NEXT_AD_IS_ORAL, isNextOralAd);
				b.putBoolean(manager.CURRENT_AD_IS_ORAL, isCurrentOralAd);
				next.obj = adInfo;
				next.setData(b);
				// Ticks are spaced 980 ms apart, not a full second.
				handler.sendMessageDelayed(next, 980L);
			}
		}
	}

	/**
	 * 统计广告播放时长
	 * 
	 * */
	public void countPlayTime(VastAdInfo adInfo, int leftSecond) {
		mCurrentAdInfo = adInfo;
		int TotalCountDown = 0;

		int CurrentAdTotalTime = 0;
		if (adInfo != null) {
			CurrentAdTotalTime = adInfo.duration;
		}
		boolean isNextOralAd = false;
		boolean isCurrentOralAd = false;
		if (mAdInfos != null && adInfo != null) {
			TotalCountDown = getVastAdTotalTime(adInfo);
			// Reads mPlayIndex after getVastAdTotalTime has moved it to the current ad's index.
			if (mPlayIndex + 1 < mAdInfos.size()) {
				isNextOralAd = mAdInfos.get(mPlayIndex + 1).isOral;
			}
			isCurrentOralAd = adInfo.isOral;
		} else {
			// Without an ad, the total works out to leftSecond alone.
			TotalCountDown = CurrentAdTotalTime;
		}

		TotalCountDown -= CurrentAdTotalTime;
		TotalCountDown += leftSecond;
		TotalCountDown = (TotalCountDown < 0) ? 0 : TotalCountDown;

		LogUtils.error("TotalCountDown=" + TotalCountDown + ", CurrentAd="
				+ leftSecond + "/" + CurrentAdTotalTime + ", mPlayIndex="
				+ mPlayIndex + ", NextAdIsOral=" + isNextOralAd
				+ ", CurrentAdIsOral=" + isCurrentOralAd);

		if (monitorListener != null) {
			monitorListener.onDisplayAdBegin();
		}

		Message msg = new Message();
		msg.what = ON_COUNT_DOWN;
		Bundle b = msg.getData();
		b.putInt(TOTAL_COUNT_DOWN, TotalCountDown);
		b.putInt(CURRENT_AD_TOTAL_TIME, CurrentAdTotalTime);
		b.putInt(CURRENT_AD_LEFT_TIME, leftSecond);
		b.putBoolean(NEXT_AD_IS_ORAL, isNextOralAd);
		b.putBoolean(CURRENT_AD_IS_ORAL, isCurrentOralAd);
		msg.obj = adInfo;
		// The countdown thread is created on first use or after destroyAd.
		if (mCountDownThread == null || mHandler2 == null) {
			startCountDown();
		}
		if (mHandler2.hasMessages(ON_COUNT_DOWN)){
			mHandler2.removeMessages(ON_COUNT_DOWN);
		}
		if (mHandler2 != null) {
			boolean ret = mHandler2.sendMessage(msg);
			LogUtils.error("mHandler2.sendMessage: " + ret);
			// A false result means the handler's looper can no longer take messages. A new thread
			// and handler are built, and a fresh message with the same data is sent to them.
			if (!ret){
				startCountDown();
				msg = Message.obtain();
				b = msg.getData();
				b.putInt(TOTAL_COUNT_DOWN, TotalCountDown);
				b.putInt(CURRENT_AD_TOTAL_TIME, CurrentAdTotalTime);
				b.putInt(CURRENT_AD_LEFT_TIME, leftSecond);
				b.putBoolean(NEXT_AD_IS_ORAL, isNextOralAd);
				b.putBoolean(CURRENT_AD_IS_ORAL, isCurrentOralAd);
				msg.obj = adInfo;
				msg.what = ON_COUNT_DOWN;
				ret = mHandler2.sendMessage(msg);
				LogUtils.error("mHandler2.sendMessage again: " + ret);
			}
		}
	}

	/**
	 * 销毁广告
	 * 
	 */
	public void destroyAd() {
		LogUtils.error("destroyAd");
		if (mVastAdThread != null) {
			mVastAdThread.cancel();
			mVastAdThread = null;
		}
		mAdPause = false;
		if (mCountDownThread != null) {
			mCountDownThread.quit();
			mCountDownThread =  null;
		}
		if (mHandler2 != null) {
			mHandler2.removeCallbacksAndMessages(null);
			mHandler2 = null;
		}
		mPlayIndex = 0;
	}

	public int getAdCount() {
		return mAdInfos.size();
	}

	public boolean getAdPause() {
		return mAdPause;
	}

	/**
	 * 获取当前广告素材的详细信息
	 * 
	 */
	public VastAdInfo getAvailableVastAdInfo() {
		mCurrentAdInfo = null;
		for (int i = mPlayIndex; i < mAdInfos.size(); i++) {
			VastAdInfo adInfo = mAdInfos.get(i);

			if (!adInfo.isFileDownSuc) {
				adInfo = adInfo.getBackupAd();
				if (adInfo == null) {
					continue;
				}
			}
			if (adInfo != null && adInfo.isFileDownSuc) {
				mPlayIndex = i;
				mCurrentAdInfo = adInfo;
				break;
			}
		}

		return mCurrentAdInfo;
	}

	/**
	 * Switches mCurrentAdInfo to the backup even when the backup is not returned. A VIDEO backup
	 * is returned even if its file was not downloaded.
	 */
	public VastAdInfo getBackupAdInfo() {
		VastAdInfo ret = null;
		if (mCurrentAdInfo != null && mCurrentAdInfo.getBackupAd() != null) {
			mCurrentAdInfo = mCurrentAdInfo.getBackupAd();
			if (mCurrentAdInfo.currentMediaFile != null
					&& (mCurrentAdInfo.isFileDownSuc || mCurrentAdInfo.playMode == VastAdInfo.PlayMode.VIDEO)) {
				ret = mCurrentAdInfo;
			}
		}
		return ret;
	}

	/**
	 * Builds an error or play log filled with the cookie ad uid, the request's vvid, platform, OS
	 * and app version, maker and city code. The position is always set to preroll.
	 */
	protected BaseBipLog getBaseBipData(boolean isError) {
		BaseBipLog log = null;
		if (isError) {
			log = new AdErrorLog();
		} else {
			log = new AdPlayLog();
		}

		log.setAdUid(CookieUtils.getCookieByKey(context,
				"http://#de.as.adserver.example/delivery/vast/3.0draft/", "aduid"));
		if (adParam != null) {
			log.setVvid(adParam.getVvid());
		}
		log.setPlatform(BipHelper.s_appplt);
		log.setPositionId(AdPosition.VAST_PREROLL_AD);
		log.setOsv(android.os.Build.VERSION.RELEASE);
		log.setVer(DeviceInfo.getAppVersionName(context));
		log.setMake(Build.MANUFACTURER);
		log.setAreaCode(AdLocation.getinstance().getCityCode());
		return log;
	}
	
	public int getCurrentAdLeftTime() {
		return mCurrentAdLeftTime;
	}

	/**
	 * Steps past the current entry and scans forward from there. At the end of the list it returns
	 * null, leaving mPlayIndex past the last index.
	 */
	public VastAdInfo getNextAvailableVastAdInfo() {
		VastAdInfo ret = null;
		mPlayIndex++;
		if (mPlayIndex >= mAdInfos.size()) {
			return null;
		}
		
		mCurrentAdInfo = mAdInfos.get(mPlayIndex);
		LogUtils.debug("chenming " + mPlayIndex + mCurrentAdInfo.getId() +  "isFileDownloadSuccess:" + mCurrentAdInfo.isFileDownSuc);
		ret = getAvailableVastAdInfo();
		return ret;
	}

	/**
	 * 计算即将播放的广告时长
	 * 
	 * */
	public int getVastAdTotalTime(VastAdInfo adinfo) {

		int totalSec = 0;
		int startIndex = 0;
		for (int i = 0; i < mAdInfos.size(); i++) {
			VastAdInfo adInfo = mAdInfos.get(i);
			if (adinfo.isbackup) {
				if (adInfo.getBackupAd() == null) {
					continue;
				} else {
					adInfo = adInfo.getBackupAd();
				}
			}
			String id = adInfo.getId();
			String adinfoId = adinfo.getId();
			if (id.equals(adinfoId) && mPlayIndex <= i) {
				mPlayIndex = i;
				startIndex = i;
				break;
			}
		}
		for (int i = startIndex; i < mAdInfos.size(); i++) {
			VastAdInfo adInfo = mAdInfos.get(i);
			if (adInfo != null && adInfo.isOral == false) {
				totalSec += adInfo.duration;
			}
		}
		return totalSec;
	}

	/**
	 * Stores the application context and both listeners, cancels any running loader and starts a
	 * new one with an error log attached. Failures are only logged.
	 */
	public void loadVastAdInfo(Context context, AdParam adParam,
			IAdPlayStatusListener playStatusListener,
			IAdMonitorListener monitorListener) {
		try {
			this.context = context.getApplicationContext();
			this.adParam = adParam;
			this.playStatusListener = playStatusListener;
			this.monitorListener = monitorListener;
			if (mVastAdThread != null) {
				mVastAdThread.cancel();
				mVastAdThread = null;
			}
			mVastAdThread = new LoadAdThread();
			mVastAdThread.bipLog = getBaseBipData(true);
			mVastAdThread.start();
		} catch (Exception ex) {
			LogUtils.error("chenming " + ex.toString());
		}
	}

	/**
	 * Pings each non-null URL. For "start", the current media file's URL is also passed along.
	 */
	public void sendImpressions(Context context, List<String> urls, String usage,
			String sdkMonitorType, VastAdInfo adInfo) {
		if (urls != null) {
			for (int i = 0; i < urls.size(); i++) {
				String trackingUrl = urls.get(i);
				if (trackingUrl != null) {
					if ("start".equals(usage)) {
						SendMonitorRequest.sendMonitor(this.context, null,
								trackingUrl, sdkMonitorType, false,
								adInfo.currentMediaFile.url);
					} else {
						SendMonitorRequest.sendMonitor(this.context, trackingUrl,
								sdkMonitorType, false);
					}
				}
			}
		}
	}

	/**
	 * 监测相关处理
	 */
	public void sendTracking(Context context,
			List<VastAdInfo.InLine.Creative.Linear.TrackingEvent> trackings,
			String usage, String sdkMonitorType, VastAdInfo adInfo) {
		if (trackings != null) {
			for (int i = 0; i < trackings.size(); i++) {
				VastAdInfo.InLine.Creative.Linear.TrackingEvent trackingEvent = trackings
						.get(i);
				if (trackingEvent.getEvent().equals(usage)) {
					String trackingUrl = trackingEvent.getTracking();
					if (trackingUrl != null) {
						if (trackingUrl.startsWith("http://vtrack.example")) {
							LogUtils.error("find http://vtrack.example");
						}
						if ("start".equals(usage)) {
							LogUtils.error("ad dac start urls ");
							if (trackingUrl != null
									&& (trackingUrl.contains("[RMURL]"))) {
								SendMonitorRequest.sendMonitor(this.context, null,
										trackingUrl, sdkMonitorType, false,
										adInfo.currentMediaFile.url);
							} else {
								SendMonitorRequest.sendMonitor(this.context,
										trackingUrl, sdkMonitorType, false);
							}
						} else if ("complete".equals(usage)) {
							LogUtils.error("ad dac complete urls trackingUrl="
									+ trackingUrl);
							SendMonitorRequest.sendMonitor(this.context, trackingUrl,
									sdkMonitorType, false);
						} else if ("progress".equals(usage)) {
							LogUtils.error("ad dac progress urls trackingUrl="
									+ trackingUrl);
							SendMonitorRequest.sendMonitor(this.context, trackingUrl,
									sdkMonitorType, false);
						} else if ("midpoint".equals(usage)) {
							LogUtils.error("ad dac mid_point urls trackingUrl="
									+ trackingUrl);
							SendMonitorRequest.sendMonitor(this.context, trackingUrl,
									sdkMonitorType, false);
						} else if ("firstQuartile"
								.equals(usage)) {
							LogUtils.error("ad dac first_quartile urls trackingUrl="
									+ trackingUrl);
							SendMonitorRequest.sendMonitor(this.context, trackingUrl,
									sdkMonitorType, false);
						} else if ("thirdQuartile"
								.equals(usage)) {
							LogUtils.error("ad dac third_quartile urls trackingUrl="
									+ trackingUrl);
							SendMonitorRequest.sendMonitor(this.context, trackingUrl,
									sdkMonitorType, false);
						} else {
							LogUtils.error("ad dac else urls trackingUrl="
									+ trackingUrl);
							SendMonitorRequest.sendMonitor(this.context, trackingUrl,
									sdkMonitorType, false);
						}
					}
				}
			}
		}
	}

	/**
	 * Called on each tick. Impressions are de-duplicated in order, and the progress offset is
	 * parsed from the tracking events. The monitor then decides which events fire: progress is
	 * checked on its own, and the first match among start, first quartile, midpoint, third
	 * quartile and complete is sent.
	 */
	public void sendVastAdDac(Context context, int totalSecond, int currentSecond,
			VastAdInfo adInfo) {
		if (adInfo != null) {
			int Offset = -1;
			VastAdInfo.InLine.Creative.Linear.TrackingEvent trackingEvent = null;
			List<VastAdInfo.InLine.Creative.Linear.TrackingEvent> trackings = adInfo.trackingEvents;
			LogUtils.error("trackingEvents size ="+trackings.size());
			List<String> mImpressions = new ArrayList<String>();
			boolean hasImp = false;

			for (int loop = 0; loop < adInfo.impressions.size(); loop++) {
				hasImp = false;
				String sImps = adInfo.impressions.get(loop);
				for (int i = 0; i < mImpressions.size(); i++) {
					String tempImps = mImpressions.get(i);
					if (sImps.equals(tempImps)) {
						hasImp = true;
						break;
					}
				}
				if (hasImp == false) {
					mImpressions.add(sImps);
				}
			}
			try {
	            // The last event with a non-empty offset wins. Colons are removed before parsing,
	            // so "00:00:05" becomes "000005" and parses to 5. A parse failure turns off
	            // progress pings for this tick.
	            for (int i = 0; i < trackings.size(); i++) {
	                trackingEvent = trackings.get(i);
	                if (!TextUtils.isEmpty(trackingEvent.getOffset())) {
                        Offset = Integer.parseInt(trackingEvent.getOffset().replaceAll(":", ""));
                    }
	            }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Offset = -1;
            }
			LogUtils.error("sendVastAdDac Offset ="+Offset);
			if (Offset != -1 && adInfo.monitor.isProgress(totalSecond, currentSecond,
					Offset)) {
				sendTracking(context, trackings, "progress",
						adInfo.sdkMonitor, adInfo);
			}
			if (adInfo.monitor.isStart(totalSecond, currentSecond)) {
				LogUtils.error("sendVastAdDac START");
				sendTracking(context, trackings, "start",
						adInfo.sdkMonitor, adInfo);
				// Impressions are pinged once, together with the start tracking events.
				sendImpressions(context, mImpressions, "start",
						adInfo.sdkMonitor, adInfo);
			} else if (adInfo.monitor.isFirstQuartile(totalSecond,
					currentSecond)) {
				LogUtils.error("sendVastAdDac FIRST_QUARTILE");
				sendTracking(context, trackings, "firstQuartile", adInfo.sdkMonitor, adInfo);
			} else if (adInfo.monitor.isMidPoint(totalSecond, currentSecond)) {
				LogUtils.error("sendVastAdDac MID_POINT");
				sendTracking(context, trackings, "midpoint", adInfo.sdkMonitor, adInfo);
			} else if (adInfo.monitor.isThirdQuartile(totalSecond,
					currentSecond)) {
				LogUtils.error("sendVastAdDac THIRD_QUARTILE");
				sendTracking(context, trackings, "thirdQuartile", adInfo.sdkMonitor, adInfo);
			} else if (adInfo.monitor.isComplete(totalSecond, currentSecond)) {
				LogUtils.error("sendVastAdDac COMPLETE");
				sendTracking(context, trackings, "complete",
						adInfo.sdkMonitor, adInfo);
			}
		}

	}

	/**
	 * Acts only when the value changes. Pausing drops every queued message on the countdown
	 * handler. Resuming restarts the countdown from mCurrentAdInfo and mCurrentAdLeftTime, and the
	 * total is recomputed from them.
	 */
	public void setAdPause(boolean pause) {
		if (mAdPause != pause) {
			LogUtils.error("setAdPause: AdPause=" + pause
					+ ", mCurrentAdLeftTime=" + mCurrentAdLeftTime
					+ ", mCurrentAdInfo=" + mCurrentAdInfo);
			mAdPause = pause;
			if (mAdPause) {
				if (mHandler2 != null) {
					mHandler2.removeCallbacksAndMessages(null);
				}
			} else {
				countPlayTime(mCurrentAdInfo, mCurrentAdLeftTime);
			}
		}
	}

	/**
	 * Played time is the sum of non-oral durations minus the last total seen by a tick, clamped at
	 * 0. With 45 seconds of ads and 12 left, 33 is stored on the video view manager before
	 * destroyAd runs.
	 */
	public void stop() {
		PPTVVideoViewManager videoViewManager = this.videoViewManager;
		mPlayedTime = 0;
		for (int i = 0; i < mAdInfos.size(); i++) {
			VastAdInfo adInfo = mAdInfos.get(i);
			if (adInfo != null && !adInfo.isOral) {
				mPlayedTime += adInfo.duration;
			}
		}
		videoViewManager.s_ad_playtime = mPlayedTime - mTotalCountDown;
		if (videoViewManager.s_ad_playtime < 0) {
			videoViewManager.s_ad_playtime = 0;
		}
		LogUtils.error("VastAdInfoManager stop s_ad_playtime =" + videoViewManager.s_ad_playtime);
		destroyAd();
	}

}
