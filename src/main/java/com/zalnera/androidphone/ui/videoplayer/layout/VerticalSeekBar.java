/*
 * Turns the platform's horizontal seek bar into a vertical one. onSizeChanged hands the parent
 * class swapped width and height, and onDraw rotates the canvas, so the inherited drawing runs
 * along the view's height. Touch and D-pad handling are replaced: touches map the finger's y
 * position straight to progress, and arrow keys are renamed so that vertical keys move the bar.
 * Progress and tracking changes go to a SeekChangeListener set through setOnSeekBarChangeListener.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

public class VerticalSeekBar extends AbsSeekBar {
	private boolean inverted = false; // 反转-进度下端为100%

	// *
	// * 拖拽进度条接口
	// *
	public interface SeekChangeListener {
		void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

		void onStopTrackingTouch(VerticalSeekBar seekBar);

		void onStartTrackingTouch(VerticalSeekBar seekBar);
	}

	private SeekChangeListener listener;

	public VerticalSeekBar(Context context) {
		this(context, null);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Positions the thumb along the bar in the rotated frame. offsetX comes in as the bar length
	 * and is reused as the thumb's start: tw minus the thumb width plus twice the thumb offset,
	 * times scale. Passing Integer.MIN_VALUE as gap keeps the thumb's current top and bottom.
	 */
	private void layoutThumb(int offsetX, Drawable thumb, float scale, int gap) {
		int offsetY;
		int tw = offsetX - getPaddingLeft() - getPaddingRight();
		int thumbWidth = thumb.getIntrinsicWidth();
		int thumbHeight = thumb.getIntrinsicHeight();
		offsetX = (int) ((tw - thumbWidth + 2 * getThumbOffset()) * scale);
		if (gap == Integer.MIN_VALUE) {
			Rect oldBounds = thumb.getBounds();
			gap = oldBounds.top;
			offsetY = oldBounds.bottom;
		} else {
			offsetY = gap + thumbHeight;
		}
		thumb.setBounds(offsetX, gap, offsetX + thumbWidth, offsetY);
	}

	/**
	 * Maps the touch y to a fraction of max. When not inverted, with height 200 and no padding, y
	 * = 50 gives (200-50)/200 = 0.75, so max 100 yields 75. A touch above the top padding stays at
	 * 1.0, and one below the bottom padding becomes 0.
	 */
	private void updateProgressFromTouch(MotionEvent event) {
		int h = getHeight();
		int height = h - getPaddingBottom() - getPaddingTop();
		int y = (int) event.getY(); // 触摸Y坐标
		float a = 1.0f;
		// When inverted, the same y = 50 gives 50/200 = 0.25.
		if (inverted) {
			if (y <= h - getPaddingBottom()) { // ↑↓在可滑动范围之内
				a = y >= getPaddingTop() ? (float) y / (float) height : 0.0f;
			}
		} else {
			if (y >= getPaddingTop()) { // ↑↓在可滑动范围之内
				a = y <= h - getPaddingBottom() ? (float) (height - y) / (float) height : 0.0f;
			}
		}
		this.setProgress((int) (a * getMax()));
	}

	/**
	 * Called on moves so that a scrolling parent does not take over the drag.
	 */
	private void disallowParentIntercept() {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	void notifyStartTracking() {
		if (this.listener != null) {
			this.listener.onStartTrackingTouch(this);
		}
	}

	void notifyStopTracking() {
		if (this.listener != null) {
			this.listener.onStopTrackingTouch(this);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Only key-down events are remapped and re-dispatched to this view; every other action
		// returns false.
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			KeyEvent e2;
			// When inverted, up becomes left and down becomes right; otherwise up becomes right
			// and down becomes left. Left and right become down and up in both cases, and the
			// parent class's horizontal key handling then moves the bar.
			if (inverted) {
				switch (e.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
					e2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					e2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					e2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					e2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
					break;
				default:
					e2 = new KeyEvent(KeyEvent.ACTION_DOWN, e.getKeyCode());
					break;
				}
			} else {
				switch (e.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
					e2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					e2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					e2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					e2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
					break;
				default:
					e2 = new KeyEvent(KeyEvent.ACTION_DOWN, e.getKeyCode());
					break;
				}
			}
			return e2.dispatch(this);
		}

		return false;
	}

	/**
	 * Spec sizes from the latest onMeasure, which onDraw uses to shift the rotated canvas back
	 * into view.
	 */
	private int measuredWidth;
	private int measuredHeight;

	@Override
	protected void onDraw(Canvas c) {
		// Rotate the canvas so the horizontal seek bar is drawn vertically
		if (inverted) {
			// Each rotation is paired with a translate that moves the rotated content back onto
			// the view.
			c.rotate(90F);
			c.translate(0, -measuredWidth);
		} else {
			c.rotate(-90F);
			c.translate(-measuredHeight, 0);
		}
		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(int w, int h) {
		// Uses the spec sizes as given, whatever the spec mode.
		this.measuredHeight = MeasureSpec.getSize(h);
		this.measuredWidth = MeasureSpec.getSize(w);
		setMeasuredDimension(this.measuredWidth, this.measuredHeight);
	}

	private Drawable thumbDrawable;

	/**
	 * Lays out the thumb using the view height as the bar length, since the bar runs vertically,
	 * then reports the current progress to the listener.
	 */
	void onProgressRefresh(float scale, boolean fromUser) {
		Drawable thumb = this.thumbDrawable;
		if (thumb != null) {
			layoutThumb(getHeight(), thumb, scale, Integer.MIN_VALUE);
			invalidate();
		}
		if (listener != null) {
			listener.onProgressChanged(this, getProgress(), fromUser);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldw, oldh); // Parent's ^h^ is our actual w
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!this.isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			notifyStartTracking();
			updateProgressFromTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			updateProgressFromTouch(event);
			disallowParentIntercept();
			break;
		case MotionEvent.ACTION_UP:
			updateProgressFromTouch(event);
			notifyStopTracking();
			setPressed(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			notifyStopTracking();
			setPressed(false);
			break;
		}
		return true;
	}

	public void setOnSeekBarChangeListener(SeekChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Keeps its own reference to the thumb because onProgressRefresh lays it out.
	 */
	@Override
	public void setThumb(Drawable thumb) {
		this.thumbDrawable = thumb;
		super.setThumb(thumb);
	}

}
