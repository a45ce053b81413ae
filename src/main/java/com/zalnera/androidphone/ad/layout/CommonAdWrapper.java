/*
 * Wraps one concrete ad view chosen by position id and forwards the host screen's lifecycle calls
 * to it, hiding or showing itself around them. initAd must come first: on first use it creates the
 * ad view, adds it with a position-specific layout, and hands it a MessageHandler. The ad view
 * reports events back through that handler, which turns message codes into visibility changes and
 * AdLogCallback calls. While no ad view exists, the other public methods return false, -1 or a
 * default answer.
 */
package com.zalnera.androidphone.ad.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.AdLogCallback;
import com.zalnera.android.ad.callback.PlayerEventAdapter;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.model.AdStatusEnums;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.MediaControllerBase;

import java.lang.ref.WeakReference;

/**
 * 广告包装类，根据不同的位置包装不同的广告view
 */
public class CommonAdWrapper extends RelativeLayout {

	private Context context;

	private Activity activity;

	/**
	 * 广告位ID
	 */
	private String positionId;

	/**
	 * Assigned only through createAdView, which creates the view once and then keeps returning it,
	 * so a later setPositionId does not change the view type.
	 */
	private BaseAdView adView;

	/**
	 * Created with the wrapper and handed to the ad view in initAd as its event channel.
	 */
	private Handler handler = new MessageHandler(this);

	private AdLogCallback adCallback;

	/**
	 * When false, initAd passes a null player listener to the ad view. The XML attribute defaults
	 * to true, while the code-only constructor leaves the field at false.
	 */
	private boolean useOuterPlayer;

