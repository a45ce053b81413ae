/*
 * Implements a video controller overlay that inflates a layout supplied by the subclass, wires its
 * buttons and forwards user actions to the PlayerControllerListener that the subclass returns.
 * Clicks go through onClick, which dispatches by view id, either to a replaceable CommonBtnHandler
 * or straight to the listener. Gesture callbacks inherited from the gesture view change the music
 * stream volume and the window brightness, and onGestureBegin stores a seek-progress snapshot. The
 * top bar, bottom bar, lock button and floating pause button are shown or hidden according to
 * orientation and lock state, and uiHandler hides the controller 5000 ms after it is shown. The
 * constructor builds the quality listener before inflating the views, because initViews hands that
 * listener to the quality popup.
 */
package com.mivaro.sport.player.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.controller.util.BitrateNameProvider;
import com.mivaro.sports.modulepublic.utils.StatusBarUtil;
import com.mivaro.sport.player.controller.widget.PauseButton;
import com.mivaro.sport.player.controller.widget.PlayerSeekBar;
import com.mivaro.sport.player.controller.widget.VideoQualityPopup;
import com.mivaro.sport.player.view.IVideoLayerView;
import com.mivaro.sports.hw.player.R;

import java.util.List;

/**
 *
 * 视频播放控制器 基类
 */
