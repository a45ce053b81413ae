/*
 * Drives a live-stream player's progress bar as a sliding look-back window instead of a fixed
 * timeline. attatchTo installs a seek listener and a status listener that share the time fields.
 * The status callbacks rebuild the server time from the media info's bid plus the look-back offset
 * and move the bar. The seek callback turns a bar fraction into an offset in seconds and hands it
 * to seekFromLive. A back-to-live strip with a looping animation marks playback behind live, and
 * tapping it resets the offset to zero through initSeekBarListener.
 */
package com.mivaro.sport.player.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.ui.videoplayer._VideoPlayerUtils;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.PlayerConfig;
import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sport.player.controller.widget.PlayerLandCommentatorView;
import com.mivaro.sport.player.util.VideoStatUtil;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.hw.player.R;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;

import java.util.Date;
import java.util.HashMap;

/**
 * Desc：直播页播放控制器
 */
public class LivePlayerController extends DefaultVodPlayerController {
	//	支持的直播回看时间窗口：3小时
	public static long liveWindowMillis = 1000 * 60 * 60 * 3;
	/**
	 * In milliseconds; onProgressUpdate moves it forward so the window never spans more than
	 * liveWindowMillis.
	 */
	long liveStartTime;//回看起始时间
	long liveServerTime;//直播当前服务器时间
	long seekTargetTime = 0;//拖动点对应的视频实际时间
	/**
	 * Zero is the at-live state: it pins the bar to its end and hides the back-to-live strip on
	 * each progress update.
	 */
	long liveSeekOffset = 0;//回看相对直播的偏移秒数
	LiveControllerListener listener;
	protected LinearLayout backLiveLayout;
	protected TextView backLiveButton;
	protected ImageView backLiveImage;
	private AnimationDrawable backAnimation;
	private PlayerStatusListener playerStatusListener2;
	private BaseVideoPlayerController.PlayerControllerListener seekBarListener;
	private SNVideoPlayerView playerView;

	public LivePlayerController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LivePlayerController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LivePlayerController(Context context) {
		super(context);
	}

	/**
	 * Kept in playerView because the back-to-live click handler built in initViews reads it for
	 * the statistics id.
	 */
	private void initPlayerStatusListener(final SNVideoPlayerView playerView) {
		this.playerView = playerView; // 保存当前视频播放器
		playerStatusListener2 = new PlayerStatusListener(playerView) {
			@Override
			public void onStarted() {
				super.onStarted();
				// Both terms are seconds converted to milliseconds, for example bid 1,000 s and
				// offset 60 s give 1,060,000 ms.
				liveServerTime = playerView.getPPTVMediaInfo().bid * 1000L + (liveSeekOffset * 1000);
				// Returns 0 when the model's start time is empty or cannot be parsed; the window
				// clamp in onProgressUpdate later replaces that 0.
				liveStartTime = initLiveStartTime(playerView.getVideoModel().startTime);//直播开始时间
				Log.d("LivePlayerController", "onStarted: mLiveServerTime : " + liveServerTime);
				Log.d("LivePlayerController", "onStarted: mLiveStartTime : " + liveStartTime);
			}

			@Override
			public void onPaused() {
				super.onPaused();
				// Pausing with the bar at its end marks playback as one second behind, so later
				// progress updates stop pinning the bar and show the back-to-live strip.
				if (getPrgressSeekbar().getProgress() == 100) {
					liveSeekOffset = 1;
				}
			}

			//  直播进来其实都是当前时间播放
			@Override
			public void onProgressUpdate(int pos, int duration) {
				super.onProgressUpdate(pos, duration);
				long currentTime = playerView.getPPTVMediaInfo().bid * 1000L;//sdk返回的是秒
				liveServerTime = currentTime + (liveSeekOffset * 1000);//秒转换成毫秒
				// With a start time of 0 from a failed parse this span is huge, so the clamp below
				// falls back to the last three hours.
				long duration1 = liveServerTime - liveStartTime;
				if (duration1 > liveWindowMillis) {
					// Example: server time four hours after the start moves the start to server
					// time minus 10,800,000 ms, leaving a three-hour span.
					liveStartTime = liveServerTime - liveWindowMillis;
					duration1 = liveServerTime - liveStartTime;
				}
				// Example: offset 600 s in a full three-hour window gives (10,800,000 - 600,000) /
				// 10,800,000, about 0.944, so the bar shows 94.
				float curProgress = (currentTime - liveStartTime) * 1.0f / duration1;
				//未回看时进度固定在末端
				if (liveSeekOffset == 0) {
					curProgress = 1.0f;
				}
				// Goes through this class's scaleVolumeDelta, which skips the update while the
				// user is dragging.
				scaleVolumeDelta(curProgress);
				notifyWindowChanged(liveSeekOffset > 0);
			}
		};

		setPlayerStatusListener(playerStatusListener2);
	}

