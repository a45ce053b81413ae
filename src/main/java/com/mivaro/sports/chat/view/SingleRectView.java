/*
 * Fills a bar that has one flat end and one semicircular end, in a color resource; the leftorright
 * attribute picks which end is flat.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.sports.chat.R;

public class SingleRectView extends View {

    private int width;
    private int height;
    private boolean leftAligned;
    private Paint paint;

    public SingleRectView(Context context) {
        this(context,null);
    }

    public SingleRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SingleRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.SigleRectAttr);

        // 0, also the default when unset, gives a flat left end and a round right end; any other
        // value mirrors the shape.
        int side = a.getInt(R.styleable.SigleRectAttr_leftorright,0);

        if(side == 0)
            leftAligned =true;
        else
            leftAligned = false;

        init(context);
    }

    private void init(Context context){
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_c8ff7701));
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();

        if(leftAligned){
            path.moveTo(0,0);
            // Example for width 100 and height 40: the top edge runs to x 80, then the arc in the
            // 60..100 square rounds the right end.
            path.lineTo(width -height/2,0);
            path.arcTo(new RectF(width - height,0, width,height), -90, 180);
            path.lineTo(0,height);
            path.close();
        }else {
            // Mirrored: from bottom-right along the bottom, the left arc sweeps up, then the path
            // returns along the top.
            path.moveTo(width, height);
            path.lineTo(height / 2, height);
            path.arcTo(new RectF(0, 0, height, height), 90, 180);
            path.lineTo(width, 0);
            path.close();
        }

        canvas.drawPath(path,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes as given and ignores the modes, so wrap_content takes the full size
        // the parent offers.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        width = measureWidth;
        height = measureHeight;
        setMeasuredDimension(width,height);
    }
}
