/*
 * Holds the ad lifecycle shared by the ad views, kept in a status field that initAd, loadAd,
 * prepareAd, showAd, pauseAd/startAd, stopAd and resetAd move between stages. Each transition
 * method takes the lock, checks that the current status allows the step, then updates it and
 * returns true; otherwise it logs the stage and returns false. A separate playState records play
 * or pause requests made in stages where the status itself is neither PLAYING nor PAUSE. The view
 * also records the last touch-down and touch-up points for later reporting.
 */
package com.zalnera.androidphone.ad.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.PlayerEventAdapter;
import com.zalnera.android.ad.callback.PlayerListenerAdapter;
import com.zalnera.android.ad.vast.model.AdStatusEnums;
import com.zalnera.android.util.LogUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseAdView extends RelativeLayout {

	protected Context context;

	protected AdSlot adSlot;

	protected Handler handler;

	protected PlayerEventAdapter adListener;

	protected PlayerListenerAdapter playListener;

	protected Activity activity;

	/**
	 * Last touch-down point, null until the first touch. CoverAdView passes it, together with
	 * upPoint, to AdTracker.
	 */
	protected PointF downPoint;
	
	protected PointF upPoint;
	
	/**
	 * Starts at IDLE. initAd moves it to INITED, and resetAd is the only transition method that
	 * returns it to IDLE.
	 */
	protected AdStatusEnums status = AdStatusEnums.IDLE;

	/**
	 * Requested playback state. pauseAd and startAd set it even in stages where status is neither
	 * PLAYING nor PAUSE.
	 */
	protected AdStatusEnums playState = AdStatusEnums.PLAYING;

	protected Lock lock = new ReentrantLock();

	/**
	 * Incremented on each successful loadAd and kept across resetAd, so it numbers load requests
	 * over the view's lifetime.
	 */
	protected int requestCount = 0;
	private boolean playerStoped = false;
	/**
	 * Restored to true by resetAd.
	 */
	protected boolean sendStartEvent = true;// default is true

	public BaseAdView(Context context) {
		super(context);
		this.context = context;
	}

	/** 获取广告状态 */
	public AdStatusEnums getAdStatus() {
		return status;
	}

	/** 设置广告状态 */
	protected void setStatus(AdStatusEnums adStatusEnums) {
		lock.lock();
		try {
			status = adStatusEnums;
		} finally {
			lock.unlock();
		}
	}

	/** 广告初始化 */
	public boolean initAd(AdSlot adSlot, Handler handler, PlayerEventAdapter playerEventListener) {
		boolean result = false;
		lock.lock();
		try {
			if (status == AdStatusEnums.IDLE) {
				status = AdStatusEnums.INITED;
				this.adSlot = adSlot;
				this.handler = handler;
				this.adListener = playerEventListener;
				result = true;
			} else {
				LogUtils.error("adlog: can not init ad module for wrong status stage - " + status.name());
			}
		} finally {
			lock.unlock();
		}
		return result;
	}

	/** 广告准备 */
	protected boolean prepareAd() {
		boolean result = false;
		lock.lock();
		try {
			if (status == AdStatusEnums.REQUESTING || status == AdStatusEnums.ADFINISH || status == AdStatusEnums.ADERROR) {
				status = AdStatusEnums.PREPAREING;
				result = true;
			} else {
				LogUtils.error("adlog: can not prepare ad module for wrong status stage - " + status.name());
			}
		} finally {
			lock.unlock();
		}
		return result;
	}

	/** 加载广告 */
	protected boolean loadAd() {
		boolean result = false;
		lock.lock();
		try {
			if (status == AdStatusEnums.INITED) {
				status = AdStatusEnums.REQUESTING;
				requestCount++;
				result = true;
			} else {
				LogUtils.error("adlog: can not load ad module for wrong status stage - " + status.name());
			}
		} finally {
			lock.unlock();
		}

		return result;
	}

	/** 展示广告 */
	protected boolean showAd() {
		boolean result = false;
		lock.lock();
		try {
			if (status == AdStatusEnums.PREPARED) {
				status = AdStatusEnums.PLAYING;
				result = true;
			} else {
				LogUtils.error("adlog: can not show ad module for wrong status stage - " + status.name());
			}
		} finally {
			lock.unlock();
		}
		return result;
	}

	/** 停止广告 */
	protected boolean stopAd(int flag) {
		boolean result = false;
		lock.lock();
		try {
			if (status == AdStatusEnums.STOP || status == AdStatusEnums.ERROR) {
				LogUtils.error("adlog: can not stop ad module for wrong status stage - " + status.name());
			} else {
				status = AdStatusEnums.STOP;
				result = true;
			}
		} finally {
			lock.unlock();
		}
		return result;
	}

	/**
	 * 开始播放广告
	 */
	protected boolean startAd(boolean fromPause) {
		boolean result = false;
		lock.lock();
		try {
			if (status == AdStatusEnums.PAUSE) {
				status = AdStatusEnums.PLAYING;
				playState = AdStatusEnums.PLAYING;
				result = true;
			} else if (status == AdStatusEnums.IDLE || status == AdStatusEnums.STOP || status == AdStatusEnums.ERROR
					|| status == AdStatusEnums.PLAYING) {
				LogUtils.error("adlog: can not start ad module for wrong status stage - " + status.name());
			} else {
				playState = AdStatusEnums.PLAYING;
				result = true;
			}
		} finally {
			lock.unlock();
		}
		return result;
	}

	/**
	 * 暂停广告状态
	 */
	protected boolean pauseAd() {
		boolean result = false;
		lock.lock();
		try {
			if (status == AdStatusEnums.PLAYING) {
				status = AdStatusEnums.PAUSE;
				playState = AdStatusEnums.PAUSE;
				result = true;
			} else if (status == AdStatusEnums.IDLE || status == AdStatusEnums.STOP || status == AdStatusEnums.ERROR
					|| status == AdStatusEnums.PAUSE) {
				LogUtils.error("adlog: can not pause ad module for wrong status stage - " + status.name());
			} else {
				playState = AdStatusEnums.PAUSE;
				result = true;
			}
		} finally {
			lock.unlock();
		}
		return result;
	}

	// 广告上报
	public void onAdTrack(String action) {
	}

	/** 是否可以跳过 */
	public boolean canSkip() {
		return false;
	}

	/** 获取广告展示时间 */
	public int getAdShowTime() {
		return -1;
	}

	/** 重置广告 */
	protected boolean resetAd() {
		boolean result = false;
		lock.lock();
		try {
			if (status == AdStatusEnums.STOP || status == AdStatusEnums.ERROR) {
				status = AdStatusEnums.IDLE;
				playState = AdStatusEnums.PLAYING;
				adSlot = null;
				handler = null;
				adListener = null;
				playListener = null;
				sendStartEvent = true;
				result = true;
			} else {
				LogUtils.error("adlog: can not reset ad module for wrong status stage - " + status.name());
			}
		} finally {
			lock.unlock();
		}
		return result;
	}

	protected Context getAppContext() {
		// Returns null when no context was stored.
		return context == null ? null : context.getApplicationContext();
	}

	public String getPositionId() {
		return adSlot != null ? adSlot.getPosId() : null;
	}

	public void setmActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 记录按下和抬起时的坐标点
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (downPoint == null) {
				downPoint = new PointF();
			}
			downPoint.set(ev.getX(), ev.getY());
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (upPoint == null) {
				upPoint = new PointF();
			}
			upPoint.set(ev.getX(), ev.getY());
		}
		return super.dispatchTouchEvent(ev);
	}

	public boolean isPlayerStoped() {
		return playerStoped;
	}

	public void setPlayerStoped(boolean playerStoped) {
		this.playerStoped = playerStoped;
	}

	public void setSendStartEvent(boolean sendStartEvent) {
		this.sendStartEvent = sendStartEvent;
	}
}