	private void initVideoControllerListener(final SNVideoPlayerView playerView) {
		seekBarListener = new VodControllerListener(playerView) {
			@Override
			public void onSeekProgress(float v) {
				Log.d("LivePlayerController", "onProgressSeekCompleted: progress : " + v);
				_VideoPlayerUtils.getInstance(PlayerConfig.context).setPlayStartTime(System.currentTimeMillis());
				// Taking this branch leaves liveSeekOffset at 0, so the request below still goes
				// out with seekTime 0.
				if (v >= 1 && liveSeekOffset == 0) { //已在直播点，无需回看
					notifyWindowChanged(false);
				} else {
					long duration = liveServerTime - liveStartTime;
					// Example: a three-hour span and v = 0.5 give a target half way along and an
					// offset of 5,400,000 ms, which is 5,400 s.
					seekTargetTime = (long) (duration * v) + liveStartTime;
					liveSeekOffset = (long) (duration * (1 - v)) / 1000;
					Log.d("LivePlayerController", "onProgressSeekCompleted: mLiveSeektime : " + liveSeekOffset);
					notifyWindowChanged(true);
				}
				// The same offset goes both into the request map and into the shared player
				// utility, and ads are switched off in both places.
				HashMap<String, String> paraMap = new HashMap<String,
						String>();
				paraMap.put("seekTime", String.valueOf(liveSeekOffset));
				paraMap.put("ft", String.valueOf(playerView.getCurrentFt()));
				paraMap.put("isNeedPlayAd", "0");
				_VideoPlayerUtils.getInstance(PlayerConfig.context).setIsNeedPlayAd(0);
				_VideoPlayerUtils.getInstance(PlayerConfig.context).setSeekTime(liveSeekOffset);
				// A failure here is only logged, so the offset and target fields keep the new
				// values.
				try {
					playerView.seekFromLive(paraMap);
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("LivePlayerController", "onProgressSeekCompleted: playerView.seekFromLive()");
				}
			}

			@Override
			public void onSeekProgressChanged(float v, boolean b) {
				// Dragging only forwards the fraction to the small progress display; seeking is
				// left to onSeekProgress.
				setLiveSmallProgress(v);
			}

			@Override
			public long getCurrentPosition() {
				// Returns the window length in milliseconds, not a playback position.
				return liveServerTime - liveStartTime;
			}
		};

		setOnVideoControllerListener(seekBarListener);
	}

	final void notifyWindowChanged(boolean visible) {
		// Relies on backLiveLayout and backAnimation, which are only assigned in initViews.
		backLiveLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {//显示时播放动画，隐藏时停止
			// The running checks keep repeated calls from restarting or re-stopping the animation.
			if (!backAnimation.isRunning())
				backAnimation.start();
		} else {
			if (backAnimation.isRunning())
				backAnimation.stop();
		}
	}