	public CommonAdWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Indexes 0 and 1 are read by position from the commonAdWraper styleable, and the array is
		// recycled after reading.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.commonAdWraper);
		positionId = typedArray.getString(0);
		useOuterPlayer = typedArray.getBoolean(1, true);
		typedArray.recycle();
	}

	public CommonAdWrapper(Context context, String positionId) {
		super(context);
		this.context = context;
		this.positionId = positionId;
	}

	/**
	 * 不同的广告位创建不同的广告展示View
	 */
	private BaseAdView createAdView(Context context, String positionId) {
		// An unknown position id leaves adView null, which makes initAd return false.
		if (adView == null) {
			if ("300001".equals(positionId)) {
				adView = new PreRollVastAdView(context);
			} else if ("300003".equals(positionId)) { // 暂停广告
				adView = new PauseVastAdView(context);
			} else if ("500011".equals(positionId)) { // 启动页
				adView = new StartPageAdView(context);
			} else if ("500067".equals(positionId)) { // 退出页
				adView = new ExitPageAdView(context);
			} else if ("500066".equals(positionId)) { // 浮层
				adView = new FloatPageAdView(context);
			} else if ("500040".equals(positionId)) { // 搜索页
				adView = new SearchPageAdView(context);
			}else if("300104".equals(positionId)){//bip playerlogo
				adView = new PlayLogoVastAdView(context);
			}else if ("501008".equals(positionId)
					|| "501006".equals(positionId)
					|| "501017".equals(positionId)) { // banner
				adView = new BannerPageAdView(context);
			} else if ("300106".equals(positionId)) {
				adView = new OverlayVastAdView(context);
			} else if ("500081".equals(positionId)) {
				adView = new PullScreenAdView(context);
			} else if ("500087".equals(positionId)) {
				adView = new QualitySelectAdView(context);
			}else if("501016".equals(positionId)){//播放清晰度loading
				adView=new QualityLoadingAdView(context);
			}
			else if("300008".equals(positionId)){
				adView= new MiddleRollVastAdView(context);
			}else if("501015".equals(positionId)){
				adView = new NativeAdView(context);
			}else if("500175".equals(positionId)){
				adView = new CoverAdView(context);
			}else if("500177".equals(positionId)){
				adView = new DetailTimeLineAdView(context);
			}
			// The layout depends on the position: wrap-content, a fixed banner size centred on a
			// white background (with a bottom divider for 501006), or filling the wrapper.
			if (adView != null) {
				RelativeLayout.LayoutParams params;
				if("500081".equals(positionId)){
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}else if ("501017".equals(positionId) || "501006".equals(positionId)) {
					this.setBackgroundResource(R.color.white);
					// This uses the screen's short side (its width in portrait) minus two side
					// insets as the width, then sets the height from a fixed ratio. For example,
					// with 1080 - 2*30 = 1020, the height is 1020 / 4.621212 = 220.
					int horizontalMargin = DisplayUtil.screenHeightPx(context) - context.getResources().getDimensionPixelSize(R.dimen.detail_head_left) * 2;
					int w = horizontalMargin;
					int h = (int) (w / 4.621212f);
					params = new LayoutParams(w, h);
					params.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);	
					if ("501006".equals(positionId)) {
						addDividerView();
					}
				} 
				else {
					params = new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
				}
				addView(adView, params);
				requestLayout();
				// Receives the activity that initAd stored just before calling here. Later initAd
				// calls reuse the view and do not pass the activity again.
				adView.setmActivity(activity);
			}
		}
		return adView;
	}

	private void hideAdView() {
		// The 500011 position is never hidden here, so stop, skip and end messages leave it
		// visible.
		if (!"500011".equals(positionId)) {
			setVisibility(View.GONE);
			requestLayout();
		}
	}

	/**
	 * 设置播放画面模式
	 */
	public void setControllerMode(MediaControllerBase.ControllerMode mode) {
		if (adView != null) {
			// Only the two positions whose views were created as these types are cast. Other
			// positions ignore the call.
			if ("300001".equals(positionId)) {
				((PreRollVastAdView) adView).setControllerMode(mode);
			} else if ("300008".equals(positionId)) {
				((MiddleRollVastAdView) adView).onControllerModeChanged(mode);
			}
		}
	}

	/**
	 * 发送广告上报
	 */
	public void sendAdTrack(String action) {
		if (adView != null) {
			adView.onAdTrack(action);
		}
	}

	/** 开始广告 */
	public boolean startAd() {
		LogUtils.info("adlog: start to load ad");
		if (adView == null) {
			return false;
		}
		return adView.loadAd();
	}

	/** 结束广告 */
	public boolean stopAd(int errorCode) {
		LogUtils.info("adlog: stop ad");
		boolean result = false;
		if (adView != null) {
			if (adView.stopAd(errorCode)) {
				hideAdView();
				result = true;
			}
		}
		return result;
	}

	/**
	 * 初始化广告
	 */
	public boolean initAd(Activity activity, AdSlot adSlot,
			AdLogCallback adCallback, PlayerEventAdapter mPlayListener) {
		LogUtils.info("adlog: init ad");
		boolean result = false;
		this.activity = activity;
		adView = createAdView(context, positionId);
		if (adView != null) {
			this.adCallback = adCallback;
			result = adView.initAd(adSlot, handler, (useOuterPlayer ? mPlayListener : null));
		}

		return result;
	}

	/** 判断广告是否在投放中 */
	public boolean isAdActive() {
		boolean result = false;
		if (adView != null) {
			AdStatusEnums adStatus = adView.getAdStatus();
			if (adStatus != AdStatusEnums.IDLE && adStatus != AdStatusEnums.STOP
					&& adStatus != AdStatusEnums.ERROR) {
				result = true;
			}
		}
		return result;
	}

	/** 停止广告,不隐藏广告view */
	public boolean stopAdNoHide(int errorCode) {
		LogUtils.info("adlog: stop ad");
		if (adView == null) {
			return false;
		}
		return adView.stopAd(errorCode);
	}

	/** 广告是否已经结束 */
	public boolean isAdStopped() {
		boolean result = true;
		if (adView != null) {
			AdStatusEnums adStatus = adView.getAdStatus();
			if (adStatus != AdStatusEnums.STOP && adStatus != AdStatusEnums.ERROR) {
				result = false;
			}
		}
		return result;
	}

	/** 开始播放广告 */
	public boolean resumeAd() {
		boolean result = false;
		if (adView != null) {
			if (adView.canSkip()) {
				adView.setPlayerStoped(true);
			} else {
				result = adView.startAd(true);
			}
		}
		return result;
	}

	/**
	 * 是否可以跳过
	 */
	public boolean canSkip() {
		return adView == null ? false : adView.canSkip();
	}

	/** 暂停广告 */
	public boolean pauseAd() {
		return adView == null ? false : adView.pauseAd();
	}

	/** 跳过广告 */
	public boolean skipAd() {
		LogUtils.info("adlog: skip ad");
		boolean result = false;
		if (adView != null) {
			if (adView.stopAd(AdErrorEnum.SKIP_AD.val())) {
				hideAdView();
				result = true;
				if (adCallback != null) {
					adCallback.onStop();
				}
			}
		}
		return result;
	}

	/** 获取广告展示时间 */
	public int getAdShowTime() {
		return adView != null ? adView.getAdShowTime() : -1;
	}

	/**
	 * 返回当前的广告view
	 */
	public BaseAdView getCommonAdViewController() {
		return adView;
	}

	/** 广告重置 */
	public boolean resetAd() {
		LogUtils.info("adlog: reset ad module");
		boolean result = false;
		if (adView != null) {
			if (adView.resetAd()) {
				adCallback = null;
				hideAdView();
				result = true;
			}
		}
		return result;
	}

	public boolean resetAdKeepView() {
		LogUtils.info("adlog: reset ad module");
		boolean result = false;
		if (adView != null) {
			if (adView.resetAd()) {
				adCallback = null;
				result = true;
			}
		}
		return result;
	}

	/**
	 * Adds a full-width line aligned to the bottom, inset on the left by the same dimension the
	 * banner width uses. createAdView calls it for 501006.
	 */
	public void addDividerView() {
		View dividerView = new View(context);
		dividerView.setBackgroundResource(R.color.detail_divider_color);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				context.getResources().getDimensionPixelSize(R.dimen.detail_head_divider_height));
		params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.detail_head_left), 0, 0, 0);
		params.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		addView(dividerView, params);
	}

	/**
	 * hideAdView and setControllerMode read the new id at once, but the view type stays fixed once
	 * createAdView has run.
	 */
	public void setPositionId(String posId){
		this.positionId = posId;
	}

	/**
	 * Has no effect until initAd has created the view. resetAd sets the view's flag back to true.
	 */
	public void setSendStartEvent(boolean sendStartEvent) {
		if (adView != null) {
			adView.setSendStartEvent(sendStartEvent);
		}
	}

	public void setUseOuterPlayer(boolean useOuterPlayer) {
		this.useOuterPlayer = useOuterPlayer;
	}

	/**
	 * Holds the wrapper only weakly, so queued messages do not keep it reachable. Once the wrapper
	 * is collected, messages are dropped.
	 */
	private static class MessageHandler extends Handler {

		private WeakReference<CommonAdWrapper> wrapperRef = null;

		public MessageHandler(CommonAdWrapper wrapper) {
			wrapperRef = new WeakReference<CommonAdWrapper>(wrapper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (wrapperRef != null && wrapperRef.get() != null) {
				CommonAdWrapper wrapper = wrapperRef.get();
				// Codes not listed are ignored. Every case checks adCallback for null, because
				// resetAd clears it.
				switch (msg.what) {
				case 4: // 广告开始
					wrapper.setVisibility(View.VISIBLE);
					wrapper.requestLayout();
					wrapper.invalidate();
					if (wrapper.adCallback != null) {
						wrapper.adCallback.onShowAdView();
					}
					break;
				// Hides the wrapper but leaves the ad view's status unchanged.
				case 6: // 广告结束
					wrapper.hideAdView();
					if (wrapper.adCallback != null) {
						wrapper.adCallback.onStop();
					}
					break;
				case 7: // 广告dismiss
					if (wrapper.adCallback != null) {
						wrapper.adCallback.onDismissAdWebView();
					}
					break;
				case 8: // 广告show
					if (wrapper.adCallback != null) {
						wrapper.adCallback.onShowAdWebView();
					}
					break;
				// Stops through the wrapper, which hides only if the view accepts the stop. onStop
				// is called either way.
				case 9: // 广告可以跳过
					wrapper.stopAd(AdErrorEnum.SKIP_AD.val());
					if (wrapper.adCallback != null) {
						wrapper.adCallback.onStop();
					}
					break;
				case 10: // 切换广告播放模式（全屏，半屏）
					if (wrapper.adCallback != null) {
						wrapper.adCallback.onSwitchScreenMode();
					}
					break;
				case 11:
					if (wrapper.adCallback != null) {
						wrapper.adCallback.onAdPlayerStart();
					}
					break;
				case 12:
					if (wrapper.adCallback != null) {
						wrapper.adCallback.onAdPlayerPrepared();
					}
					break;
				// The wrapper is made visible first. An arg1 of 1 is passed on as true, and any
				// other value as false.
				case 13:
					wrapper.setVisibility(View.VISIBLE);
					if (wrapper.adCallback != null) {
						wrapper.adCallback.onAdShowCountDown(msg.arg1 == 1);
					}
					break;
				case 14:
					if (wrapper.adCallback != null) {
						wrapper.adCallback.onBackBtnClicked();
					}
					break;
				}
			}
		}
	}
}
