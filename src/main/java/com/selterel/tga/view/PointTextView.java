/*
 * TextView that, while showPoint is true (the default), draws a filled orange dot over its text
 * after the normal drawing pass. setmIsShowPoint switches the dot on or off and requests a redraw.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.selterel.tga.R;

public class PointTextView extends TextView {

    boolean showPoint = true;
    Paint pointPaint = new Paint();

    public PointTextView(Context context) {
        super(context);
    }

    public PointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi
    public PointTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showPoint) {
            // The paint settings are reapplied on every draw.
            pointPaint.setColor(getResources().getColor(R.color.orange));
            pointPaint.setStyle(Paint.Style.FILL);
            pointPaint.setAntiAlias(true);
            // The dot's center is 15 dp from the top and getX() + radius from the left, so it
            // shifts with the view's x position in its parent. The radius comes from gap_4dp.
            float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            float radius = getResources().getDimension(R.dimen.gap_4dp);
            canvas.drawCircle(getX() + radius, x, radius, pointPaint);
        }
    }

    public void setmIsShowPoint(boolean mIsShowPoint) {
        this.showPoint = mIsShowPoint;
        // postInvalidate allows this to be called from any thread.
        postInvalidate();
    }
}
