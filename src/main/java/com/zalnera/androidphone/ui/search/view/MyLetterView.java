/*
 * Vertical strip of letters that turns a finger position into a letter index, highlights that
 * letter and reports it to one listener. dispatchTouchEvent maps the touch y across the padded
 * height, stores selectedIndex and invalidates. onDraw then paints each letter in its own row,
 * with the selected one red and bold. Leaving the strip or lifting the finger resets the selection
 * and sends '*' with a y of -1.
 */
package com.zalnera.androidphone.ui.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

public class MyLetterView extends View{

	/**
	 * Static, so every instance shares it; both the touch mapping and the drawing use its length
	 * as the row count.
	 */
	private static char [] letters={};
	private OnTouchingLetterListener listener;
	/**
	 * Index of the highlighted letter, or -1 when none is highlighted.
	 */
	private int selectedIndex = -1;
	private Paint paint;
	private Paint.FontMetrics fontMetrics;

	public MyLetterView(Context context) {
		this(context, null);
	}

	public MyLetterView(Context context, AttributeSet attrs){
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(
			DisplayUtil.dip2px(getContext(), 13));
		fontMetrics = paint.getFontMetrics();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final float y = ev.getY();
		final float x = ev.getX();
		OnTouchingLetterListener listener = this.listener;
		final int letterHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		final int letterIndex;
		// A touch outside the bounds or the padded band ends the selection at once, whatever the
		// action, and the event is still consumed.
		if (x < 0 || x > getWidth() || y < getPaddingTop() || y > getHeight()-getPaddingBottom()) {
			selectedIndex = -1;
			if (listener != null) {
				listener.onTouchingLetterChanged('*',-1f);
			}
			invalidate();
			return true;
		}
		// Scales the offset inside the padded band to a row: with a 260 px band, a touch 130 px
		// below the top padding and 10 letters gives (130 / 260) * 10 = 5.
		letterIndex = (int) ((y - getPaddingTop()) / letterHeight * letters.length);
		switch(ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (listener != null && letterIndex >= 0 && letterIndex < letters.length) {
				listener.onTouchingLetterChanged(letters[letterIndex],y);
				selectedIndex = letterIndex;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (listener != null && letterIndex >= 0 && letterIndex < letters.length) {
				listener.onTouchingLetterChanged(letters[letterIndex],y);
				selectedIndex = letterIndex;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			selectedIndex = -1;
			if (listener != null) {
				listener.onTouchingLetterChanged('*',-1f);
			}
			invalidate();
			break;
		}
		// Returning true keeps this view the target for the rest of the gesture, so MOVE and UP
		// events keep arriving.
		return true;
	}

	public int getLetterHeight(){
		final int letterHeight = getHeight() - getPaddingBottom() - getPaddingTop();
		return letterHeight/letters.length;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setBackgroundResource(R.drawable.myletterview_bg);
		final int width = getWidth();
		final int letterHeight = getLetterHeight();
		for (int i = 0; i < letters.length; i++) {
			// The paint is shared by all rows, so colour and bold are reset for each letter before
			// the selected one overrides them.
			paint.setColor(getResources().getColor(R.color.item_subtitle));
			paint.setFakeBoldText(false);
			if (i == selectedIndex) {
				paint.setColor(getResources().getColor(R.color.live_dred));
				paint.setFakeBoldText(true);
			}
			// Centres the glyph horizontally by subtracting half its measured width from the
			// middle of the view.
			final float xPos = width/2 - paint.measureText(String.valueOf(letters[i]))/2f;
			// fontMetrics.top is negative, so subtracting it puts the baseline far enough below
			// the row top for the tallest glyph to fit.
			final float yPos = letterHeight * i + getPaddingTop() + (-fontMetrics.top);
			canvas.drawText(String.valueOf(letters[i]), xPos, yPos, paint);
		}
	}
	
	public void setOnTouchingLetterChangedListener(OnTouchingLetterListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Receives the touched letter and the raw touch y, or '*' and -1 when the touch ends or leaves
	 * the strip.
	 */
	public interface OnTouchingLetterListener {
		public void onTouchingLetterChanged(char letter,float y);
	}
}
