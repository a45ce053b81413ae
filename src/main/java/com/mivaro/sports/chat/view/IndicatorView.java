/*
 * Draws a rounded track with one highlighted segment that marks the current page of a carousel.
 * Each page takes itemWidth pixels. setCount triggers a new measure, since a wrap_content width is
 * count times itemWidth, while setPosition only redraws and moves the highlight to position times
 * itemWidth.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.comment.util.DisplayUtil2;

/**
 * 轮播条目指示器
 */

public class IndicatorView extends View {

    /**
     * Width and height from the last onMeasure; onDraw reads getMeasuredWidth and
     * getMeasuredHeight instead of these.
     */
    private int measuredWidth;

    private int measuredHeight;

    /**
     * Number of pages; it sets the wrap_content width and decides whether anything is drawn at
     * all.
     */
    private int count;

    /**
     * Zero-based page index, not clamped to count.
     */
    private int position;

    /**
     * Every constructor runs init, which sets itemWidth from 15 dp and creates paint.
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
        itemWidth = DisplayUtil2.dpToPx(context, 15);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int getmCount() {
        return count;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Nothing is drawn for fewer than two pages. Every constructor runs init, so paint is
        // never null here.
        if (count < 2) {
            return;
        }
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();

        paint.setColor(getResources().getColor(R.color.color_e0));
        final RectF oval3 = new RectF(0, 0, measuredWidth, measuredHeight);
        // A radius of half the height rounds both ends of the track into semicircles.
        canvas.drawRoundRect(oval3, measuredHeight / 2, measuredHeight / 2, paint);

        paint.setColor(getResources().getColor(R.color.color_f85d27));
        // The highlight is one itemWidth wide; example: with itemWidth 45 and position 2 it covers
        // x 90 to 135.
        final RectF oval31 = new RectF(position * itemWidth, 0, position * itemWidth + itemWidth, measuredHeight);
        canvas.drawRoundRect(oval31, measuredHeight / 2, measuredHeight / 2, paint);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int rawWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int wmode = MeasureSpec.getMode(widthMeasureSpec);

        final int rawHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int hmode = MeasureSpec.getMode(heightMeasureSpec);

        measuredWidth = rawWidth;
        measuredHeight = rawHeight;

        // Only a wrap_content width comes from the page count, e.g. 4 pages times 45 px is 180 px;
        // exact widths and the height come straight from the spec.
        if (wmode == MeasureSpec.AT_MOST) {
            measuredWidth = itemWidth * count;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setCount(int data) {
        this.count = data;
        // requestLayout rather than invalidate, because the measured width depends on count.
        requestLayout();
    }

    public void setPosition(int data) {
        this.position = data;
        invalidate();
    }

}
