/*
 * Sorts raw touches on a player surface into a seek, volume or brightness swipe or a single or
 * double tap, and reports them through empty protected hooks that subclasses override.
 * dispatchTouchEvent only reads events that no child consumed: DOWN enters BEGIN, the first MOVE
 * past the touch slop fixes the gesture by its dominant axis and screen half, and UP or CANCEL
 * reports the end and returns to IDLE. Taps are counted during a 200 ms animator window and
 * resolved afterwards through a Handler. Subclasses read gestureStatus to hold back progress
 * updates during a drag.
 */
package com.mivaro.sport.player.controller;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * <p>Title: VideoPlayerGestureView</p>
 */

public class VideoPlayerGestureView extends RelativeLayout {
	// 手势滑动的状态
	protected enum GestureStatus {BEGIN, SEEKING, AUDIO, BRIGHTNESS, IDLE}

	/**
	 * Protected so subclasses can check whether a drag is under way.
	 */
	protected VideoPlayerGestureView.GestureStatus gestureStatus = VideoPlayerGestureView.GestureStatus.IDLE;
	/**
	 * Set to -1 between presses and to the press point on DOWN.
	 */
	private float downX = -1, downY = -1; // 用户按下屏幕坐标
	/**
	 * The platform's scaled slop in pixels; moves shorter than this never fix a swipe type.
	 */
	private float touchSlop; // 滑动最小距离
	private float lastX, lastY;
	public boolean touchEnabled = true; // 是否启用手势
	/**
	 * When false a horizontal swipe still enters SEEKING, but onSeekChanged is not called.
	 */
	protected boolean seekEnabled = true; // 是否启用快进与快退, true启用,false禁用
	/**
	 * When false every release calls onSingleTap at once instead of waiting for a second tap.
	 */
	private boolean doubleTapEnabled = true; // 双击手势状态

	public VideoPlayerGestureView(Context context) {
		this(context, null);
	}