	/**
	 * 将直播开始时间解析成毫秒时间
	 *
	 * @param startTime
	 * @return
	 */
	public long initLiveStartTime(String startTime) {
		Log.d("LivePlayerController", "initLiveStartTime: startTime : " + startTime);
		try {
			if (!TextUtils.isEmpty(startTime)) {
				final Date date = DateUtil.parseDateAuto(startTime);
				if (date != null) {
					// Also writes the field as a side effect, so onStarted assigns the same value
					// twice.
					liveStartTime = date.getTime();
					Log.d("LivePlayerController", "initLiveStartTime: mLiveStartTime : " + liveStartTime);
					return date.getTime();
				}
			}
		} catch (Exception e) {
			LogUtils2.log("LivePlayerController", "onStarted: startTime 为空了!");
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	protected void setTimeVisibility(boolean visible) {
		super.setTimeVisibility(visible);
		// Hidden on every visibility change because a moving live window has no fixed total time.
		getMaxTimeTextView().setVisibility(GONE);
	}

	/**
	 * 加载对应布局
	 */
	@Override
	protected void initViews() {
		super.initViews();
		// A live controller starts with the bar at its right end, matching liveSeekOffset of 0.
		getPrgressSeekbar().setProgress(100);
		setTimeText("直播中", null);
		getIvCommentator().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				new PlayerLandCommentatorView(getContext()).showIn(LivePlayerController.this); // 显示解说员面板
			}
		});
		backLiveButton = (TextView) findViewById(R.id.btn_back_live);
		backLiveLayout = (LinearLayout) findViewById(R.id.ll_back_live_landscape); // 横屏状态
		backLiveImage = (ImageView) findViewById(R.id.iv_back_live_landscape); // 点击回到直播图标
		//		点击回到直播监听
		backLiveLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the strip at once, then initSeekBarListener zeroes the offset and reissues
				// a seek at 1f, which requests playback at seekTime 0.
				notifyWindowChanged(false);
				initSeekBarListener();
				//回到直播统计
				String videoId = playerView.getPlayId() + ";" + VideoStatUtil.getPageId();
				// The event label joins the play id and the page id with a semicolon.
				StatisticsUtils.trackEvent("20000279", VideoStatUtil.getPageName(VideoStatUtil.pageState, true), videoId, PlayerConfig.context);
			}
		});

		// 加载点击回到直播动画
		backAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.animation_list_back_to_live);
		// notifyWindowChanged starts and stops this same AnimationDrawable instance.
		backLiveImage.setImageDrawable(backAnimation);

	}


	/**
	 * 按比例同步拖动条进度，手势拖动中不更新
	 *
	 * @param deltaVol 进度比例
	 */
	@Override
	public void scaleVolumeDelta(float deltaVol) {
		// In BEGIN or SEEKING a finger is on the bar or surface, so progress callbacks would fight
		// the drag.
		if (gestureStatus != GestureStatus.SEEKING && gestureStatus != GestureStatus.BEGIN) {
			getPrgressSeekbar().setProgress((int) (deltaVol * 100));
		}
	}

	/**
	 * 重置拖动条状态
	 */
	public void initSeekBarListener() {
		getPrgressSeekbar().setProgress(100);
		// The offset must be zeroed before the call below so that onSeekProgress takes its at-live
		// branch.
		liveSeekOffset = 0;
		seekBarListener.onSeekProgress(1f);
		// Returning to IDLE lets later progress updates reach the bar again.
		gestureStatus = GestureStatus.IDLE;
	}

	/**
	 * 直播控制器监听
	 */
	public interface LiveControllerListener {
	}

	public LiveControllerListener getLivePlayerControllerListener() {
		return listener;
	}

	public void setLivePlayerControllerListener(LiveControllerListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtils2.log("LivePlayerController", "onConfigurationChanged: " + LivePlayerController.this.hashCode());
		// The base class resets the time text when the configuration changes, so the live label is
		// written again.
		setTimeText("直播中", null);
	}

	@Override
	protected void setCurrentTime(String currentTime) {
		// Ignores the given time so the label always reads as live.
		super.setCurrentTime("直播中");
	}

	@Override
	public void attatchTo(final SNVideoPlayerView playerView) {
		// Both listeners are built and installed before super.attatchTo runs.
		initVideoControllerListener(playerView);
		initPlayerStatusListener(playerView);
		super.attatchTo(playerView);
	}
}
