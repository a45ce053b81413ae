/*
 * Runs a VAST ad break as a chain of steps. Every loader and player callback is posted to
 * eventHandler as a what code carrying requestCount, and handleMessage drops stale or out-of-state
 * codes before it calls the step methods, so the steps run one at a time on the handler's looper.
 * The countdown and total-timeout runnables are posted to that same handler. releaseTimers must
 * run whenever an ad ends, fails or the view stops, so that neither runnable fires for a later ad.
 */
package com.zalnera.androidphone.ad.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.PlayerEventAdapter;
import com.zalnera.android.ad.callback.PlayerListenerAdapter;
import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.ad.vast.AdMonitorSender;
import com.zalnera.android.ad.vast.AdPlaylist;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.bip.AdPlayLog;
import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.ad.vast.model.AdStatusEnums;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ad.vast.VastAdLoader;
import com.zalnera.androidphone.ad.vast.block.AdBlockConfig;
import com.zalnera.androidphone.ad.vast.block.AdBlockMonitor;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.player.BaseMediaPlayer;
import com.zalnera.videoplayer.Vast.VastAdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the VAST ad views of the player (pre-roll, mid-roll, pause, overlay, player logo). loadAd
 * fetches the slot's VAST answer through VastAdLoader into an AdPlaylist; each ad in turn has its
 * image downloaded (a video streams through the listener's player), is shown by the subclass's
 * showAd, and counts down its duration. Every step arrives on eventHandler as a what code with the
 * request it belongs to in arg1: 0 list, 2/3 material ready or not, 4 prepared, 5 started, 9 one ad
 * finished, 10 one ad failed, 11 clicked, 12 closed by the user. The wrapper hears 4 (shown), 6 (the
 * break is over) and 9 (skip) on handler.
 */
public abstract class VastAdView extends BaseAdView {

	protected AdPlaylist vastAds;

	/**
	 * Holds the view only through a weak reference (see EventHandler), so messages still queued do
	 * not keep a discarded view alive.
	 */
	protected Handler eventHandler = new EventHandler(this);

	/** Watches the ad video's buffering; null when the cloud setting turns blocked-ad handling off. */
	protected AdBlockMonitor timeoutManager;

	protected AdBlockConfig vastConfig;

	/** Where the ad video stood when it was paused, in ms. */
	protected int playPosition;

	private VastAdLoader adLoader;
	/**
	 * The ad the running countdown belongs to; onCountDownTick and canSkip read its duration, skip
	 * offset and play mode.
	 */
	private VastAdInfo countDownAd;
	/**
	 * Seconds counted in the current loop of countDownAd; set back to 0 at each new image loop.
	 */
	private int playedSeconds;
	/**
	 * Number of full durations an image ad has already shown, compared with getAdTotalLoop().
	 */
	private int loopCount;
	/**
	 * Stops a tick that was already posted when the countdown was stopped, and makes getAdShowTime
	 * report -1 when no countdown runs.
	 */
	private boolean countDownRunning;

	private final Runnable countDownTick = new Runnable() {
		@Override
		public void run() {
			onCountDownTick();
		}
	};

	/**
	 * Armed by setTotalTimeHandler and removed by releaseTimers; if it fires first, the whole
	 * break ends with PLAY_FAIL.
	 */
	private final Runnable totalTimeout = new Runnable() {
		@Override
		public void run() {
			LogUtils.error("adlog: vast ad total time out");
			stopWithError(AdErrorEnum.PLAY_FAIL.val());
		}
	};

	public VastAdView(Context context) {
		super(context);
	}

	@Override
	public boolean initAd(AdSlot adSlot, Handler handler, PlayerEventAdapter playerEventListener) {
		if (!super.initAd(adSlot, handler, playerEventListener)) {
			return false;
		}
		// The loader posts its results to eventHandler, so the loaded list and every download
		// result pass the request and status checks in handleMessage.
		adLoader = new VastAdLoader(context, adSlot, eventHandler);
		vastConfig = new AdBlockConfig(context);
		// Blocked-ad watching exists only when the config enables it, and every use of
		// timeoutManager checks for null.
		timeoutManager = vastConfig.enabled ? new AdBlockMonitor() : null;
		playListener = new PlayerListenerAdapter() {
			@Override
			public void onCompletion(BaseMediaPlayer player) {
				// A finished video turns into the same what 9 that the countdown posts for an
				// image ad, so both kinds of ad finish along one path.
				eventHandler.sendMessage(eventHandler.obtainMessage(9, requestCount, 1, null));
			}

			@Override
			public boolean onError(BaseMediaPlayer player, int what, int extra) {
				// The error log travels in msg.obj and is sent only if handleMessage accepts the
				// what 10, that is, when the status is not IDLE, STOP or ERROR.
				AdErrorLog log = (AdErrorLog) createBipLog(true);
				log.setErrorType(AdErrorEnum.PLAY_FAIL.val());
				log.setPlayErrorMsg("what: " + what + " extra: " + extra);
				eventHandler.sendMessage(eventHandler.obtainMessage(10, requestCount, 0, log));
				return true;
			}

			@Override
			public boolean onInfo(BaseMediaPlayer player, int what, int extra) {
				if (timeoutManager != null) {
					// Info 701 is passed to the monitor as the start of buffering and 702 as its
					// end; any other info code is ignored.
					if (what == 701) {
						timeoutManager.onBufferingStart();
					} else if (what == 702) {
						timeoutManager.onBufferingEnd();
					}
				}
				return false;
			}

			@Override
			public void onPrepared(BaseMediaPlayer player) {
				if (timeoutManager != null) {
					timeoutManager.onPrepared();
				}
				// A prepared video reaches the same what 4 that an image ad gets directly in
				// prepareNextAd.
				eventHandler.sendMessage(eventHandler.obtainMessage(4, requestCount, 0, null));
			}
		};
		return true;
	}

	@Override
	public boolean loadAd() {
		if (!super.loadAd()) {
			return false;
		}
		// The load is tagged with the current requestCount, so its answer can be matched when it
		// comes back as what 0.
		adLoader.startVastLoad(requestCount, createBipLog(true));
		return true;
	}

	/** Moves to the next ad whose material is ready, or ends the break when none is left. */
	private void prepareNextAd() {
		// nextAd(false, null) moves the playlist on. A null playlist, as after resetAd, is handled
		// like an empty one and ends the break.
		VastAdInfo ad = vastAds == null ? null : vastAds.nextAd(false, null);
		if (ad == null) {
			// The break ends in this order: the subclass hook, a stop with error type 0, and then
			// what 6 to tell the wrapper.
			onAdFinished();
			stopAd(0);
			if (handler != null) {
				handler.sendEmptyMessage(6);
			}
			return;
		}
		// When prepareAd() returns false, nothing is posted and the chain stops here.
		if (!prepareAd()) {
			return;
		}
		if (ad.playMode == VastAdInfo.PlayMode.VIDEO) {
			// Without a listener there is no player to stream the ad, so it fails as what 10 and
			// the chain moves on to the next ad.
			if (adListener == null) {
				eventHandler.sendMessage(eventHandler.obtainMessage(10, requestCount, 0, null));
				return;
			}
			if (timeoutManager != null) {
				// The monitor's listener stops the whole break with AD_SINGLE_BLOCK when onBlocked
				// is called. Buffering is marked as started at once, because the stream has not
				// begun to play yet.
				timeoutManager.setFirstTimeout(vastConfig.blockedTimeMs, new AdBlockMonitor.AdBlockListener() {
					@Override
					public void onBlocked() {
						stopWithError(AdErrorEnum.AD_SINGLE_BLOCK.val());
					}
				});
				timeoutManager.onBufferingStart();
			}
			// The listener's player streams the current media URL and reports back through
			// playListener.
			adListener.onResult(vastAds.getCurrentMediaUrl(), playListener);
		} else {
			// An image ad needs no player, so it goes straight to what 4.
			eventHandler.sendMessage(eventHandler.obtainMessage(4, requestCount, 0, null));
		}
	}

	/**
	 * The list came: the images are fetched, and the first ad waits for its own (what 2 or 3
	 * follows); an ad that streams goes on at once.
	 */
	private void onAdListLoaded(ArrayList<VastAdInfo> ads) {
		vastAds = new AdPlaylist(ads, context);
		// An empty answer, which includes a null msg.obj in handleMessage, stops without calling
		// prepareNextAd and tells the wrapper through what 6.
		if (vastAds.getAdCount() == 0) {
			setStatus(AdStatusEnums.STOP);
			if (handler != null) {
				handler.sendEmptyMessage(6);
			}
			return;
		}
		VastAdInfo first = vastAds.getFirstAd();
		boolean waitForFirst = false;
		// Downloads start only for image ads whose file is not yet downloaded and that have a
		// media file; video ads stream and need no download.
		for (VastAdInfo ad : ads) {
			if (ad != null && ad.playMode == VastAdInfo.PlayMode.IMAGE && !ad.isFileDownSuc
					&& ad.currentMediaFile != null) {
				// Only the first ad's download makes the list wait. With [image A first, image B],
				// both downloads start and prepareNextAd waits for a what 2 or 3. With [video V
				// first, image B], B's download starts and prepareNextAd runs at once.
				waitForFirst |= ad == first;
				adLoader.downloadVastMediaFile(requestCount, ad, true, ad == first);
			}
		}
		if (!waitForFirst) {
			prepareNextAd();
		}
	}

	/** Shows the ad on screen; subclasses draw it after this state change succeeds. */
	@Override
	protected boolean showAd() {
		return super.showAd();
	}

	private void onAdStarted() {
		VastAdInfo ad = vastAds == null ? null : vastAds.getCurrentAd();
		if (handler != null) {
			handler.sendEmptyMessage(4);
		}
		if (ad != null) {
			ad.isShow = true;
			ad.isShowSuccess = true;
		}
		if (sendStartEvent) {
			trackEvent("start", 0);
		}
		onAdShown();
		if (ad != null && hasTotalTimeout() && vastConfig != null) {
			// Example: a 15 s ad with maxBlockedTimeMs 5000 gets 15 * 1000 + 5000 = 20000 ms
			// before totalTimeout ends the break. Only a subclass whose hasTotalTimeout() returns
			// true arms this timeout.
			setTotalTimeHandler(ad.duration * 1000L + vastConfig.maxBlockedTimeMs);
		}
	}

	/**
	 * Counts the ad's duration down once a second while it plays; an image ad runs getAdTotalLoop()
	 * times and then finishes, a video ad finishes when its player completes.
	 */
	protected void setAndStartCountDown(VastAdInfo ad) {
		// The pending tick is removed first, so a restarted countdown never runs two tick chains
		// at once.
		eventHandler.removeCallbacks(countDownTick);
		countDownAd = ad;
		playedSeconds = 0;
		loopCount = 0;
		countDownRunning = true;
		eventHandler.postDelayed(countDownTick, 1000);
		// This what 5 reaches onAdStarted only while the status is PLAYING or PAUSE.
		eventHandler.sendMessage(eventHandler.obtainMessage(5, requestCount, 0, null));
	}

	private void onCountDownTick() {
		if (!countDownRunning || countDownAd == null) {
			return;
		}
		// While the ad is not PLAYING the tick still reposts itself but counts nothing, so the
		// countdown goes on from the same second after a pause.
		if (status == AdStatusEnums.PLAYING) {
			playedSeconds++;
			// Example: with 30 s left in the break and 4 s played, total is 26. The max(0, ...)
			// keeps total from going below zero.
			int total = Math.max(0, (vastAds == null ? countDownAd.duration : vastAds.getRemainingDuration()) - playedSeconds);
			// The first argument goes below zero once the skip offset has passed. For example, an
			// offset of 5 with 7 s played gives -2.
			onProgress(countDownAd.getSkipOffset() - playedSeconds, playedSeconds, total);
			onErrorType(total);
			// Example: a 5 s image ad with getAdTotalLoop() of 2 counts 1 to 5, resets, counts 1
			// to 5 again and then posts what 9. A video ad never finishes here.
			if (playedSeconds >= countDownAd.duration && countDownAd.playMode != VastAdInfo.PlayMode.VIDEO) {
				loopCount++;
				if (loopCount < getAdTotalLoop()) {
					playedSeconds = 0;
				} else {
					countDownRunning = false;
					eventHandler.sendMessage(eventHandler.obtainMessage(9, requestCount, 0, null));
					return;
				}
			}
		}
		eventHandler.postDelayed(countDownTick, 1000);
	}

	/** One second of the ad passed: remaining is the time until it may be skipped, total what is left of the break. */
	public void onProgress(int remaining, int played, int total) {
		trackEvent("progress", played * 1000);
	}

	/** Ends the break after timeMs unless it ended before. */
	protected void setTotalTimeHandler(long timeMs) {
		// The old runnable is removed first, so a second call replaces the deadline instead of
		// adding another one.
		eventHandler.removeCallbacks(totalTimeout);
		eventHandler.postDelayed(totalTimeout, timeMs);
	}

	protected boolean hasTotalTimeout() {
		return false;
	}

	/**
	 * Called when an ad finishes or fails and on stop and reset, so no timer outlives the ad it
	 * was started for.
	 */
	protected void releaseTimers() {
		countDownRunning = false;
		eventHandler.removeCallbacks(countDownTick);
		eventHandler.removeCallbacks(totalTimeout);
		if (timeoutManager != null) {
			timeoutManager.reset();
		}
	}

	@Override
	protected boolean pauseAd() {
		if (!super.pauseAd()) {
			return false;
		}
		if (adListener != null) {
			playPosition = adListener.getStatus();
			adListener.onStart();
		}
		return true;
	}

	@Override
	public boolean stopAd(int errorType) {
		// The status is read before super.stopAd runs, because only a stop that happens during
		// REQUESTING cancels the loader.
		AdStatusEnums before = status;
		if (!super.stopAd(errorType)) {
			return false;
		}
		if (before == AdStatusEnums.REQUESTING && adLoader != null) {
			adLoader.cancel();
		}
		releaseTimers();
		resetFinishCount();
		onAdStopped();
		return true;
	}

	/** Stops the ad with errorType and tells the wrapper that the break is over. */
	protected void stopWithError(int errorType) {
		// what 6 is sent only when stopAd returned true.
		if (stopAd(errorType) && handler != null) {
			handler.sendEmptyMessage(6);
		}
	}

	@Override
	protected boolean resetAd() {
		if (!super.resetAd()) {
			return false;
		}
		releaseTimers();
		resetAudio();
		// The playlist and loader are dropped. initAd must run again before the next loadAd,
		// because loadAd uses adLoader.
		vastAds = null;
		adLoader = null;
		loopCount = 0;
		return true;
	}

	/** The user leaves the ad: the wrapper stops it as skipped. */
	protected void skipAd() {
		if (handler != null) {
			handler.sendEmptyMessage(9);
		}
	}

	/**
	 * Called when the ad has stopped; a stop asked for from inside the view (a tapped skip label)
	 * goes through skipAd first.
	 */
	protected void onAdStopped() {
		if (status != AdStatusEnums.STOP && status != AdStatusEnums.ERROR) {
			skipAd();
		}
	}

	public boolean resetMute() {
		return vastAds != null;
	}

	@Override
	public boolean canSkip() {
		// Example: a skip offset of 5 is reached on the fifth tick. During a looping image ad
		// playedSeconds goes back to 0 at each loop, so the skip has to wait again in every loop.
		return vastAds != null && vastAds.hasSkipOffset() && countDownAd != null
				&& playedSeconds >= countDownAd.getSkipOffset();
	}

	@Override
	public int getAdShowTime() {
		return countDownRunning ? playedSeconds : -1;
	}

	protected void resetFinishCount() {
		loopCount = 0;
	}

	protected void resetAudio() {
	}

	protected void onAdShown() {
	}

	protected void onAdFinished() {
	}

	protected void onAdEnded() {
	}

	protected void onAdFailed() {
	}

	protected abstract void onErrorType(int secondsLeft);

	protected abstract int getAdTotalLoop();

	protected abstract void onAdClicked();

	/** Opens the current ad's click-through link. */
	protected void openClickThrough() {
		VastAdInfo ad = vastAds == null ? null : vastAds.getCurrentAd();
		// Only the URL of the first click entry is opened.
		if (ad != null && ad.videoClicks != null && !ad.videoClicks.isEmpty()) {
			showOverlay(ad.deepLink, ad.videoClicks.get(0).getClickThroughUrl());
		}
	}

	/** Opens link (the deep link first when there is one) over the player; the ad goes on when it closes. */
	protected void showOverlay(String deepLink, String url) {
		// Only the URL gets the touch coordinates; the deep link, which is used when present, is
		// passed on unchanged.
		url = AdUtils.replacePoint(url, downPoint, upPoint);
		String link = TextUtils.isEmpty(deepLink) ? url : deepLink;
		if (TextUtils.isEmpty(link) || activity == null) {
			return;
		}
		final ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
		// With a deep link, the rewritten URL goes along as the fallback; without one, the
		// fallback is null.
		new AdClickHandler(activity).handleAdClick(false, link, TextUtils.isEmpty(deepLink) ? null : url,
				new AdClickHandler.AdActionListener() {
					@Override
					public void onAdWebOpened(AdClickHandler clickHandler) {
						if (container != null && clickHandler.getContentView() != null) {
							container.addView(clickHandler.getContentView());
							clickHandler.setBackKeyListener();
						}
					}

					@Override
					public void onAdDismissed(AdClickHandler clickHandler) {
						if (container != null && clickHandler.getContentView() != null) {
							container.removeView(clickHandler.getContentView());
						}
						// The ad resumes through startAd(true) once the page is dismissed.
						startAd(true);
					}
				}, this);
	}

	/** Opens the VIP page, whose members may skip the ad; the ad pauses meanwhile. */
	protected void openVipPage() {
		if (activity == null) {
			return;
		}
		// The ad is paused before the activity starts, so it does not keep running under the VIP
		// page.
		pauseAd();
		activity.startActivity(new Intent(activity, UserCenterVipActivity.class));
	}

	/** An error log (isError) or a play log of this slot for the ad statistics. */
	protected BaseBipLog createBipLog(boolean isError) {
		BaseBipLog log = isError ? new AdErrorLog() : new AdPlayLog();
		if (adSlot != null) {
			log.setPositionId(adSlot.getPosId());
			log.setVvid(adSlot.getTitle());
		}
		log.setPlatform("aph");
		log.setOsv(Build.VERSION.RELEASE);
		log.setVer(DeviceInfo.getAppVersionName(context));
		log.setMake(Build.MANUFACTURER);
		log.setAreaCode(AdLocation.getinstance().getCityCode());
		return log;
	}

	@Override
	public void onAdTrack(String action) {
		super.onAdTrack(action);
		if (action != null) {
			// Besides the base handling, every non-null action also fires the current ad's
			// monitors for that action.
			trackEvent(action, 0);
		}
	}

	/** Sends the current ad's monitors of evt (at positionMs for "progress"). */
	protected void trackEvent(String evt, int positionMs) {
		VastAdInfo ad = vastAds == null ? null : vastAds.getCurrentAd();
		if (ad == null) {
			return;
		}
		boolean isClick = "click".equals(evt);
		// The event name and positionMs go to the playlist, which returns the URLs to hit; every
		// event except "progress" passes 0.
		List<String> urls = vastAds.getTrackingUrls(evt, positionMs);
		for (String url : urls) {
			url = AppUtils.replaceMacPlaceholder(url, context);
			if (isClick) {
				// Click monitors also get the down and up touch coordinates.
				url = AdUtils.replacePoint(url, downPoint, upPoint);
			}
			AdMonitorSender.sendMonitors(context, null, url, ad.sdkMonitor, isClick);
		}
	}

	private static class EventHandler extends Handler {
		private final WeakReference<VastAdView> viewRef;

		EventHandler(VastAdView view) {
			viewRef = new WeakReference<VastAdView>(view);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// The view may already be collected while messages are still queued; such messages are
			// dropped.
			VastAdView view = viewRef.get();
			if (view == null) {
				return;
			}
			if (msg.arg1 != view.requestCount) { // a step of an earlier request
				LogUtils.error("adlog: vast callback of request " + msg.arg1 + ", current is " + view.requestCount);
				return;
			}
			Activity activity = view.activity;
			// Steps that arrive for a finishing activity are dropped, so nothing is shown over a
			// closing screen.
			if (activity != null && activity.isFinishing()) {
				return;
			}
			AdStatusEnums status = view.status;
			boolean showing = status == AdStatusEnums.PLAYING || status == AdStatusEnums.PAUSE;
			switch (msg.what) {
			case 0: // the VAST answer
				if (status == AdStatusEnums.REQUESTING) {
					view.onAdListLoaded(msg.obj == null ? new ArrayList<VastAdInfo>() : (ArrayList<VastAdInfo>) msg.obj);
				}
				break;
			case 2: // material downloaded (or not: the playlist skips what isn't ready)
			case 3:
				if (status == AdStatusEnums.REQUESTING) {
					view.prepareNextAd();
				}
				break;
			case 4: // ready to show
				// Only PREPAREING moves on to PREPARED, so a second what 4 for the same ad finds
				// PREPARED and does nothing.
				if (status == AdStatusEnums.PREPAREING) {
					view.setStatus(AdStatusEnums.PREPARED);
					view.showAd();
				}
				break;
			case 5: // shown
				if (showing) {
					view.onAdStarted();
				}
				break;
			case 9: // one ad finished
				if (showing) {
					// The complete monitors fire while this ad is still the current one;
					// prepareNextAd, which changes the current ad, runs last.
					view.trackEvent("complete", 0);
					view.releaseTimers();
					view.onAdEnded();
					view.setStatus(AdStatusEnums.ADFINISH);
					view.prepareNextAd();
				}
				break;
			case 10: // one ad failed
				// A failure is accepted in every live state, including REQUESTING, so a video that
				// fails while preparing also moves the chain on.
				if (status != AdStatusEnums.IDLE && status != AdStatusEnums.STOP && status != AdStatusEnums.ERROR) {
					if (msg.obj instanceof BaseBipLog) {
						((BaseBipLog) msg.obj).sendLog();
					}
					view.releaseTimers();
					view.onAdFailed();
					view.setStatus(AdStatusEnums.ADERROR);
					view.prepareNextAd();
				}
				break;
			case 11: // clicked
				if (showing) {
					view.trackEvent("click", 0);
					view.onAdClicked();
				}
				break;
			case 12: // closed by the user
				// A user close is handled in every status; stopWithError does nothing more when
				// stopAd returns false.
				view.stopWithError(AdErrorEnum.OTHER_USER_CLOSE.val());
				break;
			}
		}
	}
}