	public VideoPlayerGestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop(context);
	}

	public VideoPlayerGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initTouchSlop(context);
	}

	protected void onGestureBegin() {

	}

	protected void onTouchDown(float x, float y) {

	}

	protected void onSeekChanged(float x, float offsetX) {

	}

	protected void onGestureEnd(VideoPlayerGestureView.GestureStatus gestureStatus, float deltaX, float deltaY) {

	}

	protected void onAudioChanged(float y, float offsetY) {

	}


	protected void onBrightnessChanged(float y, float offsetY) {

	}

	protected void onSingleTap(VideoPlayerGestureView.GestureStatus gestureStatus, float x, float y) {

	}

	protected void onDoubleTap(VideoPlayerGestureView.GestureStatus gestureStatus, float x, float y) {

	}

	// 双击判决
	private int tapCount = 0;
	/**
	 * True while no tap window is running; the next tap starts the animator and closes it.
	 */
	private boolean tapWindowOpen = true;
	private ValueAnimator holdAnimator;
	@SuppressLint("HandlerLeak")
	private Handler tapHandler = new Handler() { // timer for detecting double tap

		@Override
		public void handleMessage(Message msg) {
			// Runs once the tap window ends, reopening it before the counted taps are resolved.
			tapWindowOpen = true;
			resolveTap();
		}
	};

	private void resolveTap() {
		// A count of three or more fires neither callback but is still reset to zero.
		if (tapCount == 1) {
			// 单击
			onSingleTap(gestureStatus, lastX, lastY);
		} else if (tapCount == 2) {
			// 双击
			onDoubleTap(gestureStatus, lastX, lastY);
		}
		tapCount = 0;
	}

	private void dispatchGesture(final float touchX, final float deltaX, final float touchY, final float deltaY) {
		// BEGIN and IDLE fall through without a callback.
		if (gestureStatus == VideoPlayerGestureView.GestureStatus.SEEKING) {
			if (seekEnabled) { // 快进快退手势可用
				onSeekChanged(touchX, deltaX);
			}
		} else if (gestureStatus == VideoPlayerGestureView.GestureStatus.AUDIO) {
			onAudioChanged(touchY, deltaY);
		} else if (gestureStatus == VideoPlayerGestureView.GestureStatus.BRIGHTNESS) {
			onBrightnessChanged(touchY, deltaY);
		}
	}

	private void initTapAnimator() {
		// The animator only serves as a 200 ms timer: reaching its last value, 2, posts the
		// message that resolves the taps.
		holdAnimator = ValueAnimator.ofInt(0, 2);
		holdAnimator.setDuration(200);
		holdAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int v = (int) animation.getAnimatedValue();
				if (v == 2) {
					// 延时
					tapHandler.sendEmptyMessage(1);
				}
			}
		});
	}

	private void registerTap() {
		// 记录点击
		tapCount++;
		// 开启窗口判决双击
		if (tapWindowOpen) {
			// Only the first tap starts the window; later taps inside it only raise the count.
			// Example: two taps 150 ms apart leave the count at 2, so onDoubleTap fires when the
			// window ends.
			holdAnimator.start();
			tapWindowOpen = false;
		}
	}

	public void initTouchSlop(Context context) {
		// Also builds the tap animator, so both constructors must call this before any touch
		// arrives.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		initTapAnimator();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final float touchX = ev.getX();
		final float touchY = ev.getY();
		// On DOWN these deltas use the -1 origin from the previous release, but that branch does
		// not read them.
		final float deltaX = touchX - downX;
		final float deltaY = touchY - downY;
		// Children get the event first; gestures are only read from events they did not consume.
		boolean result = super.dispatchTouchEvent(ev);
		if (!result) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN: // 手指按下事件
					onTouchDown(ev.getX(), ev.getY());
					gestureStatus = VideoPlayerGestureView.GestureStatus.BEGIN;
					downX = ev.getX();
					downY = ev.getY();
					onGestureBegin();
					break;
				case MotionEvent.ACTION_MOVE: // 手指滑动事件
					if (gestureStatus == VideoPlayerGestureView.GestureStatus.BEGIN
							|| gestureStatus == VideoPlayerGestureView.GestureStatus.IDLE) {
						// 识别手势
						final float fixDeltaX = Math.abs(deltaX);
						final float fixDeltaY = Math.abs(deltaY);

						// Example: slop 24, dx 30 and dy 10 give SEEKING; dx 10 and dy 30 choose a
						// vertical type instead.
						if (fixDeltaX > touchSlop && fixDeltaX > fixDeltaY) {
							gestureStatus = VideoPlayerGestureView.GestureStatus.SEEKING;
						} else if (fixDeltaY > touchSlop && fixDeltaY > fixDeltaX) {
						    // A vertical swipe starting within 20 px of the top is swallowed and
						    // stays in BEGIN, so a later move can still turn it into a seek.
						    if (downY > 20f) {
                                // Example: on a 1080 px wide view a press at x = 300 controls
                                // brightness and one at x = 800 controls volume.
                                if (downX < getWidth() / 2.0) {
                                    gestureStatus = VideoPlayerGestureView.GestureStatus.BRIGHTNESS;
                                } else {
                                    gestureStatus = VideoPlayerGestureView.GestureStatus.AUDIO;
                                }
                            } else {
                                return true;
                            }
						}
					}

					// Once a type is fixed later moves keep it even if the direction changes,
					// since classification only runs in BEGIN or IDLE.
					dispatchGesture(touchX, deltaX, touchY, deltaY);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					lastX = ev.getX();
					lastY = ev.getY();
					// With double tap on, a release that ended no swipe is only counted. The single or double callback
					// fires later from tapHandler, after onGestureEnd and the IDLE reset.
					if (doubleTapEnabled) {
						// A press that turned into a swipe has left BEGIN, so it is not counted as
						// a tap.
						if (gestureStatus == VideoPlayerGestureView.GestureStatus.BEGIN
								|| gestureStatus == VideoPlayerGestureView.GestureStatus.IDLE) {
							registerTap();
						}
					} else {
						onSingleTap(gestureStatus, ev.getX(), ev.getY());
					}

					// Subclasses receive the final gesture type and total deltas before the reset
					// to IDLE.
					onGestureEnd(gestureStatus, deltaX, deltaY);
					gestureStatus = VideoPlayerGestureView.GestureStatus.IDLE;
					downX = -1;
					downY = -1;
					break;
			}
		}
		// Always true, so this view keeps receiving the rest of the touch stream.
		return true;
	}
}
