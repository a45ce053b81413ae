/*
 * Draws a page indicator: a rounded track in one color, with one rounded segment in another color
 * marking the current position. setCount stores the number of items and asks for a new layout,
 * because under a wrap-content width (AT_MOST) the width is count times the segment width.
 * setPosition only redraws, since the size does not change. Nothing is drawn while count is below
 * 2.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidphone.sport.R;
import com.mivaro.sports.modulepublic.utils.ScreenUtils;

public class IndicatorView extends View {

    private int count;

    private int position;

    private int measuredWidth;

    private int measuredHeight;

    /**
     * Segment width in pixels; init replaces this 15 with 15dp converted to pixels.
     */
    private int itemWidth = 15;

    private Paint paint;

    public IndicatorView(Context context) {
        super(context);
        init(context);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        itemWidth = ScreenUtils.dp2px(context, 15.0F);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int getmCount() {
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With zero or one item there is nothing to switch between, so the view stays blank.
        if (count < 2) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        paint.setColor(getResources().getColor(R.color.color_e0));
        // A corner radius of half the height turns both ends into semicircles; integer division
        // drops the half pixel for odd heights.
        canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2, height / 2, paint);
        paint.setColor(getResources().getColor(R.color.color_f85d27));
        // The segment starts at position times itemWidth: if itemWidth is 30px, position 2 covers
        // 60 to 90.
        canvas.drawRoundRect(new RectF(position * itemWidth, 0, position * itemWidth + itemWidth, height), height / 2, height / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        measuredWidth = width;
        measuredHeight = height;

        // Only AT_MOST is replaced; EXACTLY and UNSPECIFIED keep the spec size, and the height
        // always keeps the spec size. With count 4 and 30px items the width becomes 120.
        if (widthModel == MeasureSpec.AT_MOST) {
            measuredWidth = itemWidth * count;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }
}
