/*
 * Draws a triangle filled with the color_ff7701 resource color. Its flat edge runs along the top
 * of the view and its apex sits at the bottom centre. onMeasure records the measured width and
 * height, and onDraw reads those fields to build the path on every draw.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidphone.sport.R;

/**
 * 三角形view
 */
public class TriangleView extends View {
    /**
     * Created once in the constructor and reused for every draw.
     */
    private Paint paint;
    /**
     * Stays 0 until the first measure pass, so a draw before that produces a degenerate, empty
     * path.
     */
    private int width;
    private int height;

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain to this one, so the paint is initialised whichever
     * constructor is used.
     */
    public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_ff7701));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制path，三角形
        Path path = new Path();
        // For example, with width 20 and height 10 the points are (0,0), (20,0) and (10,10).
        // Integer division rounds an odd width down, so width 21 puts the apex at x = 10.
        path.moveTo(0,0);
        path.lineTo(width,0);
        path.lineTo(width/2,height);
        path.close();

        canvas.drawPath(path,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure mode is ignored and only the size is taken, so under wrap_content (AT_MOST)
        // the view fills all the space the parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width,height);
    }
}
