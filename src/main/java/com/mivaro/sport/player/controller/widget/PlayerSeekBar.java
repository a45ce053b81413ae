/*
 * Player seek bar that tracks whether its thumb is being touched and converts dp to pixels.
 * dispatchTouchEvent sets thumbFocused on a press and clears it on release or cancel, then hands
 * the event to the normal seek bar handling. setThumbFocus sets the same flag from outside and
 * posts a redraw. The drawing and progress overrides pass straight through to the superclass.
 */
package com.mivaro.sport.player.controller.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 播放器进度条类
 */
public class PlayerSeekBar extends AppCompatSeekBar {

	private Paint paint;

	private int sidePadding;
	private int thumbPadding;
	private boolean thumbFocused = false;

	public PlayerSeekBar (Context context) {
		super(context);
		initialize();
	}

	public PlayerSeekBar (Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public PlayerSeekBar (Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize();
	}

	private void initialize () {
		// getSeekBarWidth subtracts this padding from both sides, e.g. a 1080 px view at density
		// 3.0 gives 1080 − 2 × 48 = 984.
		sidePadding = dpToPx(16);
		thumbPadding = dpToPx(1.0F);

		initPaint();
	}

	private void initPaint () {

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		

	}

	private int getSeekBarWidth () {
		return getWidth() - sidePadding * 2;
	}

	public int dpToPx (float dp) {
		float density = getDensity();
		// Adding 0.5 before truncating rounds to the nearest pixel: 1dp at density 2.75 gives
		// 3.25, which becomes 3.
		return (int) (density * dp + 0.5f);
	}

	public int dpToPx (int dp) {
		float density = getDensity();
		return (int)(dp * density + 0.5f);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		// getAction is compared without masking, so multi-touch pointer events that carry a
		// pointer index match no case and leave the flag unchanged.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN://按下事件
				thumbFocused = true;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				thumbFocused = false;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
		}
		// The event is always passed on, so tracking the flag never consumes a touch.
		return super.dispatchTouchEvent(event);
	}

	public float getDensity () {
		return getContext().getResources().getDisplayMetrics().density;
	}

	@Override
	protected synchronized void onDraw (Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public synchronized void setProgress (int progress) {
		super.setProgress(progress);
	}

	public void setThumbFocus (boolean focused) {
		thumbFocused = focused;
		// postInvalidate can be called from any thread, unlike invalidate.
		postInvalidate();
	}
}
