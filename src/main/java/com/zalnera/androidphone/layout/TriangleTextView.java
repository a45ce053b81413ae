/*
 * Paints a colored right triangle in the top-left corner of a TextView and draws a white label
 * over it, then lets TextView draw its normal content on top. The color and label come from the
 * TriangleTextView styleable attributes or from the setters, and each setter triggers a repaint.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class TriangleTextView extends TextView {

	private int triangleColor;
	private Paint trianglePaint;
	private String text;
	private Paint textPaint;
	
	public TriangleTextView(Context context) {
		this(context, null);
	}
	
	public TriangleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleTextView);
        text = a.getString(0);
        // Defaults to 0, a fully transparent color, when the attribute is absent.
        triangleColor = a.getColor(1, 0);
        a.recycle();
		
		trianglePaint = new Paint();
		trianglePaint.setStyle(Paint.Style.FILL);
		
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
	}
	
	public void setColorAndText(int color, String cont) {
		text = cont;
		triangleColor = color;
	    invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// All geometry scales with the measured width: for a width of 100 the triangle spans
		// (0,0), (100,0) and (0,100), and the label is 35 px with its baseline at (28,45).
		int size=getMeasuredWidth();
		
		trianglePaint.setColor(triangleColor);
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(size, 0);
		path.lineTo(0, size);
		path.close();
		canvas.drawPath(path, trianglePaint);
		
		textPaint.setTextSize((int)(size * 0.35));
		if (text != null) {
			canvas.drawText(text, (int)(size * 0.28), (int)(size * 0.45), textPaint);
		}
        super.onDraw(canvas);
	}
	
	public void setBackground(int color) {
		triangleColor = color;
	    invalidate();
	}
	
	/**
	 * A String argument picks this overload, so it changes only the triangle label and not the
	 * text that TextView draws in super.onDraw.
	 */
	public void setText(String cont) {
		text = cont;
	    invalidate();
	}
}
