/*
 * Plays one item at a time (an on-demand video, a live stream, a local or downloaded file, or an
 * ad) on a texture view, with an optional pre-roll ad in front. playCurrent decides on the
 * pre-roll and routes the item. Local files start at once; live and on-demand items ask
 * StreamSDKManager for a link on a background thread, and the answer comes back through the
 * PlayHost callbacks (setBoxPlay, setFt, onPlayUrlReady, onUriReady). Every callback carries a
 * vvid, and one that is non-empty and differs from videoStatId is dropped, so answers for an
 * earlier session cannot start playback. State goes to a PlayDacTracker and an
 * IStateChangeListener, history positions are saved on stop and restored on prepare, and a
 * one-second handler tick watches buffering, outro skipping and try-watch limits. initPlayer must
 * run before playback, since reportDacState dereferences the tracker it creates.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.pplive.media.player.MediaInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.CustomWebView;
import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.AdLogCallback;
import com.zalnera.android.ad.callback.PlayerEventAdapter;
import com.zalnera.android.ad.callback.PlayerListenerAdapter;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.carrier.AlertDialogHelper;
import com.zalnera.android.carrier.ConfirmCallback;
import com.zalnera.android.params.DacParamsManager;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.dac.DacTimeComupter;
import com.zalnera.android.data.database.VideoTimeDao;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ElapsedTimer;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.log.FluencyLog;
import com.zalnera.android.log.LogConfig;
import com.zalnera.android.log.blocklog.BlockLogUploader;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.suningstatistics.SuningStatisticsManager;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.ui.detail.logic.DipDataProvider;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.shortvideo.ShortVideoDetailActivity;
import com.zalnera.androidphone.ui.videoplayer.MediaInfoCache;
import com.zalnera.androidphone.ui.videoplayer.PlayDacTracker;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayerLogo;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;
import com.zalnera.androidphone.ui.videoplayer.logic.HistoryManager;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayerToastHelper;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DateUtil;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.androidphone.utils.LocalPlayServer;
import com.zalnera.player.BaseMediaPlayer;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.ConfirmSession;
import com.zalnera.sdk.carrieroperator.ConfirmType;
import com.zalnera.sdk.carrieroperator.PlayType;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmContinueStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmLoadingStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStopStatus;
import com.zalnera.sdk.carrieroperator.status.ShowViewStatus;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Response;

/**
 * Implements the three host interfaces so that the stream link builder, the fluency logger and the
 * DAC tracker can read play state from this view and push results back into it.
 */
