/*
 * A playback control overlay: it keeps one controller view per display mode (full, half or radio),
 * shows the current one as its only child, and passes player events, gestures, battery, volume and
 * remote-playback (DMC) updates to it. setMode creates or reuses the view for a mode and then
 * calls refreshState, which reapplies saved settings such as title, quality, buttons, logo, danmu,
 * volume, battery, progress and lock to the new view. setControlCall must be called before any
 * view is built, because setMode does nothing visual while controlCall is null and refreshState
 * reads it unguarded. Two inner callbacks let the gesture layer and the controller views read and
 * change this shared state, and getDmrControl lazily builds a third callback for remote renderer
 * updates.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.vast.VastAdLoader;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.ms.dmc.cling.PlaybackListener;
import com.zalnera.androidphone.ui.mvip.StateCallback;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.HalfScreenController;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerController;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.ControllerView;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerControlBar;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerControllerBase;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.RadioController;
import com.zalnera.androidphone.ui.videoplayer.logic.VideoPlayerHelper;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayerController extends MediaControllerBase implements StateCallback {
	/**
	 * Filled on demand by setMode and never cleared here, so each mode keeps its view, and that
	 * view's state, across switches.
	 */
	private Map<MediaControllerBase.ControllerMode, ControllerView> controllerMap = new HashMap<MediaControllerBase.ControllerMode, ControllerView>();
	private ControllerView controller;
	private AudioManager audioManager;
	private long lastTouchTime;
	/**
	 * setDanmuConfig ignores null, so this is never null, and refreshState can push it into every
	 * new controller.
	 */
	private DanmuAPI.DanmuSwitch danmuSwitch = DanmuAPI.DanmuSwitch.DISABLE;
	private int volume;
	private boolean prepared;
	private boolean playing;
	private boolean dmcMode;
	private boolean gestureLocked;
	private String title;
	private View touchView;
	private Intent batteryIntent;
	private boolean panelLocked;
	private PlaybackListener dmrControl;
	private PlayerController controlCall;
	private int selectedChannel = -1;
	private boolean needsRefresh = true;
	private boolean canClick = true;
	/**
	 * These fields store the action buttons and custom logo so setMode can apply them again to
	 * whichever controller becomes current.
	 */
	private int logoId = 0;
	private String leftText = "";
	private String rightText = "";
	private View.OnClickListener actionListener = null;
	private boolean hasButtons = false;
	private boolean hasCustomLogo = false;
	private String customLogo = "";

	public VideoPlayerController(Context context) {
		super(context);
		init();
	}

	public VideoPlayerController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public VideoPlayerController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Status values follow the Android BatteryManager status extra: 2 (charging) gets the charging
	 * icon, 3, 4 and 5 (discharging, not charging, full) get the plain icon, and anything else,
	 * including the -1 used when the extra is missing, gets the unknown icon.
	 */
	private int batteryIcon(int i) {
		switch (i) {
		case 4:
		case 5:
		case 3:
			return R.drawable.stat_sys_battery;
		case 2:
			return R.drawable.stat_sys_battery_charge;
		default:
			return R.drawable.stat_sys_battery_unknown;
		}
	}

	private void init() {
		// The audio manager supplies the music stream's current and maximum volume for the
		// percentage math in refreshState, onVolumeKeyChanged and the volume gesture.
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// This placeholder is built before controlCall is set, so it gets null. setMode
		// replaces it once a control call and mode exist.
		controller = new PlayerControllerBase(controllerCallback, controlCall, getContext());
		// When the account is not VIP, a secondary ad and a main ad are preloaded as soon as the
		// view is constructed.
		if (!AccountManager2.isVip(getContext())) {
		    VastAdLoader loader = new VastAdLoader(getContext().getApplicationContext(), new AdSlot("500087"), null);
		    loader.preloadSecondaryAd();
		    loader.preloadAd();
		}
	}

	/**
	 * In DMC mode this is true whatever the local player's state; otherwise it depends on
	 * controlCall.isReady, so controlCall must already be set.
	 */
	private boolean isPlayingOrDmc() {
		return dmcMode || controlCall.isReady();
	}

	/**
	 * 视像切换
	 */
	private void toggleMode() {
		// Full mode becomes HALF, and every other mode, including radio and NONE, becomes FULL.
		// The request is dropped when controlCall does not allow switching.
		MediaControllerBase.ControllerMode mode = isFullMode() ? MediaControllerBase.ControllerMode.HALF : MediaControllerBase.ControllerMode.FULL;
		if (controlCall.canSwitchMode()) {
			this.controlCall.setControllerMode(mode);
		}
	}

    /**
     * Unlisted codes are ignored. Codes 0, 10 and 11 change the prepared and playing flags, which
     * refreshState and showAll reapply to later controllers.
     */
    public void onPlayerEvent(int what) {
		switch (what) {
		case 0:
			enableAutoHide();
			// prepared must be set before showAll, because showAll calls setChecked(prepared)
			// again.
			prepared = true;
			controller.setChecked(true);

			if (getVisibility() != VISIBLE) {
				showAll();
			}

			if (touchView != null && touchView.getVisibility() != VISIBLE) {
				touchView.setVisibility(VISIBLE);
			}
			playing = true;
			controller.reset();
            controller.setVideo(controlCall.getVideo());
            controller.setSubtitleText(VideoPlayerHelper.getQualityName(controlCall.getCurrentQuality(), getContext()));
			controller.setSelected(playing);
			break;
		// Codes 701 and 702 are handled the same way: both only show the panel.
		case 701:
			controller.showPanel();
			break;
		case 702:
			controller.showPanel();
			break;
		case 7:
			controller.dismiss();
			break;
		case 11:
			prepared = false;
			controller.setChecked(false);
			playing = false;
			controller.setSelected(playing);
			controller.onStartUi();
			break;
		case 10:
			prepared = false;
			playing = false;
			controller.onDestroyUi();
			break;
		case 1:
			controller.setSubtitleText(VideoPlayerHelper.getQualityName(controlCall.getCurrentQuality(), getContext()));
			break;
		}
	}

	/**
	 * The ints are widened to long unchanged. The DMR progress callback does not use this method;
	 * it scales its values by 1000 itself.
	 */
	public void updateProgress(int position, int duration) {
		controller.setTimeRange((long) position, (long) duration);
	}

	/**
	 * hasButtons makes setMode add these buttons to every later controller, until onFirstAction
	 * clears the flag.
	 */
	public void setActionButtons(int logo, String left, String right, View.OnClickListener listener) {
		hasButtons = true;
		logoId = logo;
		leftText = left;
		rightText = right;
		actionListener = listener;
		controller.addButton(logo, left, right, listener);
	}

	public void updateBattery(Intent intent) {
		if (intent == null)
			return;
		// The intent is kept so refreshState can replay it onto a new controller.
		batteryIntent = intent;
		int level = intent.getIntExtra("level", -1);
		int scale = intent.getIntExtra("scale", -1);
		int status = intent.getIntExtra("status", -1);
		int percent = -1;
		// level * 100 is computed as an int before the float division. For example, level 7 and
		// scale 8 give 700 / 8.0 = 87.5, which rounds to 88. When an extra is missing, percent
		// stays -1 and the label reads "-1%".
		if (level >= 0 && scale > 0) {
			percent = Math.round(level * 100 / (float)scale);
		}
		controller.setLabel(percent + "%");
		controller.showProgress(batteryIcon(status), percent);
	}

	public void setDownloadInfo(DownloadInfo info) {
		this.controller.updateDownload(info);
	}

	public void setTitleText(String text) {
		this.title = text;
		this.controller.showTitle(text);
	}

	public void onFocusChange(boolean hasFocus) {
		// When focus is lost in full mode, toggleMode asks for HALF, if switching is allowed.
		if ((!hasFocus) && (isFullMode())) {
			toggleMode();
		}
	}

	@Override
	public boolean setMode(MediaControllerBase.ControllerMode mode) {
		// The controller's state is read before the views are swapped: showController records
		// whether the old panel was attached, so the new one can be opened in the matching state.
		boolean flag = super.setMode(mode);
		boolean showController = controller.isAttached();

		// The placeholder built in init has mode NONE, so the first real mode always rebuilds,
		// even if super.setMode reported no change.
		if ((this.controller.getMode() == MediaControllerBase.ControllerMode.NONE) && (mode != MediaControllerBase.ControllerMode.NONE))
			flag = true;

		this.lastTouchTime = SystemClock.elapsedRealtime();
		if ((flag) && (controlCall != null)) {
			controller.updateMode(mode);
			// one controller view is created per mode and reused afterwards
			if (!controllerMap.containsKey(mode)) {
			    // The mode helpers read the state that super.setMode has just set. If none of
			    // the three modes matches, the old controller is stored under this key.
			    if (isFullMode()) {
                    controller = new PlayerControlBar(controllerCallback, controlCall, getContext());
                } else if (isHalfMode()) {
                    controller = new HalfScreenController(controllerCallback, controlCall, getContext());
                } else if (isRadioMode()) {
                    controller = new RadioController(controllerCallback, controlCall, getContext());
                }

				controllerMap.put(mode, controller);
			}
			controller = controllerMap.get(mode);
			// onFirstAction clears hasButtons, so after it the new controller gets
			// setFocusable(false) instead of the stored buttons.
			if (!hasButtons) {
				controller.setFocusable(false);
			} else {
				controller.addButton(logoId, leftText, rightText, actionListener);
			}

			if (!hasCustomLogo) {
				controller.setPressed(false);
			} else {
				controller.setName(customLogo);
			}

			// Only one controller view is a child at a time: the old one is removed before the new
			// bottom bar is added, filling the parent.
			removeAllViews();
			addView(controller.getBottomBar(), new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT)
					);
			if (showController) {
				controller.onPauseUi();
			} else {
				controller.onStartUi();
			}

			// The value saved by setCanClick is reapplied, because the controller may be a
			// different object from the one that received it.
			controller.setClickable(this.canClick);
			refreshState();
		}
		return flag;
	}

	public void setInfo(String info) {
		this.controller.setMessage(info);
	}

	public void setLocked(boolean locked) {
		if (this.controller != null) {
			controller.setLocked(locked);
		}
	}

	public void setDefinition(int definition) {
		if (this.controller != null) {
			controller.setSubtitleText(VideoPlayerHelper.getQualityName(definition, getContext()));
		}
	}

	public void setCustomLogo(String logo) {
		hasCustomLogo = true;
		customLogo = logo;
		controller.setName(logo);
	}

	/**
	 * Both calls also clear the remembered flags, so later mode switches re-add neither the stored
	 * buttons nor the custom logo.
	 */
	public void setButtonsEnabled(boolean b) {
		onFirstAction(b);
		onSecondAction(b);
	}

	public void enableAutoHide() {
		needsRefresh = true;
	}

	@Override
	public void onFirstAction(boolean enable) {
		hasButtons = false;
		controller.setFocusable(enable);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch restamps lastTouchTime, which controllers read through
		// controllerCallback.getPosition, before normal dispatch.
		this.lastTouchTime = SystemClock.elapsedRealtime();
		return super.dispatchTouchEvent(event);
	}

	public void onBackPressed() {
		LogUtils.error("~~~ on back click");
		// In full mode, back first drops to half mode and records a stats event. Only outside full
		// mode, or when switching is refused, is the back press reported as an ad error and passed
		// on.
		if (isFullMode() && controlCall.canSwitchMode()) {
			controlCall.setControllerMode(MediaControllerBase.ControllerMode.HALF);
			DetailStats.onEvent(getContext(), "bip—ad—qp—fanh");
		} else {
			controlCall.sendAdError(AdErrorEnum.BACK_BTN_PRESSED.val());
			controlCall.onBackPressed();
		}
	}

	public void onPlayerStop() {

	}

	@Override
	public void onSecondAction(boolean enable) {
		hasCustomLogo = false;
		controller.setPressed(enable);
	}

	public void set3gPlayIcon(int val) {
		if (controller != null) {
			controller.setCount(val);
		}
	}

	public void setCanClick(boolean clickable) {
		canClick = clickable;
		if (controller != null) {
			controller.setClickable(clickable);
		}
	}

	public void setControlCall(PlayerController call) {
		this.controlCall = call;
		// Applies a mode that was requested before the control call existed. Until then setMode
		// skips building views.
		if (controller.getMode() != this.mode) {
			setMode(this.mode);
		}
	}

	public void setDanmuConfig(DanmuAPI.DanmuSwitch danmuSwitch) {
		// A null switch is ignored, which keeps the field non-null.
		if (danmuSwitch != null) {
			this.danmuSwitch = danmuSwitch;
			this.controller.updateDanmu(danmuSwitch);
		}
	}

	public void setHalfFullBtnEnable(boolean enable) {
		this.controller.setEnabledFlag(enable);
	}

	@Override
	public void setTitle(String text) {
		super.setTitle(text);
		if (this.controller != null) {
			controller.setNumber(text);
		}
	}

	public void setTouchView(View view) {
		this.touchView = view;
	}

	/**
	 * Callbacks from the gesture view. Most actions do nothing while controlCall reports a locked
	 * screen.
	 */
	private ControllerGestureView.GestureCallback gestureCallback = new ControllerGestureView.GestureCallback() {

		@Override
		public void toggleControls() {
			// When the panel is not attached, the touch time is stamped and the controls are
			// shown; otherwise the layer is collapsed.
			if (!controller.isAttached()) {
				lastTouchTime = SystemClock.elapsedRealtime();
				showControls();
			} else {
				collapseLayer();
			}
		}

		@Override
		public void setVolume(int level) {
			if (!controlCall.isLockedScreen()) {
				volume = level;
				controller.setIconRes(level);
				// level is treated as a percentage. In DMC mode it is passed on as is. Locally it
				// is scaled to the stream maximum with integer truncation: with max 15, level 40
				// gives 6, and level 5 gives 75 / 100 = 0, which also sets the mute flag.
				if (dmcMode) {
					controlCall.setVolume(level, level == 0);
				} else {
					int k = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * level / 100;
					controlCall.setVolume(k, k == 0);
				}
			}
		}

		@Override
		public void showSeekProgress(int position, int target) {
			if (!controlCall.isLockedScreen()) {
				int i = controlCall.getDuration();
				controller.setSize(position, target);
				controller.setTimeRange((long) position, (long) i);
			}
		}

		@Override
		public void commitSeek(int position, boolean resume) {
			// A seek is committed only when unlocked and either ready or in DMC mode.
			if (!controlCall.isLockedScreen() && isPlayingOrDmc()) {
				controlCall.seekTo(position, resume);
			}
		}

		@Override
		public void setVolumeAdjusting(boolean adjusting) {
			controller.setProgressVisible(adjusting);
		}

		@Override
		public void togglePlayPause() {
			if (!controlCall.isLockedScreen()) {
				if ((controlCall.isReady()) && (!controlCall.isBusy())) {
					if (controlCall.isPlaying()) {
						controlCall.pause();
					} else {
						controlCall.start();
					}
				}
			}

			// dismiss runs even when the screen is locked or the player is busy.
			controller.dismiss();
		}

		@Override
		public void setBrightness(int brightness) {
			if (!controlCall.isLockedScreen()) {
				controller.setIndex(brightness);
			}
		}

		@Override
		public void setSeeking(boolean seeking) {
			// This flag is what the DMR callback's isActive reports.
			gestureLocked = seeking;
		}

		@Override
		public boolean isInTouchArea(int x, int y) {
			return controlCall.isInRange(x, y);
		}

		@Override
		public void scheduleHide() {
			controller.attach();
		}

		@Override
		public void cancelAutoHide() {
		}

		@Override
		public void seekByOffset(int offset) {
			if (!controlCall.isLockedScreen()) {
				if (isPlayingOrDmc()) {
					// The offset is multiplied by 1000 before it is added to the current position:
					// at 30000 an offset of -10 seeks to 20000. this.getCurrentPosition is this
					// callback's own method, which reads controlCall.
					controlCall.seekTo(this.getCurrentPosition() + offset * 1000, false);
					controller.showSeekDelta(offset);
				}
			}
		}

		@Override
		public boolean canSeek() {
			// Seeking also requires this overlay to be visible, not only the player to be ready.
			return (isPlayingOrDmc()) && (getVisibility() == VISIBLE);
		}

		@Override
		public int getDuration() {
			return controlCall.getDuration();
		}

		@Override
		public int getCurrentPosition() {
			return controlCall.getCurrentPosition();
		}

		@Override
		public boolean isLocked() {
			return controlCall.isLockedScreen();
		}

		@Override
		public boolean isGestureEnabled() {
			return controlCall.isGestureEnabled();
		}

		@Override
		public int getVolume() {
			return volume;
		}

		@Override
		public boolean canAdjustBrightness() {
			// Brightness gestures are refused during DMC playback.
			return !dmcMode;
		}
	};

	/**
	 * Callbacks the controller views use to read and change this overlay's state. Go by the
	 * bodies, not the names: getPosition returns lastTouchTime, isEnded returns dmcMode, isError
	 * returns panelLocked, getState returns the visibility, and isActive returns needsRefresh.
	 */
	private com.zalnera.androidphone.ui.videoplayer.layout.controller.PlaybackListener controllerCallback = new com.zalnera.androidphone.ui.videoplayer.layout.controller.PlaybackListener() {

		@Override
		public void onStart() {
			VideoPlayerController.this.toggleMode();
		}

		@Override
		public void onSeek(int level) {
			// onSeek stores its argument as the volume level that getVolume reports to the gesture
			// view.
			VideoPlayerController.this.volume = level;
		}

		@Override
		public void onMuteChanged(boolean locked) {
			VideoPlayerController.this.panelLocked = locked;
		}

		@Override
		public void onStop() {
			VideoPlayerController.this.exitDmcMode();
		}

		@Override
		public boolean isActive() {
			return VideoPlayerController.this.needsRefresh;
		}

		@Override
		public boolean isPrepared() {
			return VideoPlayerController.this.isPlayingOrDmc();
		}

		@Override
		public int getState() {
			return VideoPlayerController.this.getVisibility();
		}

		@Override
		public long getPosition() {
			return VideoPlayerController.this.lastTouchTime;
		}

		@Override
		public boolean isEnded() {
			return VideoPlayerController.this.dmcMode;
		}

		@Override
		public boolean isError() {
			return VideoPlayerController.this.panelLocked;
		}
	};

	public void showControls() {
		// Nothing is shown while there is no control call, while it is busy, or while this overlay
		// is not VISIBLE.
		if (controlCall != null && !controlCall.isBusy() && getVisibility() == VISIBLE) {
			controller.onResumeUi();
		}
	}

	public void collapseLayer() {
		controller.onStartUi();
	}

	public DanmuAPI.DanmuSwitch getDanmuConfig() {
		return danmuSwitch;
	}

	public PlaybackListener getDmrControl() {
		// Built once and cached, so every caller gets the same instance, bound to whichever
		// controller is current when each method runs.
		if (dmrControl == null) {
			dmrControl = new PlaybackListener() {

				@Override
				public void onTransition(boolean transitioning) {
					controller.dismiss();
				}

				@Override
				public void onStateChanged(int level, boolean muted) {
					controller.setIconRes(level);
				}

				@Override
				public void onReset() {
					// The DLNA session is closed before DMC mode is left, and exitDmcMode then
					// calls controller.update.
					controlCall.closeDlna();
					exitDmcMode();
				}

				@Override
				public void onProgress(int position, int duration) {
					// Values are multiplied by 1000: position 12 and duration 300 become 12000 and
					// 300000.
					controller.setTimeRange((long) (position * 1000), (long) (duration * 1000));
				}

				@Override
				public void onMuteChanged(boolean muted) {
					controller.dismiss();
				}

				@Override
				public void onFinished() {
				    controller.setSubtitleText(
				            VideoPlayerHelper.getQualityName(controlCall.getCurrentQuality(), getContext())
				            );
				}

				@Override
				public void onError(String message) {
					controller.setNumber(message);
				}

				@Override
				public boolean isActive() {
					return gestureLocked;
				}
			};
		}
		return dmrControl;
	}

	public ControllerGestureView.GestureCallback getGeatureCallback() {
		return gestureCallback;
	}

	public int getSelectedChannel() {
		return selectedChannel;
	}

	public boolean getShowOrHideChatRoom() {
		return controller.isTouching();
	}

	private String videoBackground;

	public String getVideoBackground() {
		return videoBackground;
	}

	public void onVolumeKeyChanged() {
		// Posted to this view's message queue, so the stream volume is read after the current
		// event has finished.
		this.post(new Runnable() {
			@Override
			public void run() {
				int k = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获得系统的最大系统的音量
				int m = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获得当前媒体音量
				if (controller != null) {
					// Integer percentage: with max 15 and current 9, the volume is 60.
					volume = m * 100 / k;
					controller.setIconRes(volume);
				}
				if (dmcMode) {
					LogUtils.debug("dmc change volume by key,volume = "
							+ m * 100 / k + ",mute = " + (m == 0));
					controlCall.setVolume(m * 100 / k, m == 0);
				}
			}
		});
	}

	/**
	 * The overlay is hidden first, then the layer is collapsed, and then the touch view is hidden
	 * too.
	 */
	public void hideAll() {
		this.setVisibility(INVISIBLE);
		collapseLayer();
		LogUtils.error("hideALLView touch~~~" + touchView);
		if (touchView != null)
			touchView.setVisibility(INVISIBLE);
	}

	public boolean isPanelVisible() {
		return controller.isAttached();
	}

	public void showAll() {
		// Visibility has to be set before showControls, because showControls does nothing unless
		// the view is VISIBLE.
		this.setVisibility(VISIBLE);
		LogUtils.error("showALLView touch~~~" + touchView);
		if (touchView != null)
			touchView.setVisibility(VISIBLE);
		// The time range is zeroed until the next progress update, and the prepared flag is
		// reapplied.
		controller.setTimeRange(0L, 0L);
		lastTouchTime = SystemClock.elapsedRealtime();
		controller.setChecked(prepared);
		showControls();
	}

	/**
	 * refreshState makes the same clear/update choice from dmcMode, so the setting survives mode
	 * switches.
	 */
	public void enterDmcMode() {
		dmcMode = true;
		controller.clear();
	}

	public void exitDmcMode() {
		dmcMode = false;
		controller.update();
	}

	public void refreshState() {
		// Only the checked state depends on needsRefresh; everything after it is always pushed to
		// the controller.
		if (needsRefresh)
			controller.setChecked(prepared);
		controller.showPanel();
		controller.updateDanmu(danmuSwitch);
		controller.setSelected(playing);
		controller.setSubtitleText(VideoPlayerHelper.getQualityName(controlCall.getCurrentQuality(), getContext()));
		controller.showTitle(title);
		controller.setUrl(videoBackground);
		// notify volume on refresh
		int k = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获得系统的最大系统的音量
		int m = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获得当前媒体音量
		// Skipped when the stream maximum is 0, which avoids division by zero. With max 15 and
		// current 9, both the icon and the color get 60.
		if (k > 0) {
			volume = m * 100 / k;
			controller.setIconRes(volume);
			controller.setColor(m * 100 / k);
		}
		if (batteryIntent != null)
			updateBattery(batteryIntent);
		// Needs controlCall to be set. Both setMode, which checks this, and onConfigChanged,
		// which does not, reach here.
		updateProgress(controlCall.getCurrentPosition(), controlCall.getDuration());
		if (dmcMode) {
			controller.clear();
		} else {
			controller.update();
		}
		// The lock state is read fresh from controlCall instead of from a saved field.
		controller.setLocked(controlCall.isLockedScreen());

	}

	public void onConfigChanged() {
		// Unlike setMode, this does not check controlCall for null before refreshState reads it.
		refreshState();
	}

	public void showBuffering() {
		this.controller.onStopUi();
	}

	public void hideBuffering() {
		this.controller.onFinishUi();
	}

	public void onPlaybackResumed() {
		this.controller.refresh();
		// Progress is refreshed only when the player reports ready.
		if (controlCall.isReady())
			updateProgress(controlCall.getCurrentPosition(), controlCall.getDuration());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		// While gestures are disabled, every touch is intercepted, so child views receive none and
		// this view's own touch handling gets them.
		if (!controlCall.isGestureEnabled()) {
			LogUtils.info("gdlog onInterceptTouchEvent controller 拦截");
			intercepted = true;
		} else {
			intercepted = super.onInterceptTouchEvent(ev);
		}
		return intercepted;
	}

	public void setVideoBackground(String background) {
		// Stored so refreshState can give it to controllers created later.
		videoBackground = background;
		controller.setUrl(background);
	}

}
