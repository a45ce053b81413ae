/*
 * Replaces SeekBar drawing so that the progress drawable is stretched to the whole content box and
 * the thumb is centred on the progress point. It takes the thumb and current progress drawable
 * from private framework fields by reflection. The reflection runs in every constructor and again
 * whenever the progress drawable is replaced. If those fields cannot be read, the stock drawing is
 * used.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AbsSeekBar;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.zalnera.android.util.LogUtils;

import java.lang.reflect.Field;

/**
 * 水平拖动条
 */
public class HorizontalSeekBar extends SeekBar {

	private Drawable thumbDrawable;
	private Drawable currentDrawable;

	public HorizontalSeekBar(Context context) {
		super(context);
		getMember();
	}

	public HorizontalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		getMember();
	}

	public HorizontalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getMember();
	}

	/**
	 * If either reflective lookup throws, the error is logged and any field not yet read stays
	 * null; a null currentDrawable makes onDraw fall back to super.onDraw.
	 */
	private synchronized void getMember() {
		try {
			Class<?> clazz = AbsSeekBar.class;
			Field field = clazz.getDeclaredField("mThumb");
			field.setAccessible(true);
			synchronized (field) {
				thumbDrawable = (Drawable) field.get(this);
			}

			clazz = ProgressBar.class;
			field = clazz.getDeclaredField("mCurrentDrawable");
			field.setAccessible(true);
			synchronized (field) {
				currentDrawable = (Drawable) field.get(this);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		if (currentDrawable == null) {
			super.onDraw(canvas);
		} else {
			if (currentDrawable != null) {
				int dw = 0;
				int dh = 0;

				// 不对drawable 参数不矫正处理，直接缩放到seekbar控件的实际大小
				dw = getWidth() - getPaddingRight() - getPaddingLeft();
				dh = getHeight() - getPaddingBottom() - getPaddingTop();

				currentDrawable.setBounds(0, 0, dw, dh);

				canvas.save();

				canvas.translate(getPaddingLeft(), getPaddingTop());
				currentDrawable.draw(canvas);

				canvas.restore();
			}

			if (thumbDrawable != null) {
				canvas.save();
				// thumb size
				int i = thumbDrawable.getIntrinsicWidth();
				int j = thumbDrawable.getIntrinsicHeight();
				// left of thumb at the progress position
				int k = (int) (1.0F
						* (getWidth() - getPaddingLeft() - getPaddingRight())
						* getProgress() / getMax());
				int l = 0;
				thumbDrawable.setBounds(k, l, k + i, j);

				// Translate the padding. For the x, we need to allow the
				// thumb to
				// draw in its extra space
				canvas.translate(getPaddingLeft() - i / 2, getPaddingTop());
				thumbDrawable.draw(canvas);
				canvas.restore();
			}
		}
	}

	/**
	 * The fields are read again so that onDraw uses the newly installed drawable rather than the
	 * old one.
	 */
	@Override
	public void setProgressDrawable(Drawable d) {
		super.setProgressDrawable(d);
		getMember();
	}
}
