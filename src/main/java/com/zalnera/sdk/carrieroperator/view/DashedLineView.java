/*
 * Draws a single dashed line along one edge of the view, taking its color and direction from the
 * dashedline styleable attributes. The constructors read the attributes once into the paint and
 * orientation fields. onDraw then strokes a path from the top-left corner using those fields.
 */
package com.zalnera.sdk.carrieroperator.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.utils.ScreenUtils;

public class DashedLineView extends View {
	private Paint paint = null;
	private Path path = null;
	private int orientation;
	private static final int DEFAULT_LINE_COLOR = Color.parseColor("#ff000000");
	private PathEffect pathEffect = null;

	public DashedLineView(Context context) {
		super(context, null);
		setCustomAttributes(null);
	}

	public DashedLineView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setCustomAttributes(attrs);
	}

	public DashedLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCustomAttributes(attrs);
	}

	/**
	 * Missing attributes fall back to opaque black and orientation 0, and the stroke width is
	 * fixed at 3dp. Any exception here is only printed, so construction still completes.
	 */
	private void setCustomAttributes(AttributeSet attrs) {
		try {
			TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.dashedline);
			int lineColor = a.getColor(R.styleable.dashedline_lineColor, DEFAULT_LINE_COLOR);
			orientation = a.getInt(R.styleable.dashedline_orientationSet, 0);
			paint = new Paint();
			path = new Path();
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(lineColor);
			paint.setStrokeWidth(ScreenUtils.dpToPx(getContext(), 3.0));
			paint.setAntiAlias(true);
			a.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		path.moveTo(0, 0);
		// Orientation 1 runs the line down the left edge to the view's height; any other value
		// runs it across the top edge to its width.
		if (orientation == 1) {
			 path.lineTo(0, getHeight());
		}else {
			path.lineTo(getWidth(), 0);
		}
		// Dashes and gaps are 7px each, with the pattern shifted by 1px.
		pathEffect = new DashPathEffect(new float[] {7,7, 7, 7 }, 1);
		paint.setPathEffect(pathEffect);
		canvas.drawPath(path, paint);
	}

}