public abstract class BaseVideoPlayerController extends VideoPlayerGestureView implements View.OnClickListener,
		IVideoLayerView {
	//播放控制器交互接口
	public interface PlayerControllerListener {
		/**
		 * 切换码率
		 * @param bitrate
		 */
		public void onFtSelected(int bitrate);

		/**
		 * 横竖屏切换
		 * @param isZoomIn
		 * @return
		 */
		public boolean onZoomChanged(boolean isZoomIn);

		/**
		 * 是否正在播放
		 * @return
		 */
		public boolean isPlaying();

		/**
		 * 暂停播放
		 */
		public void pausePlayback();

		/**
		 * 恢复播放
		 */
		public void resumePlayback();

		/**
		 * 控制器锁定
		 * @param lockRequested
		 * @return
		 */
		public boolean onLockRequested(boolean lockRequested);

		/**
		 * 当前播放进度
		 * @return
		 */
		public long getCurrentPosition();

		/**
		 * 当前播放状态
		 * @return
		 */
		public int getPlayerState();

		/**
		 * 下一个视频
		 */
		public void onNextClick();

		/**
		 * 后退
		 */
		public void onBackClick();

		/**
		 * 更多
		 */
		public void onMoreClick();

		/**
		 * 锁定状态变化
		 * @param lockboolean
		 */
		public void onLockChanged(boolean lockboolean);

		/**
		 * seek进度
		 */
		public void onSeekProgress(float progressPercentage);

		/**
		 * 进度
		 */
		public void onSeekProgressChanged(float progressPercentage,boolean fileEnd);
	}

	private static final String TAG = "BaseVideoPlayerControll";
	/**
	 * Message that hides the controller
	 */
	private static final int MSG_AUTO_HIDE = 10010;
	/**
	 * When handled, this message hides the floating pause button, and it does so only in portrait
	 * orientation.
	 */
	private static final int MSG_SHOW_PAUSE = 10011;

	protected ImageView playerLock;
	/**
	 * While true, volume, brightness and seek-snapshot gestures are ignored, double taps do
	 * nothing, and updateControllerVisible only toggles the lock button.
	 */
	private boolean locked = false;
	protected VideoQualityPopup qualityPopup;

	private LinearLayout playWithStartLayout;
	private TextView lastPlayFromView;

	private View rootView;
	private View topArea;
	private ImageView backView, moreView;
	private TextView titleView;
	private ImageView shareView;

	private TextView seekTimeView;
	private View seekCenterPanel;// 中间进度
	private ImageView moveBackForwardView;
	private TextView currentTimeView;
	private TextView maxTimeView;
	private ImageView screenStatusCheckbox, nextView;
	protected ImageView playPauseCheckbox;
	private TextView qualityTextView;
	private VideoQualityPopup.QualityListener ftSelectListener;
	protected View bottomArea;
	private PlayerSeekBar progressSeekBar;
	private TextView portraitTimeView;
	/**
	 * Cleared when onLockClick locks the controller and set again when it unlocks.
	 */
	public boolean autoHideEnabled = true;

	/**
	 * initialVolume is read in onGestureBegin and maxVolume once in initViews; onAudioChanged
	 * computes the new volume from both.
	 */
	private int initialVolume, maxVolume;
	/**
	 * screenHeight is not the display height: initViews derives it as width / 1.7777778 (16:9), so
	 * a width of 1080 gives about 607.5.
	 */
	private float screenHeight,screenWidth;
	/**
	 * Set on every touch-down from the window brightness; a value ≤ 0 (such as -1 when the window
	 * follows the system) is resolved lazily in changeSystemBrightness.
	 */
	private float initialBrightness;
	/**
	 * Seek bar progress when the gesture began.
	 */
	private float lastTouchProgress;


	/**
	 * Created in code rather than inflated from the layout, and shown or hidden relative to this
	 * view through showOrHide.
	 */
	public PauseButton pauseButton;
	private int statusBarHeight;
	/**
	 * Returned by resolveTap, which gates the volume, brightness and seek-snapshot gestures.
	 */
	private boolean gestureEnabled = true;


	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_AUTO_HIDE:
				hideController();
				break;
			case MSG_SHOW_PAUSE:
				if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					pauseButton.showOrHide(BaseVideoPlayerController.this,false);
				}
				break;
			}
		}
	};

	/**
	 * Only a null check; setCommonBtnListener(null) turns off the lock, play/pause, quality and
	 * zoom buttons.
	 */
	private boolean hasCommonBtnHandler(CommonBtnHandler h) {
		return h != null;
	}

	/**
	 * Default behaviour for the lock, play/pause, quality and zoom buttons; a subclass can swap it
	 * out through setCommonBtnListener.
	 */
	public class CommonBtnHandler {
		protected void showQualityPanel() {
			// The controller is hidden first, so the popup is the only overlay shown.
			hideController();
			qualityPopup.show(BaseVideoPlayerController.this);
		}

		protected void onLockClick(View v) {
			// The view's selected state mirrors the current lock state, and each click flips it.
			boolean selected = v.isSelected();

			// With no listener the click changes nothing: the view selection, locked and
			// autoHideEnabled stay as they were.
			if (getmControllerListener() != null) {
				if (!selected) {
					autoHideEnabled = false;
				} else {
					autoHideEnabled = true;
				}

				// updatePauseButton runs while isLocked() still returns the old value; setLocked
				// then updates the field and calls updatePauseButton again with the new state.
				getmControllerListener().onLockRequested(!selected);
				updatePauseButton(!selected);
				v.setSelected(!selected);
				setLocked(!selected);

			}
		}

		protected void onZoomClick(View v) {
			// The view's selection is flipped before the listener is called, and the listener gets
			// the negation of the new state: an unselected checkbox becomes selected and
			// onZoomChanged receives false.
			v.setSelected(! v.isSelected());
			if (getmControllerListener() != null) {
				getmControllerListener().onZoomChanged(!getScreenStatusCheckbox().isSelected());
				// Only the lock view's selected flag is cleared; the locked field is left
				// unchanged.
				getPlayerLock().setSelected(false);
			}
		}

		protected void onPlayPauseClick(View v) {
			// Selected means paused. The toggle happens even with no listener, so the checkbox can
			// change without playback changing.
			v.setSelected(!v.isSelected());

			if (getmControllerListener() != null) {
				if (v.isSelected()) {
					onPauseRequested();
				} else {
					getmControllerListener().resumePlayback();
				}
			}
		}
	};

	private CommonBtnHandler commonBtnHandler = new CommonBtnHandler();

	private AudioManager audioManager;

	/**
	 * Set by updateOrientationLayout; while true, updatePauseButton hides the pause button unless
	 * playback is paused.
	 */
	protected Boolean landscape = false;
	/**
	 * Updated in onConfigurationChanged; updateControllerVisible compares it with the current
	 * orientation to catch a configuration change it missed.
	 */
	private int lastOrientation = Configuration.ORIENTATION_PORTRAIT;

	public BaseVideoPlayerController(Context context) {
		this(context, null);
	}

	public BaseVideoPlayerController(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public BaseVideoPlayerController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Called from the constructor, so the subclass's getLayoutId and getmControllerListener
		// overrides run before the subclass's own field initializers; getLayoutId must not depend
		// on them.
		initAll();
	}

	/**
	 * Applies a piecewise gain to the drag as a fraction of height, keeping its sign: below 0.1
	 * ×0.5, up to 0.2 ×1, up to 0.3 ×1.5, otherwise ×2. For example, 0.25 becomes 0.375. A NaN
	 * fails every test and returns 0.
	 */
	private float scaleVolumeDelta(float delta) {
		float target = 0;
		if (Math.abs(delta) < 0.1) {
			target = delta * .5f;

		} else if (Math.abs(delta) >= 0.1 && Math.abs(delta) < 0.2) {
			target = delta * 1;
		} else if (Math.abs(delta) >= 0.2 && Math.abs(delta) < 0.3) {
			target = delta * 1.5f;
		} else if (Math.abs(delta) >= 0.3) {
			target = delta * 2;
		}
		return target;
	}

	/**
	 * initTapAnimator must run before initViews, which passes ftSelectListener to the popup;
	 * setClickListeners needs the views that initViews looks up.
	 */
	private void initAll() {
		Log.d(TAG,"initAll: ");
		initTapAnimator();
		initViews();
		setClickListeners(this);
	}

	/**
	 * 根据横竖屏显示不同的布局
	 */
	private void updateOrientationLayout() {
		// Reads the current resource configuration, so it also works when called from initViews,
		// where no Configuration is passed.
		Configuration configuration = getContext().getResources().getConfiguration();

		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			landscape = false;
			getPlayPauseCheckbox().setVisibility(View.GONE);// 播放暂停按钮
			getPlayerLock().setVisibility(View.GONE);// 锁屏按钮
			getQualityView().setVisibility(View.GONE);// 高清按钮
			getScreenStatusCheckbox().setVisibility(View.VISIBLE);// 横竖屏切换按钮
			// In portrait the top area is shown only when unlocked, and setTopAreaVisibility still
			// forces it GONE if the bottom area is hidden.
			if (!isLocked()) {
				setTopAreaVisibility(View.VISIBLE, getControllerVisible());
			}
			qualityPopup.dismiss();

		} else {
			// Landscape always hides the floating pause button first and then forces the
			// controller visible, which restarts the 5000 ms auto-hide.
			pauseButton.showOrHide(this,false);
			landscape = true;
			if (isLocked()) {
				// When locked, only the top area is hidden; the play/pause, lock and quality views
				// keep whatever visibility they already had.
				setControllerVisible(true);
				setTopAreaVisibility(View.GONE, getControllerVisible());
			} else {
				setControllerVisible(true);
				setTopAreaVisibility(View.VISIBLE, getControllerVisible());
				getPlayPauseCheckbox().setVisibility(View.VISIBLE);
				getPlayerLock().setVisibility(View.VISIBLE);
				getQualityView().setVisibility(View.VISIBLE);
			}
			getScreenStatusCheckbox().setVisibility(View.GONE);
		}
		setTimeVisibility(configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
	}

	/**
	 * 显示或隐藏底部区域
	 *
	 * @param visibility
	 */
	private void setBottomAreaVisibility(int visibility) {
		bottomArea.setVisibility(visibility);
		// The combined portrait time text follows the bottom bar only in portrait; in landscape it
		// is left untouched.
		if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏时同步显示底部的时间文本
			portraitTimeView.setVisibility(visibility);
		}
	}

	/**
	 * 设置播放锁
	 *
	 * @param visibility
	 */
	private void setPlayerLockVisibity(int visibility) {
		// The lock button can only be made visible in landscape, but hiding it works in any
		// orientation.
		if (visibility == View.VISIBLE) {
			if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				getPlayerLock().setVisibility(View.VISIBLE);
			}
		} else {
			getPlayerLock().setVisibility(View.GONE);
		}
	}

	protected void changeSystemBrightness(float percent) {
		LogUtils2.log(TAG, "changeSystemBright: deltaPercent ： " + percent);
		// Requires the view's Context to be an Activity; any other Context throws
		// ClassCastException, and the same holds for every method here that casts getContext().
		Activity activity = (Activity) getContext();
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

		// Base brightness comes from touch-down. If it is ≤ 0, the window value is used when
		// positive; otherwise the system setting divided by 255 is used, with 0.5 if that read
		// fails. The result is cached, so the whole gesture shares one base and percent acts as an
		// offset from it, not an increment.
		float brightness = initialBrightness;
		if (brightness <= 0) {
			if (lp.screenBrightness > 0) {
				brightness = lp.screenBrightness;
			} else {
				brightness = 0.5f;
				try {
					brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
				} catch (Exception e) {
				}
			}
			initialBrightness = brightness;
		}

		brightness += percent;
		//不低于0.01f
		if (brightness < 0.01f) {
			brightness = 0.01f;
		} else if (brightness > 1f) {
			brightness = 1f;
		}

		lp.screenBrightness = brightness;
		activity.getWindow().setAttributes(lp);
	}

	@Override
	protected void onAudioChanged(final float initialX, final float deltaY) {
		if (isEnabled() && !locked && resolveTap()) {
			// Positive deltaY lowers the volume. For example, with a height of 607.5, deltaY 121.5
			// gives 0.2, scaled to 0.3; with max 15 and initial 8 that is 8 − 4.5 = 3.5, cast to
			// 3, then clamped to [0, max].
			float percent = scaleVolumeDelta(deltaY / screenHeight);
			int target = (int) (initialVolume - maxVolume * percent);

			if (target > maxVolume) {
				target = maxVolume;
			} else if (target < 0) {
				target = 0;
			}
			LogUtils2.log(TAG, "handleVolume: volumn ： " + target);
			setVolume(target);
		}
	}
	protected void setVolume(int target){
		// FLAG_SHOW_UI also brings up the system volume indicator on each change.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, AudioManager.FLAG_SHOW_UI);
	}

	protected void setTopAreaVisibility(int visibility, boolean controllerVisible) {

		// A hidden controller overrides the requested visibility with GONE. Landscape shows back,
		// more and title and hides share; portrait shows back and share and hides more and title.
		if (!controllerVisible) {
			visibility = View.GONE;
		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.d(TAG, "setTopAreaVisibilty: land visibilty : " + visibility);
			backView.setVisibility(visibility);
			moreView.setVisibility(visibility);
			titleView.setVisibility(visibility);
			topArea.setVisibility(visibility);
			shareView.setVisibility(View.GONE);
		} else {
			Log.d(TAG, "setTopAreaVisibilty: port visibilty : " + visibility);
			backView.setVisibility(visibility);
			shareView.setVisibility(visibility);
			topArea.setVisibility(visibility);
			moreView.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
		}

	}

	protected void delayHide(long milSeconds) {
		// Removing the pending message first means only the latest request decides when the
		// controller hides.
		uiHandler.removeMessages(MSG_AUTO_HIDE);
		uiHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, milSeconds);
	}

	/**
	 * Adds click listeners onto the buttons of this controller layer. Different implementation should take care of this method.
	 *
	 * @param controllerView
	 */
	protected void setClickListeners(View controllerView) {
		// Each of these buttons routes to onClick(View), which tells them apart by view id.
		getPlayerLock().setOnClickListener(this);

		getQualityView().setOnClickListener(this);

		getPlayPauseCheckbox().setOnClickListener(this);

		getScreenStatusCheckbox().setOnClickListener(this);

		getIvNext().setOnClickListener(this);

		backView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		shareView.setOnClickListener(this);

		// The floating pause button keeps its own paused flag and flips it before calling the
		// listener; it does nothing when no listener is present.
		pauseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils2.log(TAG, "onClick: pauseButton click");
				if (getmControllerListener() == null || getmControllerListener() == null) {
					return;
				}

				if (pauseButton.paused) {
					pauseButton.setPaused(false);
					getmControllerListener().resumePlayback();
					LogUtils2.log(TAG, "onClick: pausebutton videoPlay");
				} else {
					pauseButton.setPaused(true);
					onPauseRequested();
					LogUtils2.log(TAG, "onClick: pausebutton videoPause");
				}
			}
		});
	}

	@Override
	protected void onDoubleTap(GestureStatus gesture,float x,float y) {
		if(!isLocked()){
			Log.d(TAG,"onDoubleClick");
			if (getmControllerListener() != null) {
				if (getmControllerListener().isPlaying()) {
					LogUtils2.log(TAG, "onDoubleClick: video pause");
					pauseVideo();

				} else {

					LogUtils2.log(TAG, "onDoubleClick: video play");
					getmControllerListener().resumePlayback();

				}
			}
		}
	}
	/**
	 * Both pauseVideo and onPauseRequested assume a non-null listener; every caller shown checks
	 * for one first. Double tap uses pauseVideo, and the buttons use onPauseRequested, so
	 * subclasses can override each path separately.
	 */
	protected void pauseVideo(){
		getmControllerListener().pausePlayback();
	}

	/**
	 * Controller visibility is defined only by the bottom bar, so every top-area update depends on
	 * the bottom bar being changed first.
	 */
	protected boolean getControllerVisible() {
		return bottomArea.getVisibility() == View.VISIBLE;
	}
	public TextView getCurrentTimeTextView() {
		return currentTimeView;
	}

	/**
	 * Returns the height derived from the 16:9 ratio, not the measured display height.
	 */
	public float getH() {
		return screenHeight;
	}

	public ImageView getIvMoveBackForward() {
		return moveBackForwardView;
	}

	public ImageView getIvNext() {
		return nextView;
	}

	public float getLastTouchProgressPercentage() {
		return lastTouchProgress;
	}

	public LinearLayout getLlPlayWithStart() {
		return playWithStartLayout;
	}

	public TextView getMaxTimeTextView() {
		return maxTimeView;
	}

	public ImageView getPlayPauseCheckbox() {
		return playPauseCheckbox;
	}

	public ImageView getPlayerLock() {
		return playerLock;
	}

	protected TextView getPortraitTimeTextView() {
		return portraitTimeView;
	}

	public TextView getPrgressSeekTime() {
		return seekTimeView;
	}

	public PlayerSeekBar getPrgressSeekbar() {
		return progressSeekBar;
	}

	public View getPrgressSmallPanel() {
		return seekCenterPanel;
	}

	public TextView getQualityView() {
		return qualityTextView;
	}

	public float getW() {
		return screenWidth;
	}

	public ImageView getScreenStatusCheckbox() {
		return screenStatusCheckbox;
	}

	protected int getTopAreaVisibility() {
		// The top area's visibility is read from the back button, which every branch of
		// setTopAreaVisibility updates.
		return backView.getVisibility();
	}

	public TextView getTvLastPlayFrom() {
		return lastPlayFromView;
	}

	public TextView getTvTitle() {
		return titleView;
	}

	public void hideController() {
		// setControllerVisible(false) calls updatePauseButton again; in both calls a paused button
		// stays visible.
		updatePauseButton(false);
		setControllerVisible(false);
	};

	/**
	 * May return null; most callers check for that before use.
	 */
	protected abstract PlayerControllerListener getmControllerListener();

	protected boolean isPlaybackActive() {
		// The seek snapshot in onGestureBegin is skipped while the listener reports state
		// 5.
		return getmControllerListener() != null && getmControllerListener().getPlayerState() == 5;
	}

	protected void onPauseRequested() {
		getmControllerListener().pausePlayback();
	}

	@Override
	public boolean isEnabled() {
		// Enabled state is stored on the inflated root view, and the gesture handlers consult it
		// through this override.
		return rootView.isEnabled();
	}

	/**
	 * Gets controller layout resource id.
	 */
	protected abstract int getLayoutId();

	@Override
	public void onClick(View v) {
		final int id = v.getId();

		// The lock, play/pause, quality and zoom buttons go through commonBtnHandler; next, back
		// and more go straight to the listener; share posts an RxBus event.
		if (id == R.id.player_lock) {
			if(hasCommonBtnHandler(commonBtnHandler)) {
				commonBtnHandler.onLockClick(v);

			}

		} else if (id == R.id.cb_play_pause) {
			if(hasCommonBtnHandler(commonBtnHandler)) {
				commonBtnHandler.onPlayPauseClick(v);
			}					

		} else if (id == R.id.tv_video_quality) {
			if(hasCommonBtnHandler(commonBtnHandler)) {
				commonBtnHandler.showQualityPanel();
			}

		} else if (id == R.id.cb_video_zoom) {
			if(hasCommonBtnHandler(commonBtnHandler)) {
				commonBtnHandler.onZoomClick(v);
			}

		} else if (id == R.id.iv_next) {
			if (getmControllerListener() != null) {
				getmControllerListener().onNextClick();
			}

		} else if (id == R.id.iv_back) {
			if (getmControllerListener() != null) {
				getmControllerListener().onBackClick();
			}

		} else if (id == R.id.iv_more) {
			if (getmControllerListener() != null) {
				getmControllerListener().onMoreClick();
			}

		} else if (id == R.id.iv_share) {
			RxBus.get().post("tag_share_click_livedetail_fragment","tag_share_click_livedetail_fragment");
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recorded before updateOrientationLayout, so the updateControllerVisible call it triggers
		// sees a matching orientation and does not re-enter this method.
		lastOrientation = newConfig.orientation;
		LogUtils2.log(TAG, "onConfigurationChanged: ");
		updateOrientationLayout();
		// -1 drops the window brightness override, so gesture changes are reset on every rotation.
		setAutoBrightness(false);
	}

	protected void setCommonBtnListener(CommonBtnHandler clh) {
		this.commonBtnHandler = clh;
	}

	protected void setControllerVisible(boolean controllerVisible) {
		// clearLock is true here, so hiding also hides the lock button, unlike setLocked and
		// setGestureEnable.
		updateControllerVisible(controllerVisible, true);
		updatePauseButton(controllerVisible);
	}

	public void setCurrentFt(int ft) {
		// The label text comes from BitrateNameProvider, and the popup marks the same value as
		// selected.
		getQualityView().setText(BitrateNameProvider.getBitrateName(getContext(), ft));
		qualityPopup.setSelectedQuality(ft);
	}

	protected void setCurrentTime(String time) {
		getCurrentTimeTextView().setText(time);
	}

	@Override
	public void setEnabled(boolean enabled) {
		rootView.setEnabled(enabled);
	}

	public void setFtList(List<Integer> ftList) {
		qualityPopup.setFtList(ftList);
	}

	public void setGestureEnable(boolean enable) {
		this.gestureEnabled = enable;
		// clearLock is false, so disabling hides the bars but leaves the lock button; enabling
		// shows the controller and restarts the auto-hide timer.
		updateControllerVisible(enable, false);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
		// Locking hides the bars but keeps the lock button; unlocking shows the controller and
		// restarts the 5000 ms auto-hide.
		updateControllerVisible(!locked, false);
		updatePauseButton(!locked);
	}

	public void setPlayButtonStatus(boolean paused) {
		// Both widgets get the negation of the argument: passing true clears paused and unselects
		// the checkbox, which onPlayPauseClick treats as playing.
		pauseButton.paused = !paused;
		pauseButton.setPaused(pauseButton.paused);
		getPlayPauseCheckbox().setSelected(!paused);
	}

	protected void setTimeText(String time, String maxTime) {
		// Uses the activity's requested orientation rather than the resource configuration. In
		// portrait with an empty maxTime, only the current time is shown and the max-time view is
		// not updated.
		int orientation = ((Activity) getContext()).getRequestedOrientation();
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			if (TextUtils.isEmpty(maxTime)) {
				getPortraitTimeTextView().setText(time);
			} else {
				getPortraitTimeTextView().setText(time + " / " + maxTime);
				setTotalTime(maxTime);
			}
		} else {
			setCurrentTime(time);
			setTotalTime(maxTime);
		}
	}

	protected void setTimeVisibility(boolean portrait) {
		getCurrentTimeTextView().setVisibility(portrait ? View.GONE : View.VISIBLE);
		getMaxTimeTextView().setVisibility(portrait ? View.GONE : View.VISIBLE);
		getPortraitTimeTextView().setVisibility(portrait ? View.VISIBLE : View.GONE);
	}

	protected void setTotalTime(String time) {
		getMaxTimeTextView().setText(time);
	}
	public void updatePauseButton(Boolean controllerVisibly) {
		// Landscape or lock forces the request to false, but a paused button is always shown; for
		// example, a paused button stays visible in landscape.
		if (landscape || isLocked()) {
			controllerVisibly = false;
		}
		if (pauseButton.isPaused()) {
			pauseButton.showOrHide(this, true);
		} else {
			pauseButton.showOrHide(this, controllerVisibly);
		}
	}
	protected void updateControllerVisible(boolean visible, boolean clearLock) {
		if (visible) {
			// Every show restarts the 5000 ms auto-hide timer.
			delayHide(5000);

			if (isLocked()) {
				// When locked, each show request flips the lock button and leaves the bars alone:
				// a visible lock button is hidden, and a hidden one is shown in landscape.
				setPlayerLockVisibity((playerLock.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
			} else {
				setPlayerLockVisibity(View.VISIBLE);
				setBottomAreaVisibility(View.VISIBLE);
				setTopAreaVisibility(View.VISIBLE, getControllerVisible());
			}

		} else {
			if (clearLock) {
				setPlayerLockVisibity(View.GONE);
			}
			setBottomAreaVisibility(View.INVISIBLE);
			// The bottom bar is already INVISIBLE, so getControllerVisible() is false and the top
			// area ends up GONE, not INVISIBLE.
			setTopAreaVisibility(View.INVISIBLE, getControllerVisible());
		}
		// Re-applies the orientation layout if a configuration change was missed;
		// onConfigurationChanged updates lastOrientation first, so this does not loop.
		if (lastOrientation != getResources().getConfiguration().orientation)
			onConfigurationChanged(getResources().getConfiguration());

	}

	public boolean resolveTap() {
		return gestureEnabled;
	};

	protected void initTapAnimator() {

		// Selecting a quality closes the popup, updates the label and popup selection, and then
		// notifies the listener when one exists.
		ftSelectListener = new VideoQualityPopup.QualityListener() {

			@Override
			public void onQualitySelected(int ft) {
				qualityPopup.dismiss();
				setCurrentFt(ft);
				if (getmControllerListener() != null) {
					getmControllerListener().onFtSelected(ft);
				}

			}
		};
	};

	@Override
	protected void onBrightnessChanged(float initialX, float d) {
		if (isEnabled() && !locked && resolveTap()) {
			// Negative d raises brightness: with a height of 607.5, d = −607.5 gives +0.333, added
			// to the touch-down base.
			float percent = -d / getH() / 3f;
			changeSystemBrightness(percent);
		}
	}

	protected void setBrightnessPercent(int percentProgress) {
		Window window = ((Activity) getContext()).getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Maps 0–100 to a window fraction with the same clamp: 0 gives 0.01, 50 gives 0.5, and 150
		// gives 1.
		float brightness = 1f * percentProgress / 100;
		if (brightness < 0.01f) {
			brightness = 0.01f;
		} else if (brightness > 1f) {
			brightness = 1f;
		}
		lp.screenBrightness = brightness;
		window.setAttributes(lp);
	}

	public void setAutoBrightness(boolean auto) {
		Activity act = (Activity) getContext();
		Window window = act.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		// true pins the window to the current system brightness divided by 255, or 0.5 if it
		// cannot be read; false sets -1 so the window follows the system.
		if (auto) {
			try {
				lp.screenBrightness = Settings.System.getInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
			} catch (Exception e) {
				lp.screenBrightness = 0.5f;
			}
		} else {
			lp.screenBrightness = -1;
		}

		window.setAttributes(lp);
	}

	protected void registerTap() {
		// Called from initViews before the other controls are looked up; a subclass can override
		// where the seek bar comes from.
		progressSeekBar = (PlayerSeekBar) this.findViewById(R.id.sb_progress);

	}

	@Override
	protected void onTouchDown(float x, float y) {
		// -1 here means the window follows the system, which changeSystemBrightness resolves on
		// the first move.
		initialBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
	}

	protected void initViews() {
		// The layout is inflated into this view, so every id looked up below must exist in it or
		// later calls on the missing view fail.
		LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
		rootView = findViewById(R.id.root_view);
		topArea = findViewById(R.id.video_controller_top);
		backView = (ImageView) findViewById(R.id.iv_back);
		moreView = (ImageView) findViewById(R.id.iv_more);
		titleView = (TextView) findViewById(R.id.tv_title);
		shareView = (ImageView) findViewById(R.id.iv_share);

		playerLock = (ImageView) findViewById(R.id.player_lock);

		registerTap();

		seekCenterPanel = findViewById(R.id.video_seek_center);
		seekTimeView = (TextView) findViewById(R.id.seek_time);
		moveBackForwardView = (ImageView) findViewById(R.id.iv_move_back_forward);
		currentTimeView = (TextView) this.findViewById(R.id.tv_time_now);
		maxTimeView = (TextView) this.findViewById(R.id.tv_time_end);
		screenStatusCheckbox = (ImageView) findViewById(R.id.cb_video_zoom);
		bottomArea = findViewById(R.id.video_controller_bottom);
		qualityTextView = (TextView) findViewById(R.id.tv_video_quality);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Only the display width is measured; the height assumes a 16:9 player.
		screenHeight =  screenWidth/1.7777778f;

		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  //获取系统最大音量

		statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());

		// pauseButton and qualityPopup must exist before updateOrientationLayout, which calls
		// both.
		pauseButton = new PauseButton(getContext());

		qualityPopup = new VideoQualityPopup(getContext());
		qualityPopup.setListener(ftSelectListener);
		playPauseCheckbox = (ImageView) findViewById(R.id.cb_play_pause);
		nextView = (ImageView) findViewById(R.id.iv_next);
		portraitTimeView = (TextView) findViewById(R.id.tv_time_now_and_total);

		updateOrientationLayout();
		// Applied after updateOrientationLayout, so the time views follow the activity's requested
		// orientation rather than the configuration.
		setTimeVisibility(((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		playWithStartLayout = (LinearLayout) findViewById(R.id.ll_play_with_start);
		lastPlayFromView = (TextView) findViewById(R.id.tv_last_play_from);
	}

	public boolean isLocked() {
		return locked;
	};
	@Override
	protected void onGestureBegin() {
		if (isEnabled() && !locked && resolveTap()) {
			if (!isPlaybackActive()) {
				// Treats progress as a percentage, so 42 gives 0.42; it is skipped while the
				// listener reports state 5. The volume snapshot is taken in either case.
				lastTouchProgress = getPrgressSeekbar().getProgress() / 100f;
			}
			initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
	};
}
