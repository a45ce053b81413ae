/*
 * Draws a circular arc that fills while the view is held and empties when it is released.
 * ACTION_DOWN posts a runnable that adds 15 degrees every 10 ms while pressed. That is 24 steps to
 * reach 360, and the run after that calls clickProgressCallBack. When the touch is released or
 * cancelled, another runnable takes 15 degrees away per step until progress falls below 1. Because
 * the steps are multiples of 15, it ends at 0. onDraw draws the sweep from progress, starting at
 * the left of the circle.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.callback.ViewClickListener;

public class AnimProgress extends View {
    private RectF arcRect = new RectF();
    private int animColor;
    private final int defaultColor = Color.argb(255, 4, 173, 246);

	private float animStrokeWidth;
	private int progress = 0;
	protected Paint paint;
	private boolean pressed = false;

	private ViewClickListener clickProgressCallBack;
	private int lastX = 0;
	private int lastY = 0;

	/**
	 * Resource lookups in field initializers run after the super constructor, so getResources() is
	 * available here.
	 */
	private final int defaultSize = getResources().getDimensionPixelSize(R.dimen.default_size);
	private final int defaultShortSize = getResources().getDimensionPixelSize(R.dimen.default_short_size);

    public AnimProgress(Context context) {
    	this(context, null);
    }

	public AnimProgress(Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
	}
	
    public AnimProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.AnimProgress, defStyle, 0);
        // Must run before initPaint, because the paint copies animColor and animStrokeWidth.
        applyAttributes(styledAttributes);
        styledAttributes.recycle();
        initPaint();
    }

	protected void initPaint() {
		paint = new TextPaint();
		paint.setColor(animColor);
		paint.setStrokeWidth(animStrokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
	}
	
	protected void applyAttributes(TypedArray styledAttributes){
		// Reads the colour at styleable index 1 and the stroke width at index 2, falling back to
		// defaultColor and defaultSize.
		animColor = styledAttributes.getColor(1, defaultColor);
		animStrokeWidth = styledAttributes.getDimension(2, defaultSize);
	}

	public int getAnimColor() {
		return animColor;
	}

	public Paint getAnimPaint() {
		return paint;
	}

	public float getAnimStrokeWidth() {
		return animStrokeWidth;
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float strokeWidth = getAnimStrokeWidth();
        // Radius is half the shorter side minus the stroke. For example, 200x100 with stroke 10
        // gives 50-10=40, then 3/4 of that is 30, so the square is (70,20)-(130,80) around the
        // centre (100,50).
        int radius = (int)((getWidth() > getHeight()? getHeight(): getWidth()) / 2 - strokeWidth);
        radius = radius*3/4;
        arcRect.set(getWidth()/2 - radius,
                getHeight()/2 - radius,
                getWidth()/2 + radius,
                getHeight()/2 + radius);
		// Starts at 180 degrees, which is the left side, and sweeps clockwise by progress degrees,
		// where 360 is a full ring.
		canvas.drawArc(arcRect, 180,  getProgress(),
				false, paint);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				pressed = true;
				final View self = this;
				// Reposts itself every 10 ms. The callback fires on the run that finds progress at
				// exactly 360, and the growth stops then or as soon as pressed is cleared.
				post(new Runnable() {
					public void run() {
						if (progress == 360) {
							if (clickProgressCallBack != null) {
								clickProgressCallBack.onViewClick(self);
							}
						}
						if (progress < 360 && pressed) {
							progress += 15;
							setProgress(progress);
							postDelayed(this, 10);
						}
					}
				});
				break; 
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				pressed = false;
				break; 
			}
			default:
				break;
		}

		// Runs for every event after the release, starting a runnable that drains progress 15
		// degrees per step while the view stays unpressed.
		if (!pressed && progress >= 1) {
			post(new Runnable() {
				public void run() {
					if (progress >= 1 && !pressed) {
						progress -= 15;
						setProgress(progress);
						postDelayed(this, 10);
					}
				}
			});
		}

		lastX = x;
		lastY = y;
		// Returning true for every event keeps this view receiving the rest of the gesture,
		// including the release that starts the drain.
		return true;
	}

	public void setAnimColor(int animColor) {
		this.animColor = animColor;
	}

	public void setAnimPaint(Paint paint) {
		this.paint = paint;
	}

	public void setAnimStrokeWidth(float animStrokeWidth) {
		this.animStrokeWidth = animStrokeWidth;
	}

	public void setClickProgressCallBack(ViewClickListener clickListener) {
		this.clickProgressCallBack = clickListener;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// Triggers a redraw, so onDraw shows the new sweep.
		invalidate();
	}

}
