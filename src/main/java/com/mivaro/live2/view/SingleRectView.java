/*
 * Draws a single-colored bar with one flat end and one semicircular end. The constructor reads
 * from attributes which end is flat. onMeasure records the size it is given, and onDraw builds the
 * outline path from that stored size on every draw.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidphone.sport.R;

public class SingleRectView extends View {

    private Paint paint;

    private int viewWidth;
    private int viewHeight;

    private boolean leftAligned;

    public SingleRectView(Context context) {
        this(context, null);
    }

    public SingleRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SigleRectAttr);
        // Attribute value 0, which is also the default when the attribute is absent, puts the
        // round end on the right; any other value puts it on the left.
        leftAligned = typedArray.getInt(R.styleable.SigleRectAttr_leftorright,0) == 0;

        initPaint(context);
    }

    private void initPaint(Context context) {

        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_c8ff7701));
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Path path = new Path();
        if (leftAligned) {

            // For width 200 and height 40: the top edge runs to x = 180, the half circle fills the
            // box from x = 160 to 200, and the bottom edge runs back to x = 0. The arc starts at
            // -90 degrees, exactly where the top edge ends, so no extra segment joins them.
            path.moveTo(0, 0);
            path.lineTo(viewWidth - viewHeight / 2, 0);
            path.arcTo(new RectF(viewWidth - viewHeight, 0, viewWidth, viewHeight), -90, 180);
            path.lineTo(0, viewHeight);
            path.close();
        } else {

            // Mirror of the first branch: the bottom edge runs from the right to x = height / 2,
            // then a half circle sweeps from 90 degrees through the left side to the top.
            path.moveTo(viewWidth, viewHeight);
            path.lineTo(viewHeight / 2, viewHeight);
            path.arcTo(new RectF(0, 0, viewHeight, viewHeight), 90, 180);
            path.lineTo(viewWidth, 0);
            path.close();
        }

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width and height are taken straight from the specs whatever their mode, so wrap_content
        // ends up as the full size the parent offers.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);

        int h = MeasureSpec.getSize(heightMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);

        viewWidth = w;
        viewHeight = h;
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
