/*
 * Fills its bounds with a downward-pointing triangle in a fixed color resource: the top edge spans
 * the full width and the apex sits at bottom center.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.sports.chat.R;

public class TriangleView extends View {

    private Paint paint;
    private int width;
    private int height;

    public TriangleView(Context context) {
       this(context,null);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_ff7701));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0,0);
        path.lineTo(width,0);
        // Apex at half width; for 20 by 10, the points are (0,0), (20,0) and (10,10).
        path.lineTo(width/2,height);
        path.close();
        canvas.drawPath(path,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the mode, so wrap_content fills the space offered.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        width = measureWidth;
        height = measureHeight;
        setMeasuredDimension(width,height);
    }
}