public class ChannelTextureView extends BaseTextureView implements FluencyLog.PlayerStatusProvider, StreamSDKManager.PlayHost,
		PlayDacTracker.PlayInfoProvider {

	/**
	 * Only stored through setBatteryLevel and reported unchanged by getBatteryLevel; the view
	 * never measures the battery itself.
	 */
	private int batteryLevel;
	/**
	 * Told through onVodStart before each on-demand link request and through onLiveStart after
	 * each live request; may stay null.
	 */
	private VideoPlayerFragment.Callback fragmentCallback;
	private boolean playing;
	/**
	 * A millisecond position that seekToHistoryPosition seeks to once, ahead of any saved history,
	 * and then clears to 0.
	 */
	private int forceSeekPosition;
	/**
	 * Makes the next prepare start at 0 instead of the saved history position. playNext sets it
	 * after the setPlay* call, because that call goes through reset, which clears it.
	 */
	private boolean forcePlayAtStart;
	/**
	 * Set by markReload; the next playCurrent then replaces videoStatId with a new random id once
	 * and clears the flag.
	 */
	private boolean reloadVvid;
	/**
	 * The session id (vvid). reset replaces it with a new lowercase random UUID, and every
	 * asynchronous callback compares its own vvid against it, so replies for a replaced session
	 * are ignored.
	 */
	private String videoStatId;
	private Activity activity;
	/**
	 * While true, the tick reports the player time to the download helper, and stopPlayback trims
	 * the MP4 cache. reset and stopPlayback(true) clear it.
	 */
	private boolean httpMp4;
	private PlayDacTracker dacHelper;
	/**
	 * Set between onActivityPause and onActivityResume. While true, start, startPlayback and
	 * playCurrent refuse to run and onPrepared returns before starting.
	 */
	private boolean activityPaused;
	/**
	 * Snapshot of playing taken in onActivityPause. onActivityResume restarts only when this or
	 * pendingRestart is true.
	 */
	private boolean playingBeforePause;
	/**
	 * Set when a live stream is stopped because payment is required, so that onActivityResume
	 * restarts it even though nothing was playing at pause time.
	 */
	private boolean pendingRestart;
	/**
	 * The last URI string handed to the player, or kept aside while the pre-roll ad runs.
	 * adEndListener plays it when the ad ends, and stopPlayback(true) clears it.
	 */
	private String videoUrl;
	private boolean cloudPlay;
	/**
	 * True when no pre-roll plays for the current start. canSeek and init then treat the ad as
	 * finished whatever the wrapper reports.
	 */
	private volatile boolean adSkipped;
	/**
	 * Handed out once by getDetailCostAndClean, which returns it and resets it to 0.
	 */
	private long detailCost;
	/**
	 * The vvid for which start statistics were last sent. reportPlayStart skips sending while it
	 * equals getVvid(), and playCurrent clears it so each play sends again.
	 */
	private String lastVideoStatId;
	private boolean skipEndNotified;
	/**
	 * Set by reset(true) during a quality switch. onPrepared of a live stream then seeks back to
	 * the same time shift and clears it.
	 */
	private boolean restartFromStart;
	/**
	 * Position that came with the play link. adEndListener passes it on when the pre-roll ends,
	 * and stopPlayback uses it as the key when closing the local play server.
	 */
	private long lastPosition;
	/**
	 * Played by the last branch of playCurrent, which covers items whose own URI is set but which
	 * have no channel info, or when skipHistory is set.
	 */
	private Uri currentUri;
	/**
	 * reset sets it to true. switchQuality and live seeks set it to false after their own reset,
	 * so shouldSkipPreAd keeps the pre-roll away from those restarts.
	 */
	private boolean needsReplay;
	private PlayerLogo logo;
	private TextView loadingText;
	private IStateChangeListener playStateListener;
	private PlaybackHost playbackHost;
	private boolean fromCache;
	private String dacChannelTag;
	private String dacPageTag;
	/**
	 * Live time shift in milliseconds behind the live edge. getCurrentPosition and seekTo derive
	 * live positions from it, and LiveStreamThread sends it with the live link request.
	 */
	public int timeOffset;
	/**
	 * elapsedRealtime taken when a live play is paused; onActivityResume turns it into
	 * pauseDuration.
	 */
	public long pauseElapsed;
	public int pauseDuration;
	public BoxPlay2 boxPlay;
	public PlayItem playItem;
	public String pushId;
	/**
	 * Filled lazily by getCachedFtInfo. A null result from the database is stored as well, so a
	 * missing entry is looked up only once per video.
	 */
	Map<Long, int[]> contentTimeCache; // 缓存每个视频的片头、片尾时间
	public CommonAdWrapper preAdWrapper;
	public CommonAdWrapper pauseAdWrapper;
	public CustomWebView adWebView;
	private FluencyLog fluencyLog = null;
	/**
	 * Sampling mode returned by LogConfig for a live play; -1 means no fluency log is recorded,
	 * and stopAndUploadLiveLog then does nothing.
	 */
	private int liveLogFt = -1;
	/**
	 * Stall count seen at the previous reportDacState. When the tracker's count grows beyond it,
	 * the live log is uploaded.
	 */
	private int lastStallCount = 0;
	/**
	 * Quality (ft) currently in use; -1 until setFt or switchQuality sets it. It selects the item,
	 * bitrate and dt read from boxPlay.
	 */
	private int currentFt = -1;
	private boolean preAdPaused = false;
	public boolean sendAdDac = true;
	/**
	 * After the first on-demand link request, each later request sets the item's LB flag.
	 */
	private boolean firstPlay = true;
	/**
	 * Set by switchQuality. While it is set, stopPlayback leaves the stream SDK session open, and
	 * onRetryPlay clears it.
	 */
	private boolean qualitySwitching = false;
	private LocalPlayItem localPlayItem = null;
	private DownloadPlayItem downloadPlayItem = null;
	/**
	 * Set right before startPlayback hands a URI to the player. stopPlayback saves the position
	 * only when it is set, then clears it.
	 */
	private boolean mediaStarting = false;
	/**
	 * One-shot bypass of the mobile-network confirmation, set when the user has just confirmed;
	 * onUriReady clears it after each pass.
	 */
	private boolean skipNetworkCheck = false;
	/**
	 * Quality the user picked in switchQuality, preferred by getLastFtSelect over the stored
	 * default until startPlayback clears it back to -1.
	 */
	private int selectedFt = -1;

	// 每秒检查播放进度：缓冲统计、跳过片尾、试看结束；另处理未开播提示
	private Handler playHandler = new Handler() {
		// Buffer time reported on the previous tick, compared with the current one to detect a
		// stuck local-server play.
		private int lastBufferTime;
		// Consecutive ticks on which both the buffer time and the position stayed unchanged.
		private int sameCount;
		private int lastPlayPosition;

		@Override
		public void handleMessage(Message message) {
			int endTime = 0;
			switch (message.what) {
				// Per-second tick. Work happens only while the player reports playing, but the
				// tick re-arms itself even while it does not.
				case 1: {
					if (ChannelTextureView.this.isPlaying()) {
						int currentPosition = ChannelTextureView.this.getCurrentPosition();
						// Buffer reporting, outro skipping and the on-demand try-watch check apply
						// only to channel and download items; live items get only their own
						// try-watch check below.
						if (playItem != null && (playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_CHANNEL
								|| playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_DOWNLOADINFO)) {
							if (httpMp4) {
								try {
									Helpers.getInstance(ChannelTextureView.this.getContext())
											.setCurPlayerTime(currentPosition);
								} catch (Throwable e) {
									LogUtils.error(e.toString(), e);
								}
							} else if (isLocalServerPlay() && !isLive() && !vrMode) {
								try {
									int bufferTime = getM3u8BuffingTime();
									// Example: four further ticks in a row with unchanged buffer
									// time and position raise sameCount to 4, which passes the > 3
									// test and reports 0 as a stall marker.
									if (lastBufferTime == bufferTime && lastPlayPosition == currentPosition) {
										sameCount++;
									} else {
										sameCount = 0;
									}
									long vid;
									if (getVideo() != null) {
										vid = getVideo().getVid();
									} else {
										vid = 0L;
									}
									LogUtils.info("setPlayerBufferTime id = " + vid);
									// Reporting needs a known video id; with no video (vid 0) the
									// tick only logs.
									if (vid > 0L) {
										if (sameCount > 3) {
											Helpers.getInstance(ChannelTextureView.this.getContext())
													.setPlayerBufferTime("" + getVideoUrl(), 0);
											LogUtils.error("~~~block here~~~");
										} else {
											Helpers.getInstance(ChannelTextureView.this.getContext())
													.setPlayerBufferTime("" + getVideoUrl(), bufferTime);
										}
									}
									LogUtils.info("~~~bufferTime->" + bufferTime);
									lastPlayPosition = currentPosition;
									lastBufferTime = bufferTime;
								} catch (Throwable e) {
									LogUtils.error("error in video view" + e);
								}
							}
							// End time is in seconds: from the play info when present, otherwise
							// from the cached content times of the downloaded video (index 1 is
							// the outro start).
							if (boxPlay != null) {
								endTime = boxPlay.getEndTime();
							} else if (playItem.downloadInfo != null) {
								int[] times = getCachedFtInfo(playItem.downloadInfo.videoId);
								if (times != null && times.length >= 2) {
									endTime = times[1];
								}
							}
							// Example: endTime 1500 and position 1,500,200 ms give 1500 <= 1500,
							// so the outro has been reached.
							if (endTime > 0 && endTime <= currentPosition / 1000) {
								// With skipping on, the view jumps to the next episode. With
								// skipping off, the hint shows once per session, because
								// skipEndNotified stays set until reset.
								if (skipSettingEnabled) {
									PlayerToastHelper.makeToast(ChannelTextureView.this.getContext()
											.getString(com.zalnera.androidphone.R.string.player_message_skipend),
											ChannelTextureView.this.getContext());
									playNext();
								} else if (!skipEndNotified) {
									skipEndNotified = true;
									PlayerToastHelper.makeToast(ChannelTextureView.this.getContext()
											.getString(com.zalnera.androidphone.R.string.player_message_skipendinsetting),
											ChannelTextureView.this.getContext());
								}
							}
							// With no price info the free time counts as zero, so play pauses at
							// once; with a free time of 300 it pauses once the position reaches
							// 300 s. Playback then waits for the listener's pay flow.
							if (playItem.isTryWatch
									&& (playItem.channelPriceInfo == null
											|| currentPosition / 1000 >= playItem.channelPriceInfo.getFreeTime())
									&& ChannelTextureView.this.isPlaying()) {
								pause();
								playStateListener.onPayRequired();
							}
						} else if (isLive() && playItem.isTryWatch
								&& (playItem.livePriceInfo == null
										|| currentPosition / 1000 >= playItem.livePriceInfo.getFreeTime())
								&& ChannelTextureView.this.isPlaying()) {
							pause();
							playStateListener.onPayRequired();
						}
					}
					// The tick re-arms itself every second. pause, stopPlayback and
					// releaseActivity remove it, and start only posts it when none is queued, so
					// only one chain runs.
					sendMessageDelayed(obtainMessage(1), 1000L);
					break;
				}
				// Posted by playCurrent with the video's olt value for a video that has not begun;
				// the object is parsed back to a long.
				case 4:
					DetailUtils.showNotStartedTip(ChannelTextureView.this.getContext(),
							ParseUtil.parseLong("" + message.obj));
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Runs when the main video ends. It warns if the download being played is still incomplete,
	 * stops with history saved, reports status 5 and moves on. playNext itself ends the session
	 * when no next item exists.
	 */
	private BaseMediaPlayer.OnCompletionListener completionListener = new BaseMediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(BaseMediaPlayer mp) {
			if ((playItem != null) && (playItem.downloadInfo != null)) {
				DownloadInfo localDownloadInfo = DownloadManager.getInstance(getContext()).getTask(playItem.downloadInfo.mId);
				if ((localDownloadInfo != null)
						&& (localDownloadInfo.mCurrentBytes < localDownloadInfo.mTotalBytes)) {
					PlayerToastHelper.makeToast(getContext().getString(com.zalnera.androidphone.R.string.play_download_tipb),
							getContext());
				}
			}
			stopPlayback(true);
			dacHelper.onPrepareStatus(5);
			if (((playItem != null) && (!playItem.isLast())) || (!isLastLocalVideo())) {
				playNext();
			} else {
				notifyPlayEnd();
			}
		}
	};

	/**
	 * Reports play code 2, stops, and records stop code 461 without a network or 460 with one.
	 * Returning true tells the base player the error has been handled here.
	 */
	private BaseMediaPlayer.OnErrorListener errorListener = new BaseMediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(BaseMediaPlayer mp, int what, int extra) {
			LogUtils.error("onError");
			playStateListener.onPlayCodeChanged(2);
			stopPlayback(true);
			if (dacHelper != null) {
				if (!NetworkUtils.isNetworkAvailable(getContext())) {
					dacHelper.setStopCode("461");
				} else
					dacHelper.setStopCode("460");
			}
			dacHelper.onError();
			return true;
		}
	};

	/**
	 * Runs once the main media is prepared: it hides the loading text, restores the history
	 * position, reports states 4 and 11 and starts. An invalid item or a paused activity leaves
	 * the player prepared but not started, and onActivityResume picks it up.
	 */
	private BaseMediaPlayer.OnPreparedListener preparedListener = new BaseMediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(BaseMediaPlayer localMediaPlayer) {
			dacTimeComputer.onEvent(DacTimeComupter.PlayEvent.PLAYER_PREPARED);
			if (loadingText != null) {
				loadingText.setText("");
				loadingText.setVisibility(View.INVISIBLE);
			}
			if ((!isPlayItemValid()) || (activityPaused)) {
				LogUtils
						.error("!isValid() pause?"
								+ activityPaused);
				return;
			}
			seekToHistoryPosition();
			reportDacState(4);
			if (logo != null) {
				logo.setBoxPlay(boxPlay);
			}

			reportDacState(11);
			start();
			// A live restart from reset(true) seeks back to the shift it had. Example: duration
			// 1,800,000 and timeOffset 60,000 seek to 1,740,000, which seekTo turns back into a
			// 60,000 ms shift and a new link request.
			if ((isLive()) && (timeOffset != 0) && (restartFromStart)) {
				seekTo(getDuration() - timeOffset, false);
				restartFromStart = false;
			}
			if (dacHelper != null)
				dacHelper.setPhase(60);
		}
	};

	private BaseMediaPlayer.OnSeekCompleteListener seekListener = new BaseMediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(BaseMediaPlayer localMediaPlayer) {
			LogUtils.debug("ChannelTextureView onseekComplete");
			if (dacHelper != null)
				dacHelper.onSeekEnd();
		}
	};

	private CommonAdWrapper thirdAdWrapper = null;
	public boolean adSkipOnResume = false;
	private boolean skipHistory = false;
	private long cloudPlayStartTime = 0L;
	private boolean sendDacEnabled = true;

	/**
	 * Listener for the pause ad; it only logs when that ad stops.
	 */
	private AdLogCallback pauseAdEndListener = new AdLogCallback() {
		@Override
		public void onStop() {
			LogUtils.info("adlog: pause ad finish");
		}
	};

	/**
	 * Pre-roll end. The link request runs alongside the ad, and onUriReady only stores the URL
	 * while the ad is active. If a URL has arrived it is started now with the stored position; if
	 * not, the player is released and the link, when it comes, starts directly.
	 */
	private AdLogCallback adEndListener = new AdLogCallback() {
		@Override
		public void onStop() {
			LogUtils.error("adlog: onAdfinish");
			ChannelTextureView.this.dacTimeComputer.onEvent(DacTimeComupter.PlayEvent.AD_END);
			if (ChannelTextureView.this.dacHelper != null) {
				ChannelTextureView.this.dacHelper.onAdFinish();
			}
			if (ChannelTextureView.this.videoUrl == null) {
				LogUtils.error("adlog: ~~~no url play again");
				ChannelTextureView.this.releaseMediaPlayer(false);
			} else {
				LogUtils.error("adlog: play video:" + ChannelTextureView.this.videoUrl);
				ChannelTextureView.this.onUriReady(ChannelTextureView.this.videoStatId,
						Uri.parse(ChannelTextureView.this.videoUrl), ChannelTextureView.this.lastPosition);
			}
			if (ChannelTextureView.this.playStateListener != null) {
				ChannelTextureView.this.playStateListener.onAdVisibilityChanged(true);
			}
		}

		@Override
		public void onLoaded() {
			if (ChannelTextureView.this.playStateListener != null) {
				ChannelTextureView.this.playStateListener.onAdLoaded();
			}
		}

		@Override
		public void onFailed() {
			if (ChannelTextureView.this.playStateListener != null) {
				ChannelTextureView.this.playStateListener.onAdFailed();
			}
		}
	};

	/**
	 * Player hooks handed to the pre-roll wrapper. The ad plays on this same view through
	 * playAdUrl, onEnd resumes the content, and the wrapper reads the ad progress through
	 * getStatus.
	 */
	private PlayerEventAdapter adPlayerCallback = new PlayerEventAdapter() {
		@Override
		public void onStart() {
			LogUtils.info("adlog: pause ad play");
			ChannelTextureView.this.pause();
		}

		@Override
		public void onPositionChanged(int progress) {
			// Progress at or past the duration is ignored, so a seek never reaches the end.
			if (progress < ChannelTextureView.this.getDuration())
				ChannelTextureView.this.seekTo(progress, false);
		}

		@Override
		public void onResult(String url, PlayerListenerAdapter listener) {
			LogUtils.info("adlog: play ad url " + url);
			ChannelTextureView.this.playAdUrl(url, listener);
		}

		@Override
		public void onEnd() {
			if (ChannelTextureView.this.playStateListener != null) {
				ChannelTextureView.this.playStateListener.onAdVisibilityChanged(false);
			}
			if (ChannelTextureView.this.playbackHost != null) {
				ChannelTextureView.this.playbackHost.onPlaybackPrepare();
			}
			if (ChannelTextureView.this.dacHelper != null) {
				ChannelTextureView.this.dacHelper.onAdPlayEnd();
			}
			ChannelTextureView.this.start();
		}

		@Override
		public int getStatus() {
			return ChannelTextureView.this.getCurrentPosition();
		}

		@Override
		public void onRelease() {
			ChannelTextureView.this.dacTimeComputer.onEvent(DacTimeComupter.PlayEvent.AD_END);
		}

		@Override
		public boolean isPlaying() {
			return false;
		}
	};

	/**
	 * Replaced by a new instance on every playCurrent and handed to the tracker, so event timing
	 * starts fresh for each play.
	 */
	private DacTimeComupter dacTimeComputer = new DacTimeComupter();
	private boolean saveHistoryEnabled = true;
	/**
	 * Read once when the view is built; a later change to the skip setting does not reach this
	 * view.
	 */
	private boolean skipSettingEnabled = AppPreferences.isSkip(getContext());

	public ChannelTextureView(Context context) {
		this(context, null);
	}

	public ChannelTextureView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChannelTextureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Needs setStateListeners to have run, since the listener is called without a null check.
	 */
	public void notifyPlayEnd() {
		playStateListener.onPlayEnd();
	}

	/**
	 * A full reset for a new item: new vvid and timeOffset cleared (forceReplay false).
	 */
	private void resetPlayer() {
		reset(false);
	}

	/**
	 * 判断当前本地视频是否为列表中的最后一个
	 */
	private boolean isLastLocalVideo() {
		LocalPlayItem item = getLocalPlayItem();
		return item != null && item.isLastItem();
	}

	/**
	 * On-demand plays switch the SDK log off. For live plays, a sampling mode of 0 or more turns
	 * it on and opens a JSON log named by time, in a folder named vvid_rid.
	 */
	private void startFluencyLog() {
		if (!isLive()) {
			Helpers.getInstance(getContext()).setSdkLogOpenStatus(false);
		} else {
			liveLogFt = LogConfig.getInstance().getSamplingMode(getContext());
			Helpers.getInstance(getContext()).setSdkLogOpenStatus(liveLogFt >= 0);

			if (liveLogFt == -1) {
				LogUtils.error("alice should not catch live fluency log :" + getVideoRid());
			} else {
				String str = DirectoryManager.getFluencyLogDir() + File.separator
						+ this.videoStatId + "_" + getVideoRid() + File.separator;
				File dir = new File(str);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				String logPath = str + "app_" + DateUtil.formatTime(System.currentTimeMillis(),
						"yyyyMMddHHmmss") + ".json";
				fluencyLog = new FluencyLog(this, logPath);
				fluencyLog.start(getContext());
			}
		}
	}

	/**
	 * The link is built on a new thread, and the result comes back through the PlayHost callbacks
	 * tagged with the vvid current at request time. currentFt is read when the thread runs.
	 */
	private void requestVodPlayLink() {
		if ((this.fragmentCallback != null) && (this.playItem != null)
				&& (this.playItem.video != null)) {
			this.fragmentCallback.onVodStart(this.playItem.video);
		}
		this.dacTimeComputer.onEvent(DacTimeComupter.PlayEvent.STEAMING_SDK_START);

		new Thread() {
			@Override
			public void run() {
				StreamSDKManager.getInstance().buildVodPlayLink(
						ChannelTextureView.this.getContext(), ChannelTextureView.this.playItem,
						ChannelTextureView.this.currentFt, ChannelTextureView.this);
			}
		}.start();
	}

	private void notifyDacEvent() {
		if (dacHelper != null) {
			dacHelper.onSeek();
		}
	}

	/**
	 * 判断是否由第三方应用以文件方式打开播放
	 */
	private boolean isFileViewIntent() {
		boolean result = true;
		if ((this.activity != null) && (this.activity.getIntent() != null)) {
			Intent localIntent = this.activity.getIntent();
			if (("file".equals(localIntent.getScheme()))
					&& ("android.intent.action.VIEW".equals(localIntent.getAction()))) {
				if (((localIntent.getExtras() != null) || (!localIntent.hasCategory("android.intent.category.DEFAULT")))
						&& (((localIntent.getFlags() & 0x1000000) <= 0) || ((localIntent.getFlags() & 0x2000000) <= 0))
						&& ((localIntent.getFlags() & 0x400000) <= 0)) {
					result = false;
				}
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * True for items with a URI whose viewFrom is -1. A non-numeric viewFrom makes Integer.valueOf
	 * throw NumberFormatException.
	 */
	private boolean isFromExternalSource() {
		return ((this.playItem != null) && (!TextUtils.isEmpty(this.playItem.viewFrom)) && (!TextUtils
				.isEmpty(this.playItem.getUri())))
				&& (Integer.valueOf(this.playItem.viewFrom.trim())
						.intValue() == -1);
	}

	/**
	 * Stops the fluency log, and for live plays uploads it with the live id (-1 when missing),
	 * rid, vvid, quality and sampling mode.
	 */
	private void stopAndUploadLiveLog() {
		LogUtils.info("ctv stopRecordAndUploadLiveLog vvid is =>"
				+ this.videoStatId);
		if ((this.fluencyLog != null) && (this.liveLogFt != -1)) {
			this.fluencyLog.stop();
			if (isLive()) {
				long id = getLiveVideo() == null ? -1L
						: getLiveVideo().getVid();
				this.fluencyLog.uploadLog(getContext(), id, getVideoRid(),
						this.videoStatId, getFt(), this.liveLogFt);
			}
		}
	}

	/**
	 * Chooses the start position after prepare. Live items keep the stream position,
	 * forceSeekPosition wins next, forcePlayAtStart gives 0, and otherwise the saved history is
	 * used. Channel and download items then adjust for intro and outro, and the result backs off 5
	 * s unless it was snapped to the intro.
	 */
	private void seekToHistoryPosition() {
		boolean historyOK = true;

		if (!saveHistoryEnabled) {
			return;
		}

		LogUtils
				.debug("bob seekToHistoryPosition forceSeekTo:"
						+ this.forceSeekPosition + "---forcePlayAtStart:"
						+ this.forcePlayAtStart);
		if ((this.playItem != null) && (this.playItem.isValidLive())) {
			LogUtils.debug("bob seekToHistoryPosition 直播从头播放");
		} else if (this.forceSeekPosition > 0) {
			LogUtils.debug("bob seekToHistoryPosition forceSeekTo > 0");
			seekTo(this.forceSeekPosition, false);
			this.forceSeekPosition = 0;
		} else {
			long j;
			if (this.forcePlayAtStart) {
				LogUtils.debug("bob seekToHistoryPosition 从头播放");
				this.forcePlayAtStart = false;
				j = 0L;
			} else {
				// File URIs use history keyed by the URI, cloud play the in-memory position saved
				// by saveHistory, and the rest channel and video history.
				if (isFileUri())
					j = HistoryManager.getHistoryPositionByKey(this.getContext(),
							this.playItem.getUri());
				else if (isCloudPlay2())
					j = this.cloudPlayStartTime;
				else
					j = HistoryManager.getHistoryPosition(getContext(),
							getChannelInfo(), getVideo());
				LogUtils.debug("bob seekToHistoryPosition historyPosition:"
						+ j);
			}

			// Intro and outro times arrive in seconds and are turned into milliseconds to match
			// the history position.
			if ((this.playItem != null) && ((this.playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_CHANNEL) || (this.playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_DOWNLOADINFO))) {
				int beginTime;
				int endTime;
				if (this.boxPlay != null) {
					beginTime = this.boxPlay.getStartTime() * 1000;
					endTime = this.boxPlay.getEndTime() * 1000;
				} else if (this.playItem.downloadInfo != null) {
					int tim[] = VideoTimeDao.getInstance(getContext())
							.getContentTime(this.playItem.downloadInfo.videoId);
					beginTime = tim[0] * 1000;
					endTime = tim[1] * 1000;
				} else {
					endTime = 0;
					beginTime = 0;
				}
				if (beginTime > 0) {
					LogUtils.debug("片头时长:" + beginTime);
				}
				// 配置跳过片头
				if (skipSettingEnabled) {
					// 配置跳过片尾
					if ((endTime > 0) && (j >= endTime))
						j = 0L;
					// 跳过片头
					if (beginTime > 0) {
						// Example with the intro ending at 90,000 ms: history 92,000 falls inside
						// the 5 s window and snaps to 90,000. History 30,000 (before the intro,
						// not a download) shows the skip toast and jumps to 90,000. Either way the
						// later 5 s back-off is skipped.
						if ((j < beginTime + 5000) && (j >= beginTime)) {
							j = beginTime;
							historyOK = false;
						} else if ((j < beginTime) && (this.playItem != null)
								&& (this.playItem.downloadInfo == null)) {
							PlayerToastHelper.makeToast(this.getContext().getString(
									com.zalnera.androidphone.R.string.player_message_skipstart),
									getContext());
							j = beginTime;
							historyOK = false;
						}
					}
				} else if ((beginTime > 0) && (j - 5000L < beginTime)) {
					PlayerToastHelper.makeToast(this.getContext().getString(
							com.zalnera.androidphone.R.string.player_message_skipstartinsetting),
							getContext());
				}
			}

			// Example with duration 2,700,000: history 2,698,000 is within 3 s of the end and
			// restarts at 0, while history 600,000 becomes 595,000 to replay a little context. The
			// clamp keeps small values from going negative.
			if (j > 0L) {
				long duration = getDuration();
				if ((j >= duration - 3000L) && (duration > 0L))
					j = 0L;
				else if (historyOK) {
					j -= 5000L;
				}
				if (j < 0L) {
					j = 0L;
				}
			}
			// A download that still has a task in the download manager always starts from the
			// beginning.
			if ((this.playItem.downloadInfo != null)
					&& (DownloadManager.getInstance(getContext())
							.getTask(this.playItem.downloadInfo.mId) != null))
				j = 0L;
			if (j > 0L)
				seekTo((int) j, false);
		}
	}

	/**
	 * 是否跳过前贴片广告
	 *
	 * @return true 不播放广告
	 */
	private boolean shouldSkipPreAd() {
		boolean skip = true;
		if (!vrMode) {
			if (this.adSkipOnResume) {
				this.adSkipOnResume = false;
			} else if (!fromCache && !audioMode && this.needsReplay) {
				if (activity == null) {
					skip = false;
				} else if (!AccountPreferences.isTrueVip(getContext())
						&& CarrierSDK.getInstance(getContext()).isAdvertisingEnabled()
						&& !isCloudPlay2() && !isVirtualVideo()
						&& (this.playItem == null
								|| (this.playItem.video == null || !isPayVideo(this.playItem.video))
										&& (this.playItem.liveVideo == null || this.playItem.liveVideo.getFreeInfo()))
						&& (this.playItem == null || !"10".equals(this.playItem.viewFrom))
						&& (this.playItem == null || !"37".equals(this.playItem.viewFrom))
						&& (this.playItem == null || !isFilePlay() || "9".equals(this.playItem.viewFrom))
						&& (this.playItem == null || !isFilePlay() || !"9".equals(this.playItem.viewFrom)
								|| NetworkUtils.isWifiNetwork(getContext()))
						&& (this.playItem == null || !"45".equals(this.playItem.viewFrom))) {
					skip = false;
				}
			}
		}
		return skip;
	}

	/**
	 * Uploads the whole folder holding the current live log, stamped with the current time and
	 * tagged with user, live id, rid, vvid and quality.
	 */
	private void uploadLiveLog() {
		if (isLive() && this.fluencyLog != null) {
			String username = AccountPreferences.getUsername(getContext());
			long id = getLiveVideo() == null ? -1L : getLiveVideo().getVid();
			String rid = getVideoRid();
			int ft = getFt();
			HashMap<String, Object> params = FluencyLog.buildUploadParams(
					getContext(), username, id, rid, this.videoStatId, ft, 1);
			String logPath = this.fluencyLog.getLogFilePath();
			if (!TextUtils.isEmpty(logPath)) {
				File logDirectory = new File(logPath).getParentFile();
				if (logDirectory != null)
					BlockLogUploader.uploadBlockLog(getContext(), logDirectory.getAbsolutePath(),
							System.currentTimeMillis(), params);
			}
		}
	}

	/**
	 * Position is in milliseconds; stopPlayback passes the duration as type. Cloud play only keeps
	 * a positive position in memory. Live items with an id, other than live type 1, are stored as
	 * a channel entry. Other items need a title or a file URI, and a position of 0 or less reuses
	 * the stored one, so playCurrent's saveHistory(0, 0) keeps the old position.
	 */
	private void saveHistory(long position, int type) {
		if (!saveHistoryEnabled) {
			return;
		}

		if (isCloudPlay2()) {
			if (position > 0L)
				this.cloudPlayStartTime = position;
			return;
		}

		LogUtils.info("bob position:" + position);
		if (this.playItem == null) {
			return;
		}

		boolean isLiveVideo = isLive();
		LogUtils.info("bob isLiveVideo = " + isLiveVideo);
		if ((isLiveVideo) && (this.playItem.liveVideo.getVid() > 0L)
				&& (1 != this.playItem.liveVideo.getLiveType())) {
			ChannelInfo ci = new ChannelInfo();
			ci.setTitle(this.playItem.liveVideo.getTitle());
			ci.vt = "4";
			ci.setVid(this.playItem.liveVideo.getVid());
			ci.setSloturl(new ImageUrlResizer(activity).resizeImageUrl(this.playItem.liveVideo.getSlotURL()));
			if (this.playItem.liveVideo.getType() > 0) {
				ci.setType("" + this.playItem.liveVideo.getType());
			}
			LogUtils.info("alice save liveVideo history: " + ci.getTitle() + ", type is " + ci.getType());
			HistoryManager.saveHistory(getContext(), ci, new Video(),
					position, type);
		} else if ((getChannelInfo() != null && getChannelInfo().getTitle() != null
				&& !"".equalsIgnoreCase(getChannelInfo().getTitle()))
				|| (getVideo() != null && getVideo().getTitle() != null
						&& !"".equalsIgnoreCase(getVideo().getTitle()))
				|| isFileUri()) {
			if (isFileViewIntent()) {
				LogUtils.error("alice , play from third party app = >");
				return;
			}

			if (position <= 0L) {
				position = HistoryManager.getHistoryPosition(getContext(),
						getChannelInfo(), getVideo());
			}
			LogUtils.info("position:" + position);

			if (isFileUri()) {
				if (!isFromExternalSource()) {
					HistoryManager.saveLocalHistory(getContext(), this.playItem,
							position);
				} else {
					HistoryManager.saveLocalHistoryWithType(getContext(), this.playItem,
							position, 1);
				}
			} else if (isVirtualVideo()) {
				HistoryManager.saveHistoryEntry(getContext(), getChannelInfo(),
						getVideo(), position, type, true);
			} else {
				Video video = getVideo();
				if (video != null)
					video.setFrom(ParseUtil.parseInt(this.playItem.viewFrom));
				HistoryManager.saveHistory(getContext(), getChannelInfo(),
						video, position, type);
			}
		}
	}

	/**
	 * Hands a URI to the base player. The listeners are installed again on every call because
	 * playAd replaces them with the ad's own. It reports state 3, clears the user's quality pick
	 * and starts the fluency log.
	 */
	private void startPlayback(Uri uri) {
		if (this.activityPaused) {
			LogUtils.error("~~~activity pause~~~");
			return;
		}

		LogUtils.info("ctv playuri---> vvid is => "
				+ this.videoStatId);
		int playCodec = AppPreferences.getPlayCodec(getContext());
		// The codec preference sets the tracker's status code for on-demand, non-audio plays: 1
		// gives 2, and 2 gives 0.
		if ((this.dacHelper != null) && (!isLive()) && (!audioMode)) {
			if (playCodec == 1) {
				this.dacHelper.statusCode = "2";
			} else if (playCodec == 2) {
				this.dacHelper.statusCode = "0";
			}
		}
		setVideoUrl(uri.toString());
		super.setOnCompletionListener(this.completionListener);
		super.setOnErrorListener(this.errorListener);
		super.setOnPreparedListener(this.preparedListener);
		super.setOnInfoListener(new BaseMediaPlayer.OnInfoListener() {

			@Override
			public boolean onInfo(BaseMediaPlayer mp, int what,
					int extra) {
				// Info code 903 carries a value that the play item uses in calculateDm; every info
				// event returns false.
				if (903 == what
						&& ChannelTextureView.this.playItem != null) {
					ChannelTextureView.this.playItem.calculateDm(extra);
				}
				return false;
			}
		});
		setExtraMediaPlayerListener(null);
		reportDacState(3);
		super.setVideoURI(uri);
		selectedFt = -1;
		startFluencyLog();
	}

	/**
	 * Direct start used by playCurrent's last branch: the same steps as onUriReady, but run on the
	 * calling thread and without the mobile-network confirmation.
	 */
	private void playUriWithPosition(Uri uri, long position) {
		this.dacTimeComputer.onEvent(DacTimeComupter.PlayEvent.STEAMING_SDK_END);
		if (position != 0L) {
			this.lastPosition = position;
			LogUtils.info("~~~ok set last->" + lastPosition);
		}
		// While the pre-roll is active (init true) or there is no activity, the URL is only
		// stored, for adEndListener to play later.
		if ((this.activity == null) || (init())) {
			LogUtils.error("mActivity == null, " + activity);
			setVideoUrl(uri.toString());
			return;
		}

		if (this.dacHelper != null) {
			this.dacHelper.setPhase(50);
		}
		this.mediaStarting = true;
		startPlayback(uri);
	}

	/**
	 * Sends start statistics once per vvid. Online plays need boxPlay for channel data, while file
	 * plays send the video id and viewFrom. A failure is only logged and leaves lastVideoStatId
	 * unchanged.
	 */
	private void reportPlayStart(BoxPlay2 boxPlay) {
		try {
			if ((this.lastVideoStatId == null)
					|| (!this.lastVideoStatId.equals(getVvid()))) {
				if (!isFilePlay()) {
					if (boxPlay != null) {
						SuningStatisticsManager.getInstance().setPlayStartParams(
								boxPlay.channel.channelName, getVvid(),
								this.playItem == null ? null : this.playItem.viewFrom,
								boxPlay.isZalneRa2(),
								boxPlay.channel.chargeType == 1,
								isLive() ? boxPlay.channel.subtitle : null);
					}
				} else if (this.playItem != null) {
					SuningStatisticsManager.getInstance().setPlayStartParams(
							getPlayItem().video == null ? null : String.valueOf(getPlayItem().video.getVid()), getVvid(),
							String.valueOf(this.playItem.viewFrom), false, false, null);
				}
				this.lastVideoStatId = getVvid();
			}
		} catch (Exception e) {
			LogUtils.error("error;" + e);
		}
	}

	/**
	 * The live link is requested on LiveStreamThread, which reads the live video from playItem
	 * itself.
	 */
	private void startLiveStream(LiveList.LiveVideo liveVideo) {
		this.dacTimeComputer.onEvent(DacTimeComupter.PlayEvent.STEAMING_SDK_START);
		new LiveStreamThread().start();
	}

	/**
	 * True on a mobile network when autoplay over mobile is turned off in config; a null context
	 * gives false.
	 */
	public static boolean isMobileAutoPlayBlocked(Context context) {
		return (context != null) && (NetworkUtils.isMobileNetwork(context))
				&& (!ConfigUtil.isMobileAutoplayEnabled(context));
	}

	/**
	 * Asks the carrier SDK whether this quality may play on the mobile network and acts on each
	 * status the session reports. The first status is delivered at once as not user-triggered, and
	 * later ones come from the session.
	 */
	private void confirmMobileFreeFt(final Uri freeUri) {
		LogUtils.warn("alice 2FreeFt => " + freeUri);
		PlayType playType = audioMode ? PlayType.AUDIO : PlayType.VIDEO;

		final ConfirmCallback callback = new ConfirmCallback() {
			@Override
			public void onStatusChanged(boolean userTriggered,
                                        ConfirmStatus status) {
				// Status changes that arrive after leaving the mobile network are ignored.
				if (!NetworkUtils.isMobileNetwork(ChannelTextureView.this
						.getContext())) {
					isMobileAutoPlayBlocked(ChannelTextureView.this
							.getContext());
					LogUtils
							.error("alice 2FreeFt DO NOT deal with network change");
					return;
				}
				LogUtils.error("alice 2FreeFt " + userTriggered
						+ ", onStatusChanged => " + status);
				if (status instanceof ConfirmLoadingStatus) {
					AlertDialogHelper.showProgress(ChannelTextureView.this.getContext());
				} else {
					AlertDialogHelper.hideProgress();
					// A choice or view status stops playback and hands the decision to the
					// listener.
					if ((status instanceof ConfirmChoiceStatus)
							|| (status instanceof ShowViewStatus)) {
						ChannelTextureView.this.stopPlayback(true);
						if (ChannelTextureView.this.playStateListener != null)
							ChannelTextureView.this.playStateListener.onCarrierStatus(
									ChannelTextureView.this.isVirtualVideo(),
									status, false);
					} else {
						isMobileAutoPlayBlocked(ChannelTextureView.this.getContext());
						if (status instanceof ConfirmContinueStatus) {
							ConfirmContinueStatus continueStatus = (ConfirmContinueStatus) status;
							LogUtils
									.error("alice 2FreeFt:"
											+ continueStatus.bitStream
											+ ", mFt="
											+ ChannelTextureView.this.currentFt);
							// Same quality confirmed: a user-triggered confirmation replays the
							// item without a second check, while the automatic one starts the
							// already known free URI directly. A different quality is switched to
							// without saving it as the default.
							if (continueStatus.bitStream == ChannelTextureView.this.currentFt) {
								ChannelDetailToastUtil
										.showCustomToast(
												ChannelTextureView.this
														.getContext(), status
														.getTipText(), 0, true);
								if (userTriggered) {
									ChannelTextureView.this.skipNetworkCheck = true;
									ChannelTextureView.this.playCurrent();
								} else {
									ChannelTextureView.this.mediaStarting = true;
									ChannelTextureView.this.startPlayback(freeUri);
								}
							} else
								ChannelTextureView.this.switchQuality(
										continueStatus.bitStream, false, false);
						} else if (status instanceof ConfirmStopStatus) {
							ChannelTextureView.this.stopPlayback(true);
							if (!ChannelTextureView.this.isVirtualVideo())
								ChannelDetailToastUtil
										.showCustomToast(
												ChannelTextureView.this
														.getContext(), status
														.getTipText(), 0, true);
							else if (ChannelTextureView.this.playStateListener != null)
								ChannelTextureView.this.playStateListener.onCarrierStatus(
										false, status, false);
						}
					}
				}
			}
		};
		int[] arrayOfInt = this.boxPlay == null ? null : this.boxPlay
				.getFtList();
		ConfirmSession session = CarrierSDK.getInstance(getContext())
				.getConfirmSession(SourceType.play, isVirtualVideo(), callback,
						this.currentFt, arrayOfInt, ConfirmType.BIT_STREAM, false,
						playType, this.activity);
		if ((session != null) && (session.getCurrentStatus() != null)) {
			callback.session = session;
			callback.onStatusChanged(false, session.getCurrentStatus());
		}
	}

	/**
	 * The tracker's status type is 4 for file or scheme-less paths and 5 for others. Example: if
	 * movie.mp4.pdd is missing but movie.mp4 exists, the latter plays. Position 0 is passed
	 * because history is applied on prepare.
	 */
	private void playLocalPath(String path) {
		Uri uri = Uri.parse(path);
		if (dacHelper != null) {
			String scheme = uri.getScheme();
			if ((scheme == null) || (scheme.equalsIgnoreCase("file"))) {
				dacHelper.statusType = "4";
			} else {
				dacHelper.statusType = "5";
			}
		}
		if ((path != null) && (path.endsWith(".pdd")) && (!new File(path).exists()) && (new File(path.substring(0, path.lastIndexOf("."))).exists())) {
			uri = Uri.parse(path.substring(0, path.lastIndexOf(".")));
		}
		onUriReady(this.videoStatId, uri, 0L);
	}

	/**
	 * Starts a new session. The vvid is replaced with a fresh random UUID so replies for the old
	 * one are dropped, and the tracker is reset when sending is enabled. forceReplay keeps
	 * timeOffset and sets restartFromStart, so a live quality switch returns to the same shift.
	 */
	private void reset(boolean forceReplay) {
		LogUtils.debug("reset");
		this.restartFromStart = forceReplay;
		if (!forceReplay) {
			this.timeOffset = 0;
		}
		if (this.videoStatId == null) {
			this.videoStatId = UUID.randomUUID().toString().toLowerCase();
			if (this.sendDacEnabled) {
				resetDacHelper();
			}
		} else {
			if (this.sendDacEnabled) {
				resetDacHelper();
			}
			this.videoStatId = UUID.randomUUID().toString().toLowerCase();
		}
		this.forcePlayAtStart = false;
		this.needsReplay = true;
		this.preAdPaused = false;
		this.httpMp4 = false;
		this.skipEndNotified = false;
		if (this.logo != null) {
			this.logo.setBoxPlay(null);
		}
		this.pauseElapsed = 0L;
		this.pauseDuration = 0;
	}

	/**
	 * Next downloaded episode after the current one, or null without a download list.
	 */
	private DownloadInfo getNextDownloadVideo() {
		DownloadPlayItem item = getDownloadPlayItem();
		return item == null ? null : item.findNextDownload();
	}

	/**
	 * 获取本地文件播放的下一集的播放地址
	 *
	 * @return 下一集的播放地址
	 */
	private Uri getNextLocalVideo() {
		LocalPlayItem item = getLocalPlayItem();
		return item == null ? null : item.findNextUri();
	}

	/**
	 * 获取本地文件播放的上一集的播放地址
	 *
	 * @return 上一集的播放地址
	 */
	private Uri getPrevLocalVideo() {
		LocalPlayItem item = getLocalPlayItem();
		return item == null ? null : item.findPrevUri();
	}

	/**
	 * Installs the seek listener and, when a tracker exists, its buffering listener on the player.
	 */
	private void setExtraMediaPlayerListener(BaseMediaPlayer player) {
		setOnSeekCompleteListener(seekListener);
		if (dacHelper != null) {
			setOnBufferingUpdateListener(dacHelper.getBufferingListener());
		}
	}

	/**
	 * On a mobile network during a live play, turns off the stored high-quality live preference.
	 */
	private void setPlayerMobileLiveQuality(Context context) {
		if (isLive() && NetworkUtils.isMobileNetwork(context) && DownloadHelper2.isMobileLiveHighQuality(context)) {
			DownloadHelper2.setMobileLiveHighQuality(context, false);
		}
	}

	/**
	 * 广告设置当前直播频道和栏目id
	 *
	 * @param adSlot
	 */
	private void setSectionIdForAdParam(AdSlot adSlot) {
		// Live ads carry the channel subtitle as their label.
		if (adSlot != null && boxPlay != null && boxPlay.channel != null) {
			adSlot.label = boxPlay.channel.subtitle;
		}
	}

	private void setVideoUrl(String url) {
		videoUrl = url;
	}

	public boolean isVirtualVideo() {
		return getVideo() != null && getVideo().isVirtual();
	}

	/**
	 * True for viewFrom -1, for viewFrom 9 with no video, or when the URI scheme is file. An empty
	 * viewFrom or URI gives false, and a non-numeric viewFrom throws NumberFormatException.
	 */
	public boolean isFileUri() {
		if (playItem == null || TextUtils.isEmpty(playItem.viewFrom) || TextUtils.isEmpty(playItem.getUri())) {
			return false;
		}
		int from = Integer.valueOf(playItem.viewFrom.trim());
		if (from == -1 || (from == 9 && getVideo() == null)) {
			return true;
		}
		try {
			return "file".equalsIgnoreCase(Uri.parse(playItem.getUri()).getScheme());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Closes the stream SDK session with type 101 and the live id for live items, otherwise type
	 * 100 and the video id, or -1 without either.
	 */
	public void reportStreamStop() {
		int type = 100;
		if (playItem != null) {
			long vid = -1L;
			if (playItem.liveVideo != null) {
				type = 101;
				vid = playItem.liveVideo.getVid();
			} else if (playItem.video != null) {
				vid = playItem.video.vid;
			}
			StreamSDKManager.getInstance().closeStreamSDK(type, vid);
		}
	}

	/**
	 * Local-server play means a tracker with status type 2 and bpxEnabled set.
	 */
	public boolean isLocalServerPlay() {
		return dacHelper != null && "2".equals(dacHelper.statusType) && dacHelper.bpxEnabled;
	}

	public boolean isFilePlay() {
		return playItem == null ? false : playItem.isFilePlay();
	}

	public boolean isPlayItemValid() {
		return playItem == null ? false : playItem.isValid();
	}

	/**
	 * Closes the session timer and records its total as the tracker's UI init duration.
	 */
	public void flushDacTime() {
		if (dacHelper != null && dacHelper.sessionTimer != null) {
			dacHelper.sessionTimer.finish(true);
			dacHelper.uiInitDuration = dacHelper.sessionTimer.getTotalTime();
		}
	}

	/** Whether the play shows a caption track: the engine this view plays through renders none. */
	public boolean hasSubtitle() {
		return false;
	}

	@Override
	public boolean isAudioOnly() {
		return audioMode;
	}

	/**
	 * playing is set when a play is requested (playCurrent, openVideo), not when frames appear,
	 * and stopPlayback(true) clears it.
	 */
	public boolean isPlayStarted() {
		return playing;
	}

	public int getBufferPercentage() {
		return mediaPlayer == null ? 0 : mediaPlayer.getBufferPercentage();
	}

	public boolean showCaptureBtn() {
		return true;
	}

	/** The server's time of the stream: its start time in the play info plus the time since it came. */
	public long getSvrTime() {
		// Starts from the device clock, so a missing boxPlay or dt, which throws inside the try,
		// returns the current time.
		long result = System.currentTimeMillis();
		try {
			BoxPlay2.Dt dt = boxPlay.getDt(getFt());
			result = new Date(dt.st).getTime() + getBoxplayTimeOffset();
		} catch (Exception ignore) {
		}
		return result;
	}

	/** Shows the pause ad (position 300003) while the video is paused. */
	public boolean playPauseAd() {
		// Refuses when there is no wrapper or its ad is already active, and resets the wrapper
		// before building the request.
		if (this.pauseAdWrapper == null || this.pauseAdWrapper.isAdActive()) {
			return false;
		}
		this.pauseAdWrapper.resetAd();
		AdSlot request = buildAdRequest("300003");
		return request != null && this.pauseAdWrapper.initAd(this.activity, request, null, null)
				&& this.pauseAdWrapper.startAd();
	}

	@Override
	public boolean isChannelPlay() {
		return qualitySwitching;
	}

	@Override
	public boolean isCloudPlay() {
		return cloudPlay;
	}

	/**
	 * Builds an ad slot in one of three forms. A file play builds it from the cached media info of
	 * the local file. A channel play uses video, category and channel ids with the video's length.
	 * A live play uses the live id, a fixed 1800 s and position 1. showMode is 0 while the
	 * listener reports an ad loading, otherwise 1. It returns null when the file is missing or
	 * neither channel nor live data exists.
	 */
	public AdSlot buildAdRequest(String posId) {
		boolean adLoading = (this.playStateListener != null) && (this.playStateListener.isAdLoading());
		if ((this.playItem != null) && (this.playItem.isFilePlay())) {
			try {
				Uri uri = Uri.parse(this.playItem.fileUri);
				File localFile = new File(uri.getPath());
				if (localFile.exists()) {
					// The media info is cached by playCurrent before the pre-roll is requested.
					// Any exception while reading it makes the method return null, so no ad is
					// requested.
					MediaInfo mi = MediaInfoCache.getMediaInfo(localFile.getPath());
					AdSlot slot = new AdSlot(posId, getVvid(), "", "",
							mi.getDuration() / 1000L);
					slot.setExpireTime(mi.getTitle());
					slot.setCallbackUrl("");
					slot.available = true;
					slot.showMode = (adLoading ? 0 : 1);
					slot.enabled = this.sendAdDac;
					slot.description = this.playItem.viewFrom;
					setSectionIdForAdParam(slot);
					slot.setPosition(0);
					return slot;
				}
				return null;
			} catch (Exception e) {
				LogUtils.error("" + e);
				return null;
			}
		}
		if (getChannelInfo() != null) {
			String videoId = getVideo() == null ? "" : ""
					+ getVideo().vid;
			String vvid = getVvid();
			String cataId = getChannelInfo().getCataId();
			String channelId = "" + getChannelInfo().getVid();
			double duration = getVideo() == null ? 0.0D : getVideo().durationSecond;
			AdSlot slot = new AdSlot(posId, vvid, videoId, cataId,
					(long) duration);
			slot.setExpireTime(getPlayTitle());
			slot.setCallbackUrl(getChannelInfo().getType());
			slot.enabled = this.sendAdDac;
			slot.packageName = channelId;
			// The pre-roll request (300001) from viewFrom 80, or any request from the short-video
			// screen, is marked with the feedlist click value.
			if ((("300001".equals(posId)) && (80 == ParseUtil
					.parseInt(this.playItem.viewFrom)))
					|| ((getContext() instanceof ShortVideoDetailActivity))) {
				slot.clickUrl = "feedlist";
			}
			if (adLoading) {
				slot.showMode = 0;
			} else {
				slot.showMode = 1;
			}
			if (this.playItem != null) {
				slot.description = this.playItem.viewFrom;
			}
			setSectionIdForAdParam(slot);
			slot.setPosition(0);
			return slot;
		}

		if (getLiveVideo() != null) {
			String liveId = "" + getLiveVideo().getVid();
			String vvid = getVvid();
			AdSlot slot = new AdSlot(posId, vvid, liveId, "", 1800L);
			slot.setExpireTime(getPlayTitle());
			slot.enabled = this.sendAdDac;
			if (getChannelInfo() != null) {
				slot.setCallbackUrl(getChannelInfo().getCataId());
			}
			if (adLoading) {
				slot.showMode = 0;
			} else {
				slot.showMode = 1;
			}
			if (this.playItem != null) {
				slot.description = this.playItem.viewFrom;
			}
			setSectionIdForAdParam(slot);
			slot.setPosition(1);
			return slot;
		}

		return null;
	}

	/**
	 * A user-chosen quality: it is saved as the default and the play restarts with a reset.
	 */
	public void playFt(int ft) {
		switchQuality(ft, true, true);
	}

	/**
	 * Ignores a negative or unchanged quality, but assigns playing from the player state either
	 * way. Example: at ft 2 while playing, a request for 3 stops, saves 3 when asked, and calls
	 * reset(true) to keep the live shift. needsReplay is set false after the reset, because reset
	 * sets it true, so no pre-roll runs before playCurrent restarts.
	 */
	public void switchQuality(int newFt, boolean needsWriteSettings,
			boolean needsReset) {
		boolean wasPlaying = this.playing = isInPlaybackState();
		if (newFt >= 0 && newFt != this.currentFt) {
			this.qualitySwitching = true;
			this.selectedFt = newFt;
			if (this.playing) {
				stopPlayback(true);
			}
			if (needsWriteSettings) {
				DownloadHelper2.setDefaultFt(getContext(), newFt);
			}
			setPlayerMobileLiveQuality(getContext());
			if (wasPlaying) {
				reset(true);
			}
			this.needsReplay = false;
			this.currentFt = newFt;
			playCurrent();
		}
	}

	/**
	 * Must run before playback: it binds the activity and the three ad wrappers, reads the push_id
	 * and ks extras from the activity's intent, and creates the tracker.
	 */
	public void initPlayer(Activity aty, CommonAdWrapper preAdWrapper, CommonAdWrapper pauseAdWrapper, CommonAdWrapper thirdAdWrapper, CustomWebView webView) {
		LogUtils.info("adlog:ad wraper init");
		this.activity = aty;
		this.preAdWrapper = preAdWrapper;
		this.pauseAdWrapper = pauseAdWrapper;
		this.thirdAdWrapper = thirdAdWrapper;
		this.adWebView = webView;
		this.pushId = aty.getIntent().getStringExtra("push_id");
		this.dacHelper = new PlayDacTracker(this);
		this.dacHelper.viewSource = aty.getIntent().getStringExtra("ks");
		this.dacHelper.resetFlags();
	}

	/**
	 * Like the other setPlay* methods, it resets first, so a link request still running for the
	 * previous item is ignored by vvid.
	 */
	public void setPlayUri(Uri uri, String from) {
		resetPlayer();
		this.playItem = new PlayItem(uri);
		this.playItem.viewFrom = from;
	}

	public void setPlayChannel(ChannelInfo info, Video video, String from, String source) {
		resetPlayer();
		this.playItem = new PlayItem(info, video);
		this.playItem.viewFrom = from;
		this.playItem.source = source;
	}

	public void setPlayLive(LiveList.LiveVideo liveVideo, String from,
			String source) {
		resetPlayer();
		this.playItem = new PlayItem(liveVideo);
		this.playItem.viewFrom = from;
		this.playItem.source = source;
	}

	public void setPlayDownload(DownloadInfo download, String from) {
		resetPlayer();
		this.playItem = new PlayItem(download);
		this.playItem.viewFrom = from;
	}

	public void setStateListeners(IStateChangeListener listener, PlaybackHost host) {
		this.playStateListener = listener;
		this.playbackHost = host;
	}

	@Override
	public void setFt(String id, int bitStream) {
		// An empty vvid is treated as belonging to the current session.
		if ((TextUtils.isEmpty(id)) || (id.equals(this.videoStatId))) {
			this.currentFt = bitStream;
			if (this.playStateListener != null) {
				this.playStateListener.onQualityChanged(bitStream);
			}
		}
	}

	@Override
	public void setVid(String id, long vid) {
		// Turns the play info's error value into a tracker stop code; without play info the code
		// is 420.
		boolean bool = (TextUtils.isEmpty(id)) || (id.equals(this.videoStatId));
		if ((bool) && (this.dacHelper != null)) {
			if (this.boxPlay != null) {
				if ("2".equals(this.boxPlay.error))
					this.dacHelper.setStopCode("426");
				if ("1".equals(this.boxPlay.error))
					this.dacHelper.setStopCode("425");
				else if ("100".equals(this.boxPlay.error))
					this.dacHelper.setStopCode("424");
				else if (("102".equals(this.boxPlay.error))
						|| ("101".equals(this.boxPlay.error)))
					this.dacHelper.setStopCode("422");
				else if ("106".equals(this.boxPlay.error))
					this.dacHelper.setStopCode("423");
			} else {
				this.dacHelper.setStopCode("420");
			}
		}
	}

	@Override
	public void onUriReady(String vvid, final Uri uri, final long lastPositon) {
		if ((TextUtils.isEmpty(vvid)) || (vvid.equals(this.videoStatId))) {
			Activity currentActivity = this.activity;
			if (currentActivity != null) {
				currentActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A play stopped since the request (playing false) or the same URI already
						// loaded ends here, so a late link cannot restart playback.
						if (!playing || ((uri != null) && (ChannelTextureView.this.uri != null)
								&& (ChannelTextureView.this.uri.equals(uri)))) {
							return;
						}

						dacTimeComputer.onEvent(DacTimeComupter.PlayEvent.STEAMING_SDK_END);

						if (lastPositon != 0L) {
							lastPosition = lastPositon;
							LogUtils.info("~~~ok set last->" + lastPosition);
						}

						// While the pre-roll is active the URL is only stored. Online content on a
						// mobile network goes through the carrier confirmation unless the user has
						// just confirmed.
						if ((ChannelTextureView.this.activity != null) && (!init())) {

							if (dacHelper != null) {
								dacHelper.setPhase(50);
							}

							// 非本地文件在移动网络下需先确认免流
							boolean isOnlineVideo = !isFileUri() && !isFilePlay();
							if ((isOnlineVideo) && (NetworkUtils.isMobileNetwork(getContext())) && (!skipNetworkCheck)) {
								confirmMobileFreeFt(uri);
							} else {
								mediaStarting = true;
								startPlayback(uri);
							}
							// Cleared after every pass, so one confirmation covers exactly one
							// start.
							skipNetworkCheck = false;
						} else {
							LogUtils.error("mActivity == null, "
									+ String.valueOf(ChannelTextureView.this.activity));
							setVideoUrl(uri.toString());
						}
					}
				});
			}
		}
	}

	/**
	 * The main player is released first, because the ad plays on this same view.
	 */
	public void playAdUrl(String url, PlayerListenerAdapter callback) {
		releaseMediaPlayer(false);
		LogUtils.info("adlog: play video ad, url: " + url);
		playAd(url, callback, false);
	}

	/**
	 * Throws on a null listener and ignores an empty URL. It replaces the completion, prepared and
	 * error listeners, which startPlayback installs again for content. With autoStart (an ad item
	 * from playCurrent) the ad starts on prepare and its completion ends the session; otherwise
	 * the listener controls it.
	 */
	public void playAd(String adurl, final PlayerListenerAdapter listener, final boolean autoStart) {
		if (listener == null)
			throw new IllegalArgumentException("adPlayerLister can not be null");
		if ((adurl == null) || ("".equals(adurl)))
			return;
		super.setOnCompletionListener(new BaseMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(BaseMediaPlayer mp) {
				listener.onCompletion(mp);
				if (autoStart)
					ChannelTextureView.this.notifyPlayEnd();
			}
		});
		if (autoStart)
			super.setOnPreparedListener(new BaseMediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(BaseMediaPlayer mp) {
					ChannelTextureView.this.start();
				}
			});
		else {
			super.setOnPreparedListener(listener);
		}
		super.setOnErrorListener(listener);
		super.setVideoURI(Uri.parse(adurl));
	}

	@Override
	public void setBoxPlay(String vvid, final BoxPlay2 boxPlay) {
		if ((TextUtils.isEmpty(vvid)) || (vvid.equals(this.videoStatId))) {
			this.boxPlay = boxPlay;

			if (this.playItem != null) {

				if (this.dacHelper != null) {
					this.dacHelper.setBoxPlayInfo(boxPlay);
				}

				reportPlayStart(boxPlay);

				if (BoxPlay2.isNeedPay(boxPlay)) {
					if ((this.playItem.video != null) && (boxPlay.channel != null)) {
						DipChannelDetailModelV2 temp = DipDataProvider
								.getDipChannelDetail(getContext(),
										boxPlay.channel.channelName);
						if (temp != null) {
							this.playItem.channelPriceInfo = temp.getVodPriceInfo();
							this.playItem.allPriceInfo = temp.getEpisodePriceInfo();
						}
					} else if ((this.playItem.liveVideo != null)
							&& (boxPlay.channel != null)) {
						// The subtitle holds a live id. When it parses to 0, the detail is looked
						// up by live vid and start time in seconds (startTimeMis / 1000).
						long liveId = ParseUtil.parseLong(boxPlay.channel.subtitle);
						DipLiveDetailModelV2 tempDip;
						if (liveId != 0L) {
							tempDip = DipDataProvider.getDipLiveDetail2(
									getContext(), liveId);
						} else {
							tempDip = DipDataProvider.getDipLiveDetailByPair(
									getContext(), this.playItem.liveVideo.getVid(),
									this.playItem.liveVideo.startTimeMis / 1000L);
						}
						if (tempDip != null) {
							this.playItem.livePriceInfo = tempDip.getLivePriceInfo();//直播价格
						}
					}
					this.playItem.isTryWatch = true;
				} else {
					this.playItem.isTryWatch = false;
				}

				if ((boxPlay != null) && (boxPlay.channel != null)
						&& (this.playItem != null)
						&& (this.playItem.liveVideo != null)) { // 将直播的名称赋值回去
					this.playItem.liveVideo.setTitle(boxPlay.channel.categoryName);
				}

				// Runs on the view's UI thread. A paid live stream is stopped and marked for
				// restart so the pay flow can take over, and the listener receives the play info.
				post(new Runnable() {
					@Override
					public void run() {
						if (BoxPlay2.isNeedPay(ChannelTextureView.this.boxPlay) && isLive()
								&& ChannelTextureView.this.playStateListener != null) {
							ChannelTextureView.this.stopPlayback(true);
							ChannelTextureView.this.pendingRestart = true;
							ChannelTextureView.this.playStateListener.onPayRequired();
						}
						if (ChannelTextureView.this.playStateListener != null)
							ChannelTextureView.this.playStateListener.onBoxPlayLoaded(boxPlay);
						if ((boxPlay != null) && (boxPlay.channel != null) && (ChannelTextureView.this.playItem.video != null) && (TextUtils.isEmpty(ChannelTextureView.this.playItem.video.title)))
							ChannelTextureView.this.playItem.video.title = boxPlay.channel.categoryName;
					}
				});
			}
		}
	}

	@Override
	public void onPlayUrlReady(String vvid, String url, long lastPosition) {
		if ((TextUtils.isEmpty(vvid)) || (vvid.equals(this.videoStatId))) {
			if (this.activity == null) {
				LogUtils.error("mActivity == null");
				return;
			}
			onUriReady(this.videoStatId, Uri.parse(url), lastPosition);
		}
	}

	@Override
	public void stopPlayback(boolean flag) {
		stopAndUploadLiveLog();
		LogUtils.error("~~stop play");
		this.pauseElapsed = 0L;
		this.pauseDuration = 0;

		// Nothing was playing: only the start marker is cleared.
		if (!this.playing) {
			this.mediaStarting = false;
			return;
		}

		if (flag)
			this.playing = false;
		LogUtils.debug("isHttpMp4: " + this.httpMp4);
		if (this.httpMp4)
			AppUtils.trimMp4Cache(getContext().getApplicationContext());
		if (flag) {
			this.httpMp4 = false;
			setVideoUrl(null);
		}
		if ((this.dacHelper != null) && (this.dacHelper.getPlayTimer() != null)) {
			this.dacHelper.getPlayTimer().pause();
		}
		// Removing the queued tick ends its self-re-arming chain.
		this.playHandler.removeMessages(1);
		// The position is saved only once content has started. While the pre-roll is still
		// running, saveHistory(0, 0) keeps the stored position, and the ad is stopped unless
		// onActivityPause paused it for later resuming.
		if (canSeek()) {
			if (this.mediaStarting) {
				saveHistory(getCurrentPosition(), getDuration());
				LogUtils.info("bob saveHistory getCurrentPosition:"
						+ getCurrentPosition() + " getDuration:"
						+ getDuration());
			}
		} else {
			LogUtils.debug("adlog: 广告还未结束");
			saveHistory(0L, 0);
			LogUtils.info("adlog: saveHistory getCurrentPosition:"
					+ getCurrentPosition() + " getDuration:"
					+ getDuration());
			if (!this.preAdPaused) {
				this.preAdWrapper.stopAd(AdErrorEnum.OTHER_USER_CLOSE.val());
			}
		}
		if ((this.pauseAdWrapper != null)
				&& (this.pauseAdWrapper.isAdActive())) {
			this.pauseAdWrapper.stopAd(AdErrorEnum.OTHER_USER_CLOSE.val());
		}

		if ((this.thirdAdWrapper != null)
				&& (this.thirdAdWrapper.isAdActive())) {
			this.thirdAdWrapper.stopAd(0);
		}
		reportDacState(10);
		// Read before the base player is stopped and used afterwards to close the local play
		// server under the lastPosition key.
		boolean localServerPlay = isLocalServerPlay();

		super.stopPlayback(flag);
		if (localServerPlay && this.lastPosition > 0L) {
			LocalPlayServer.closePlayServer(getContext(), "" + this.lastPosition);
		}
		// A quality switch keeps the stream SDK session open for the new link.
		if (!this.qualitySwitching) {
			reportStreamStop();
		}

		this.mediaStarting = false;
	}

	/**
	 * On success it marks playing and reports status 1; the open-start timing event counts only
	 * when no pre-roll is active.
	 */
	@Override
	protected boolean openVideo() {
		boolean stat = super.openVideo();
		if (stat) {
			this.playing = true;
			LogUtils.error("~~~ok open~~" + this.uri);
			if (canSeek()) {
				dacTimeComputer
						.onEvent(DacTimeComupter.PlayEvent.PLAYER_OPEN_START);
			}

			if (playStateListener != null)
				playStateListener.onPlayStatusChanged(1);
		}
		return stat;
	}

	@Override
	public boolean seekTo(int msec, boolean needCheckSeek) {
		boolean bool = false;
		this.dacTimeComputer.onEvent(DacTimeComupter.PlayEvent.SEEK);
		if ((isLive()) && (canSeek())) {
			if (this.vrMode)
				return bool;
			if (isSportsLive()) {
				if (this.playItem.liveVideo.startTimeMis > 0L) {
					// Example for sports: the event started 3,600,000 ms ago and the seek is to
					// 3,000,000, so the shift becomes 600,000 and the stream restarts 10 minutes
					// behind. A target within 5 s of now returns to the live edge, restarting only
					// if a shift was set.
					int i = (int) (ServerTimeSync.getServerTimeSeconds()
							* 1000L - this.playItem.liveVideo.startTimeMis);
					if (i - msec < 5000) {
						if (this.timeOffset != 0) {
							this.timeOffset = 0;
							stopPlayback(true);
							this.needsReplay = false;
							playCurrent();
						}
					} else {
						stopPlayback(true);
						this.timeOffset = (i - msec);
						this.needsReplay = false;
						playCurrent();
						bool = true;
					}
				}
			} else {
				// Example in the 30-minute window: a seek to 1,200,000 gives timeOffset 600,000.
				// Targets below 100 are raised to 100, and those within 100 ms of the end give
				// offset 0, the live edge.
				if (msec < 100) {
					msec = 100;
				}
				int duration = getDuration();
				this.timeOffset = duration - (msec > duration - 100 ? duration : msec);
				stopPlayback(true);
				this.needsReplay = false;
				playCurrent();
				bool = true;
			}
		} else {
			bool = super.seekTo(msec, needCheckSeek);
			LogUtils.debug("seek to:" + msec / 1000);
			if ((canSeek()) && (bool)) {
				// The buffering start is marked as a percent: 450,000 of 1,800,000 gives 25.
				dacHelper.markBufferingStart((int) (msec * 100.0F / getDuration()));
				notifyDacEvent();
			}
		}

		return bool;
	}

	public boolean isPayVideo(Video video) {
		return (video != null && "1".equalsIgnoreCase(video.pay));
	}

	/**
	 * Intro and outro times in seconds for a video, read from the database once and then served
	 * from the map.
	 */
	public int[] getCachedFtInfo(long videoId) {
		if (contentTimeCache == null)
			contentTimeCache = new HashMap<Long, int[]>();

		int[] ftInfo;
		if (contentTimeCache.containsKey(videoId)) {
			ftInfo = contentTimeCache.get(videoId);
		} else {
			ftInfo = VideoTimeDao.getInstance(getContext()).getContentTime(
					videoId);
			contentTimeCache.put(videoId, ftInfo);
		}

		return ftInfo;
	}

	/**
	 * 上报dac播放状态
	 *
	 * @param code
	 *            播放状态码
	 */
	public void reportDacState(int code) {
		this.dacHelper.onPrepareStatus(code);
		if (this.playStateListener != null)
			this.playStateListener.onPlayStatusChanged(code);
		int stallCount = this.dacHelper.getStallCount();
		if (this.lastStallCount < stallCount) {
			uploadLiveLog();
		}
		this.lastStallCount = stallCount;
	}

	/**
	 * Timers are created only when absent, so an existing session timer keeps running; the play
	 * start time is always renewed.
	 */
	public void startDacTimer(long time) {
		LogUtils.debug("dacHelper is null: " + (dacHelper == null));
		if (dacHelper != null) {
			LogUtils.debug("dacHelper start: " + time);
			dacHelper.sessionTimer = dacHelper.sessionTimer == null ? new ElapsedTimer(time) : dacHelper.sessionTimer;
			dacHelper.startTimer = dacHelper.startTimer == null ? new ElapsedTimer(time) : dacHelper.startTimer;
			dacHelper.playStartTime = SystemClock.elapsedRealtime();
		}
	}

	@Override
	public void onPlayPrepare(String vvid) {
		if (!TextUtils.isEmpty(vvid) && !vvid.equals(videoStatId)) {}
	}

	@Override
	public void onPlayFailed(String vvid, int code) {
		if (TextUtils.isEmpty(vvid) || vvid.equals(videoStatId)) {
			playStateListener.onPlayCodeChanged(code);
			dacHelper.onError();
		}
	}

	@Override
	public void onBoxPlayReady(String vvid, BoxPlay2 boxPlay) {}

	/**
	 * While the pre-roll is active and a play is requested, the record URL is fetched once on a
	 * background thread without cookies, cache or redirects; the response is closed and only its
	 * code is logged.
	 */
	@Override
	public void onRecordUrl(String vvid, final String url) {
		if (TextUtils.isEmpty(vvid) || vvid.equals(videoStatId)) {
			boolean needPreload = !TextUtils.isEmpty(url) && init() && playing;
			if (!TextUtils.isEmpty(url) && needPreload) {
				new Thread() {
					@Override
					public void run() {
						super.run();
						if (ChannelTextureView.this.playing) {
							Response response = null;
							try {
								LogUtils.error("~~~ok preload begin ");
								response = new OkHttpWrapperClient.Builder().url(url).cookie(false).enableCache(false)
										.redirectSupport(false).get().build().execute();
								LogUtils.error("~~~ok preload end->" + response.code());
							} catch (Exception e) {
								LogUtils.error("ChannelTextureView preLoad");
							} finally {
								OkHttpUtils.close(response);
							}
						}
					}
				}.start();
			}
		}
	}

	@Override
	public boolean isLive() {
		return playItem == null ? false : playItem.isValidLive();
	}

	@Override
	public void onRetryPlay(String vvid) {
		// Ends the quality-switch state, so the next stop closes the stream SDK session again.
		if (TextUtils.isEmpty(vvid) || vvid.equals(videoStatId)) {
			qualitySwitching = false;
		}
	}

	/**
	 * Live plays record the pause time. stop forces a full stop. An active pre-roll is paused and
	 * flagged so stopPlayback leaves it resumable. Non-live content in playback is only paused,
	 * and everything else is stopped.
	 */
	public void onActivityPause(boolean stop) {
		LogUtils.debug("onActivityPause");
		if (isLive()) {
			pauseElapsed = SystemClock.elapsedRealtime();
		}
		activityPaused = true;
		playingBeforePause = playing;
		if (stop) {
			stopPlayback(true);
		} else if (!canSeek()) {
			preAdPaused = true;
			preAdWrapper.pauseAd();
			dacTimeComputer.onEvent(DacTimeComupter.PlayEvent.AD_END);
			stopPlayback(true);
		} else if (getPlayMode() != PlayItem.PLAYMODE.PLAYMODE_LIVE && isInPlaybackState()) {
			pause();
		} else {
			stopPlayback(true);
		}
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	public long getBatteryLevel() {
		return batteryLevel;
	}

	@Override
	public String getBitrate() {
		// Bitrate of the current quality as text, or empty when unknown.
		if (boxPlay != null) {
			BoxPlay2.Channel.Item item = boxPlay.getItem(currentFt);
			if (item != null) {
				return "" + item.bitrate;
			}
		}
		return "";
	}

	@Override
	public BoxPlay2 getBoxPlay() {
		return boxPlay;
	}

	/**
	 * Milliseconds since the play info was requested; 0 without play info.
	 */
	public long getBoxplayTimeOffset() {
		return boxPlay == null ? 0L : SystemClock.elapsedRealtime() - boxPlay.boxplayRequestTime;
	}

	@Override
	public long getBufferSize() {
		return -1L;
	}

	@Override
	public long getBufferTime() {
		return -1L;
	}

	@Override
	public String getBwt() {
		if (boxPlay != null) {
			BoxPlay2.Dt dt = boxPlay.getDt(currentFt);
			if (dt != null) {
				return dt.bwt;
			}
		}
		return null;
	}

	@Override
	public ChannelInfo getChannelInfo() {
		return playItem == null ? null : playItem.channelInfo;
	}

	@Override
	public int getCurrentPosition() {
		int position = 0;
		if (isLive() && canSeek()) {
			if (isSportsLive()) {
				if (playItem.liveVideo.startTimeMis != 0L) {
					int liveElapsed = (int) (ServerTimeSync.getServerTimeSeconds() * 1000L
							- playItem.liveVideo.startTimeMis - timeOffset);
					if (liveElapsed >= 0) {
						position = liveElapsed;
					}
				}
			} else {
				position = getDuration() - timeOffset;
			}
		} else if (!canSeek()) {
			if (mediaPlayer != null && state != STATE_PLAYBACK_COMPLETED) {
				position = super.getCurrentPosition();
			}
		} else {
			position = super.getCurrentPosition();
		}
		return position;
	}

	public int getCurrentQuality() {
		return currentFt;
	}

	@Override
	public PlayDacTracker getDACHelper() {
		return dacHelper;
	}

	public String getDacErrorCode() {
		return dacHelper != null ? dacHelper.getStopCode() : null;
	}

	public PlayDacTracker getDacHelper() {
		return dacHelper;
	}

	@Override
	public String getDacVideoName() {
		if (boxPlay != null) {
			BoxPlay2.Channel.Item item = boxPlay.getItem(currentFt);
			if (item != null) {
				return item.rid;
			}
		}
		return playItem != null && playItem.isFilePlay() ? playItem.getUri() : null;
	}

	@Override
	public long getDetailCostAndClean() {
		long cost = this.detailCost;
		this.detailCost = 0L;
		return cost;
	}

	/** The players have no mute of their own: the media stream is muted or unmuted. */
	public void setMuted(boolean muted) {
		android.media.AudioManager audioManager = (android.media.AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			audioManager.adjustStreamVolume(android.media.AudioManager.STREAM_MUSIC,
					muted ? android.media.AudioManager.ADJUST_MUTE : android.media.AudioManager.ADJUST_UNMUTE, 0);
		}
	}

	/** Switches between the default picture (0) and the one filling the view (3). */
	public void toggleScreen() {
		setScreenType(getScreenType() == 3 ? 0 : 3);
	}

	public void setDetailCost(long cost) {
		this.detailCost = cost;
	}

	public DownloadPlayItem getDownloadPlayItem() {
		return downloadPlayItem;
	}

	@Override
	public int getDuration() {
		return isLive() && canSeek() ? isSportsLive() ? playItem.getSportTime() : 1800000 : super.getDuration();
	}

	@Override
	public int getFt() {
		return currentFt;
	}

	public String getImageUrl() {
		// Builds a preview-image URL from the video id and the play info's image fields; empty
		// when any of them is missing.
		return boxPlay != null && boxPlay.image != null && playItem != null && playItem.video != null
				? String.format("http://panoimage.example/0/%s_%d_%dx%d_0_%d.jpg", Long.valueOf(playItem.video.getVid()),
						Integer.valueOf(boxPlay.image.i), Integer.valueOf(boxPlay.image.r), Integer.valueOf(boxPlay.image.c),
						Integer.valueOf(boxPlay.image.h)) : "";
	}

	@Override
	public int getLastFtSelect() {
		int ft;
		if (this.selectedFt >= 0) {
			ft = this.selectedFt;
		} else {
			ft = DownloadHelper2.getDefaultFt(getContext());
		}
		return ft == 3 && !AccountPreferences.isVip(getContext()) ? 2 : ft;
	}

	@Override
	public LiveList.LiveVideo getLiveVideo() {
		return playItem == null ? null : playItem.liveVideo;
	}

	public LocalPlayItem getLocalPlayItem() {
		return localPlayItem;
	}

	@Override
	public PlayItem getPlayItem() {
		return playItem;
	}

	@Override
	public PlayItem.PLAYMODE getPlayMode() {
		return playItem == null ? PlayItem.PLAYMODE.PLAYMODE_UNKNOWN : playItem.getPlayMode();
	}

	@Override
	public long getPlayStatus() {
		long status = 0L;
		if (mediaPlayer != null && state != STATE_IDLE) {
			if (isPreparing()) {
				status = 1L;
			} else if (isBuffering()) {
				status = 4L;
			} else if (isPaused()) {
				status = 3L;
			} else if (isPlaying()) {
				status = 2L;
			}
		}
		return status;
	}

	@Override
	public String getPushId() {
		return pushId;
	}

	@Override
	public ShortVideo getShortVideo() {
		return playbackHost == null ? null : playbackHost.getShortVideo();
	}

	@Override
	public long getSignal() {
		return -1L;
	}

	@Override
	public String getUnicomIp() {
		return StreamSDKManager.getUnicomInfo(getContext(), getVideoUrl());
	}

	@Override
	public Video getVideo() {
		return playItem == null ? null : playItem.video;
	}

	public String getVideoRid() {
		// rid of the current quality in lowercase; empty without play info or rid.
		String rid;
		if (boxPlay == null) {
			rid = "";
		} else {
			BoxPlay2.Channel.Item item = boxPlay.getItem(currentFt);
			rid = item != null ? TextUtils.isEmpty(item.rid) ? "" : item.rid.toLowerCase() : "";
		}
		return rid;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	@Override
	public String getVvid() {
		return videoStatId;
	}

	@Override
	public boolean start() {
		boolean started;
		if (activityPaused) {
			LogUtils.info("isActivityPause");
			started = false;
		} else if (preAdWrapper != null && preAdWrapper.isAdActive()) {
			LogUtils.info("~~~ start add~~~");
			started = super.start();
		} else {
			LogUtils.info("~~~ start play~~~");
			started = super.start();
			LogUtils.debug("start:" + started);
			if (pauseAdWrapper != null && pauseAdWrapper.isAdActive()) {
				pauseAdWrapper.stopAd(AdErrorEnum.OTHER_USER_CLOSE.val());
			}
			if (started) {
				reportDacState(7);
				if (playStateListener != null) {
					if (playItem != null && playItem.isTryWatch) {
						playStateListener.onTryWatch();
					} else if (AccountPreferences.isMVip(activity) && playItem != null && playItem.video != null
							&& "1".equals(playItem.video.vip)) {
						playStateListener.onMVipPlay();
					}
				}
				if (!playHandler.hasMessages(1)) {
					playHandler.sendEmptyMessage(1);
				}
				if (dacHelper.getPlayTimer() != null) {
					dacHelper.getPlayTimer().start();
				}
			}
		}
		return started;
	}

	@Override
	public void pause() {
		super.pause();
		reportDacState(8);
		if ((this.dacHelper != null) && (this.dacHelper.getPlayTimer() != null)) {
			this.dacHelper.getPlayTimer().pause();
		}
		this.playHandler.removeMessages(1);
	}

	/**
	 * 是否可以播放视频 （播放拖动等）
	 */
	@Override
	public boolean canSeek() {
		// True once the pre-roll is skipped, absent or stopped. Position, duration, seeking and
		// history saving branch on it.
		return (this.adSkipped) || (this.preAdWrapper == null) || (this.preAdWrapper.isAdStopped());
	}

	/**
	 * 前贴片广告是否正在播放
	 */
	@Override
	public boolean init() {
		// True while a pre-roll really plays; link replies are then stored instead of started.
		return (!this.adSkipped) && (this.preAdWrapper != null) && (this.preAdWrapper.isAdActive());
	}

	@Override
	protected void onBufferingStart() {
		super.onBufferingStart();
		dacTimeComputer
				.onEvent(DacTimeComupter.PlayEvent.PLAYER_BUFFING_START);
		reportDacState(701);
	}

	@Override
	protected void onBufferingEnd() {
		super.onBufferingEnd();
		dacTimeComputer
				.onEvent(DacTimeComupter.PlayEvent.PLAYER_BUFFING_END);
		reportDacState(702);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	protected void onRenderingStart() {
		super.onRenderingStart();
		reportDacState(12);
	}

	public boolean isCloudPlay2() {
		return this.cloudPlay;
	}

	public void markReload() {
		reloadVvid = true;
	}

	public boolean tryPlayPreAd() {
		// Resumes a paused pre-roll. Otherwise it clears the wrapper and requests a new one
		// (position 300001) with the ad-end and player hooks, returning whether it started.
		boolean result = false;
		if (this.preAdWrapper != null) {
			if (this.preAdPaused) {
				this.preAdWrapper.resumeAd();
				result = true;
			} else {
				this.preAdPaused = false;
				this.preAdWrapper.stopAd(AdErrorEnum.OTHER_USER_CLOSE.val());
				this.preAdWrapper.resetAd();
				AdSlot request = buildAdRequest("300001");
				if ((request != null)
						&& (this.preAdWrapper.initAd(this.activity, request,
								this.adEndListener, this.adPlayerCallback))) {
					result = this.preAdWrapper.startAd();
				}
			}
		}
		return result;
	}

	@Override
	public void setAudioMode(boolean open) {
		super.setAudioMode(open);
		if (this.playing) {
			if ((this.preAdWrapper != null) && (this.preAdWrapper.isAdActive())) {
				this.preAdWrapper.stopAd(AdErrorEnum.SWITCH_AUDIO_MODE.val());
			}
			stopPlayback(true);
			playCurrent();
		}
	}

	public void setBatteryLevel(int level) {
		batteryLevel = level;
	}

	public void setDownloadPlayItem(DownloadPlayItem arg) {
		this.downloadPlayItem = arg;
	}

	public void setEnableSendDac(boolean enable) {
		sendDacEnabled = enable;
	}

	public void setFragmentCallback(VideoPlayerFragment.Callback callback) {
		fragmentCallback = callback;
	}

	public void setIsCloudPlay(boolean cloudPlay) {
		this.cloudPlay = cloudPlay;
	}

	public void setLocalPlayItem(LocalPlayItem localPlayItem) {
		this.localPlayItem = localPlayItem;
	}

	public void setLogo(PlayerLogo logo) {
		this.logo = logo;
	}

	public void setPlayMode(PlayItem playItem) {
		// Like setPlay*, it starts a new session before taking the item.
		resetPlayer();
		this.playItem = playItem;
	}

	public void setSaveHistoryEnable(boolean enable) {
		this.saveHistoryEnabled = enable;
	}

	public void setVvid(String vvid) {
		videoStatId = vvid;
	}

	public void resetDacHelper() {
		// Codec preference 1 gives status code 2, anything else 0. The timer is started from now.
		if (dacHelper != null) {
			dacHelper.setFromPage(dacChannelTag);
			dacHelper.setExitTag(dacPageTag);
			dacHelper.statusCode = 1 == AppPreferences.getPlayCodec(getContext()) ? "2" : "0";
			dacHelper.resetFlags();
			startDacTimer(SystemClock.elapsedRealtime());
		}
	}

	/**
	 * 开始播放，PlayItem的属性已经准备好
	 */
	public void playCurrent() {
		if ((this.playItem != null) && (this.playItem.isDummyVideoSet())
				&& (this.playItem.video != null)
				&& (this.playItem.channelInfo == null)) {
			// 先按vid加载节目详情，再重新播放
			new AsyncTask<Long, Long, ChannelDetailInfo>() {
				@Override
				protected ChannelDetailInfo doInBackground(Long... param) {
					ChannelDetailInfo channelInfo;
					try {
						channelInfo = DataService.get(ChannelTextureView.this.getContext())
								.getChannelDetailByVid(ChannelTextureView.this.playItem.video.getVid());
					} catch (Exception e) {
						LogUtils.error(e.toString());
						channelInfo = null;
					}

					return channelInfo;
				}

				@Override
				protected void onPostExecute(ChannelDetailInfo channelInfo) {
					if (channelInfo != null) {
						ChannelTextureView.this.playItem.channelInfo = channelInfo;
						// The matching video is used, else the first in the list; a forced title
						// stays with it.
						Video video = channelInfo.getVideo(ChannelTextureView.this.playItem.video.vid);
						if (video == null)
							video = channelInfo.getVideoList().get(0);
						if (ChannelTextureView.this.playItem.video.forceTitle) {
							video.forceTitle = true;
							video.title = ChannelTextureView.this.playItem.video.title;
						}
						ChannelTextureView.this.playItem.video = video;
						ChannelTextureView.this.playCurrent();
					} else {
						PlayDacTracker dacHelper = ChannelTextureView.this.getDacHelper();
						if (dacHelper != null) {
							dacHelper.setStopCode(412 + "");
						}
						ChannelTextureView.this.onPlayFailed(ChannelTextureView.this.videoStatId, 412);
					}
				}
			}.execute(Long.valueOf(playItem.video.vid));
			return;
		}

		if (activityPaused) {
			return;
		}

		// A running play is stopped first so its history and statistics close.
		if (this.playing) {
			LogUtils.error("~~~fix here");
			stopPlayback(true);
		}
		// Set before any link request, so onUriReady accepts the reply.
		this.playing = true;
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
		}
		LogUtils.error("~~~ ChannelTextureView.play()");

		// A video that has not begun posts the not-started tip (tick message 4 with its olt) and
		// ends the session.
		if (this.playItem != null && this.playItem.video != null && !this.playItem.video.isVideoBegin()) {
			LogUtils.error("ChannelTextureView video not begin");
			playHandler.sendMessage(playHandler.obtainMessage(4, Long.valueOf(this.playItem.video.olt)));
			this.playStateListener.onPlayEnd();
		} else {
			// Saves the item with its stored position, since a position of 0 keeps the old one.
			if (!this.skipHistory && playItem != null && !playItem.isValaidAd()) {
				saveHistory(0L, 0);
			}
			flushDacTime();
			reportDacState(0);
			// Clearing it makes reportPlayStart send start statistics again.
			lastVideoStatId = null;
			if (reloadVvid) {
				videoStatId = UUID.randomUUID().toString().toLowerCase();
				reloadVvid = false;
			}

			if (dacHelper != null) {
				dacHelper.setPhase(10);
				dacHelper.setFullScreen(isAudioOnly());

				LogUtils.error("times onEvent--->RESET");
				this.dacTimeComputer = new DacTimeComupter();
				dacHelper.setDacTimeComputer(this.dacTimeComputer);

				if ((playItem != null) && (playItem.video != null)) {
					// The area is the video's sid, or the channel vid when sid is 0; the first
					// non-empty extra parameter goes to the tracker.
					String area = playItem.video.sid == 0L && this.playItem.channelInfo != null ? "" + this.playItem.channelInfo.getVid() : "" + playItem.video.sid;
					String extraInfo = DacParamsManager.getInstance().getFirstNonEmpty(area, "" + playItem.video.vid);
					if (!TextUtils.isEmpty(extraInfo))
						dacHelper.setExtraInfo(extraInfo);
				}
			}
			// The file's media info is cached now so buildAdRequest can read it for the pre-roll.
			boolean isFilePlay = (playItem != null && playItem.isFilePlay());
			if (isFilePlay) {
				Uri uri = Uri.parse(playItem.fileUri);
				File localFile = new File(uri.getPath());
				if (localFile.exists()) {
					MediaInfoCache.cacheMediaInfo(localFile.getPath());
				}
			}

			// When the sync interval has passed, the ad web view loads the IP service URL with
			// JavaScript on.
			if (this.adWebView != null && AdUtils.isTimeToIPDXSync(activity)) { // IPDX同步
				AdUtils.setLastIPDXSyncTime(activity);
				this.adWebView.getSettings().setJavaScriptEnabled(true);
				this.adWebView.loadUrl(AdRequester.create(activity, null).getIpServiceUrl());
			}

			if ((playItem != null) && (playItem.isValaidAd())) {
				playAd(playItem.fileUri, (playbackHost == null) ? null : playbackHost.getAdPlayerListener(), true);
			} else {
				// shouldSkipPreAd runs first and consumes its one-shot flags. adSkipped then
				// decides what canSeek and init report for this play.
				if (!shouldSkipPreAd() && tryPlayPreAd()) {
					adSkipped = false;
					dacTimeComputer
							.onEvent(DacTimeComupter.PlayEvent.AD_START);
				} else {
					adSkipped = true;
					if ((preAdWrapper != null) && (preAdWrapper.isAdActive()))
						preAdWrapper.stopAd(AdErrorEnum.OTHER_USER_CLOSE
										.val());
				}

				// Routing: file items play their path, live items request a live link, channel
				// items and items without a URI request an on-demand link, and the rest play the
				// stored URI.
				if (isFilePlay) {
					String uri = this.playItem.getUri();
					reportPlayStart((BoxPlay2) null);
					playLocalPath(uri);
				} else if (isLive()) {
					startLiveStream(playItem.liveVideo);
					if (fragmentCallback != null) {
						fragmentCallback.onLiveStart(playItem.liveVideo);
					}
				} else if (!this.skipHistory && ((this.playItem == null)
						|| (this.playItem.mUri == null) || (this.playItem.channelInfo != null))) {
					requestVodPlayLink();
					if (!firstPlay && playItem != null)
						playItem.LB = true;
					firstPlay = false;
				} else {
					skipHistory = false;
					LogUtils.error("carol vipFirst mCurrentUri = " + currentUri);
					playUriWithPosition(this.currentUri, this.lastPosition);
				}
			}
		}
	}

	public void releaseActivity() {
		// Without an activity, onUriReady and onPlayUrlReady drop incoming links.
		resetPlayer();
		playHandler.removeMessages(1);
		this.activity = null;
	}

	/**
	 * 播放下一个视频
	 *
	 * @return 是否有下一个可播放
	 */
	public boolean playNext() {
		// Stops first so the current position is saved. A dummy set keeps its item, clears the
		// channel info and takes the next video, so playCurrent loads its detail. Then the next
		// local file, the next download, or the end of the session follows. Returns false only at
		// the end.
		boolean result = true;
		stopPlayback(true);
		if (playItem != null) {
			Video video = playItem.getNextVideo();
			if (video != null) {
				if (this.playItem.isDummyVideoSet()) {
					resetPlayer();
					this.playItem.channelInfo = null;
					this.playItem.video = video;
				} else {
					setPlayChannel(getChannelInfo(), video, this.playItem.viewFrom,
							playItem.source);
				}
				forcePlayAtStart = true;
				playCurrent();
			} else {
				Uri uri = getNextLocalVideo();

				if (uri != null) {
					setPlayUri(uri, this.playItem.viewFrom);
					forcePlayAtStart = true;
					playCurrent();
				} else {
					DownloadInfo download = getNextDownloadVideo();
					if (download != null) {
						setPlayDownload(download, this.playItem.viewFrom);
						forcePlayAtStart = true;
						playCurrent();
					} else {
						notifyPlayEnd();
						result = false;
					}
				}
			}
		} else {
			notifyPlayEnd();
			result = false;
		}
		return result;
	}

	public boolean isSportsLive() {
		return this.playItem != null && this.playItem.liveVideo != null ? this.playItem.liveVideo.isSportsPlay() : false;
	}

	public void onActivityResume() {
		// Live plays turn the pause into pauseDuration. The rest runs only after an activity
		// pause.
		LogUtils.debug("onActivityResume");

		if (isLive() && pauseElapsed > 0L)
			pauseDuration = (int) (SystemClock.elapsedRealtime() - pauseElapsed);

		if (activityPaused == false) {
			LogUtils.error("!isActivityPause");
			return;
		}
		activityPaused = false;
		// On a blocked mobile network an online item is cleared and stopped, and an active
		// pre-roll is stopped and marked so the next start skips it; a file item only resumes its
		// pre-roll.
		if (isMobileAutoPlayBlocked(getContext())) {
			if ((playItem != null) && (playItem.isFilePlay() == false)) {
				setVideoURI(null);
				if ((preAdWrapper != null)
						&& (preAdWrapper.isAdActive())) {
					adSkipOnResume = true;
					preAdWrapper
							.stopAd(AdErrorEnum.HOMEBTN_PRESS_IN_3G
									.val());
				}
				if (playing) {
					stopPlayback(true);
				}
				return;
			}

			if ((playItem != null) && (playItem.isFilePlay())
					&& (preAdWrapper != null) && (preAdWrapper.isAdActive())) {
				preAdWrapper.resumeAd();
			}
		}

		// Restart only happens for a valid item that was playing or waits for a restart after
		// payment.
		if ((this.playItem == null) || (!this.playItem.isValid())
				|| ((!this.playingBeforePause) && (!this.pendingRestart))) {
			LogUtils.error("playItem == null || !playItem.isValid()");
			return;
		}

		this.pendingRestart = false;

		// A host that can resume takes over. An unfinished pre-roll replays the item with its ad,
		// prepared content just starts, and otherwise the item is replayed without a pre-roll.
		if ((this.playbackHost != null) && (this.playbackHost.canResume())) {
			return;
		} else if (canSeek() == false) { // 广告特殊处理
			this.needsReplay = true;
			playCurrent();
		} else if (isPlayItemValid()) {
			if (isInPlaybackState()) {
				start();
			} else {
				this.needsReplay = false;
				playCurrent();
			}
		}
	}

	public String getPlayTitle() {
		// Empty without an item or activity; cloud play uses the channel title, others the item's
		// own title.
		if ((this.playItem == null) || (this.activity == null))
			return "";

		return isCloudPlay2() ? this.playItem.channelInfo == null ? "" : this.playItem.channelInfo.getTitle() : this.playItem.generateTitle(this.activity);
	}

	/**
	 * Implemented by the screen hosting the view: it is told when content resumes after the
	 * pre-roll, supplies the ad player listener and short video, and can take over resuming.
	 */
	public interface PlaybackHost {
		public void onPlaybackPrepare();

		public ShortVideo getShortVideo();

		public PlayerListenerAdapter getAdPlayerListener();

		public boolean canResume();
	}

	/**
	 * 下载视频播放列表封装类
	 */
	public static class DownloadPlayItem {
		private Cursor cursor;
		private long playLinkId;

		private void setPlayLinkId(long id) {
			this.playLinkId = id;
		}

		private Cursor getCursor() {
			return this.cursor;
		}

		private long getPlayLinkId() {
			return this.playLinkId;
		}

		/**
		 * Scans for the row whose playlink_id matches the current one, advances the current id to
		 * the following row and returns it. A row with id 0 or a match on the last row yields
		 * null.
		 */
		public DownloadInfo findNextDownload() {
			DownloadInfo info = null;
			Cursor localCursor = getCursor();
			if (localCursor != null && localCursor.moveToFirst()) {
				long currentId = getPlayLinkId();
				localCursor.moveToFirst();
				while (!localCursor.isAfterLast()) {
					long st = localCursor.getLong(localCursor.getColumnIndexOrThrow("playlink_id"));
					if (st == 0L) {
						return info;
					}
					if (currentId == st && localCursor.moveToNext()) {
						setPlayLinkId(localCursor.getInt(localCursor.getColumnIndexOrThrow("playlink_id")));
						return DownloadHelper.parseCursorToDownloadInfo(localCursor);
					}
					localCursor.moveToNext();
				}
			}
			return info;
		}
	}

	/**
	 * Hears the playback of this view: its status and play codes, ads, pay and carrier checks. The
	 * events a listener may ignore have empty defaults.
	 */
	public interface IStateChangeListener {
		void onAdStopped();

		void onLoadingChanged(boolean loading);

		void onPlayStatusChanged(int statusCode);

		void onPlayCodeChanged(int playCode);

		void onBoxPlayLoaded(BoxPlay2 boxPlay);

		void onPlayEnd();

		void onAdVisibilityChanged(boolean isVisible);

		void onVipRequired();

		void onDubiStart();

		void onDubiShow();

		void onCarrierStatus(boolean start, ConfirmStatus dataStatus, boolean isDefinitionSwitched);

		void onPayRequired();

		void onTwelveMinuteTip();

		void onFiveSecondsLeft();

		void onPauseAdFinished();

		void onAdPaused();

		default boolean isAdLoading() {
			return false;
		}

		default void onAdLoaded() {
		}

		default void onAdFailed() {
		}

		default void onQualityChanged(int bitStream) {
		}

		default void onTryWatch() {
		}

		default void onMVipPlay() {
		}

		default void onAdResumed() {
		}

		default void onAdFinished() {
		}

		default void onTryWatchTimeout() {
		}

		default void onBitStreamChanged(int bitStream) {
		}
	}

	/**
	 * 本地文件(下载视频)播放地址封装类
	 *
	 */
	public static class LocalPlayItem {
		private Cursor cursor;
		private long playLinkId;
		private int idColumnIndex;
		private int uriColumnIndex;

		/**
		 * 获取列表中当前视频的下一个视频
		 *
		 * @return 视频播放地址
		 */
		public Uri findNextUri() {
			// Example with ids 11, 12 and 13: current 12 returns the URI of row 13 and makes 13
			// current, and current 13 returns null. An empty URI still advances the id but returns
			// null.
			Uri uri = null;
			Cursor localCursor = getCursor();
			if ((localCursor != null) && (localCursor.moveToFirst())) {
				int j = this.idColumnIndex;
				int k = this.uriColumnIndex;
				long st = getPlayLinkId();
				localCursor.moveToFirst();
				while (!localCursor.isAfterLast()) {
					if (st == localCursor.getLong(j) && localCursor.moveToNext()) {
						int m = localCursor.getInt(j);
						String uriLink = localCursor.getString(k);
						if (!TextUtils.isEmpty(uriLink)) {
							uri = Uri.parse(uriLink);
						}
						setPlayLinkId(m);
						return uri;
					}
					localCursor.moveToNext();
				}
			}
			return uri;
		}

		public void setPlayLinkId(long arg) {
			this.playLinkId = arg;
		}

		/**
		 * 获取列表中当前视频的上一个视频
		 *
		 * @return 上一集的播放地址
		 */
		public Uri findPrevUri() {
			// Mirror of findNextUri: with ids 11, 12 and 13, current 12 returns the URI of row 11
			// and makes 11 current.
			Uri uri = null;
			Cursor localCursor = getCursor();
			if ((localCursor != null) && (localCursor.moveToFirst())) {
				int j = this.idColumnIndex;
				int k = this.uriColumnIndex;
				long st = getPlayLinkId();
				localCursor.moveToFirst();
				while (!localCursor.isAfterLast()) {
					if (st == localCursor.getLong(j) && localCursor.moveToPrevious()) {
						int m = localCursor.getInt(j);
						String uriLink = localCursor.getString(k);
						if (!TextUtils.isEmpty(uriLink)) {
							uri = Uri.parse(uriLink);
						}
						setPlayLinkId(m);
						return uri;
					}
					localCursor.moveToNext();
				}
			}
			return uri;
		}

		/** The row of the current video in the list, or 0 when it is not there. */
		public int findCurrentPosition() {
			Cursor localCursor = getCursor();
			if (localCursor != null && localCursor.moveToFirst()) {
				do {
					if (getPlayLinkId() == localCursor.getLong(this.idColumnIndex)) {
						return localCursor.getPosition();
					}
				} while (localCursor.moveToNext());
			}
			return 0;
		}

		public boolean isLastItem() {
			// True when the current id equals the last row's id; an empty or missing cursor gives
			// false.
			Cursor localCursor = getCursor();
			if ((localCursor != null)
					&& (localCursor.moveToLast()))
				return getPlayLinkId() == localCursor
						.getLong(this.idColumnIndex);
			return false;
		}

		public Cursor getCursor() {
			return this.cursor;
		}

		public long getPlayLinkId() {
			return this.playLinkId;
		}
	}

	/**
	 * 请求直播播放地址，暂停过的直播按暂停时长修正时移
	 */
	public class LiveStreamThread extends Thread {
		@Override
		public void run() {
			if (ChannelTextureView.this.playItem != null && ChannelTextureView.this.playItem.liveVideo != null) {
				LiveList.LiveVideo localLiveVideo = ChannelTextureView.this.playItem.liveVideo;
				// A live shift grows by the time spent paused. Example: offset 600,000 plus a
				// 120,000 ms pause gives 720,000. Beyond 1,800,000, or for sports beyond the time
				// since the start, it falls back to 0, the live edge.
				if ((ChannelTextureView.this.timeOffset > 0) && (ChannelTextureView.this.isLive())) {
					if (ChannelTextureView.this.isSportsLive()) {
						if (ChannelTextureView.this.pauseDuration > 0) {
							ChannelTextureView.this.timeOffset += ChannelTextureView.this.pauseDuration;
							if (ServerTimeSync.getServerTimeSeconds() * 1000L
									- ChannelTextureView.this.playItem.liveVideo.startTimeMis < ChannelTextureView.this.timeOffset)
								ChannelTextureView.this.timeOffset = 0;
						}
					} else if (ChannelTextureView.this.pauseDuration > 0) {
						ChannelTextureView.this.timeOffset += ChannelTextureView.this.pauseDuration;
						if (ChannelTextureView.this.timeOffset > 1800000) {
							ChannelTextureView.this.timeOffset = 0;
						}
					}
				}

				StreamSDKManager.getInstance().buildLivePlayLink(ChannelTextureView.this.getContext(),
						localLiveVideo.getVid(), ChannelTextureView.this.timeOffset,
						ChannelTextureView.this.playItem.viewFrom, ChannelTextureView.this);
			}
		}
	}

}
