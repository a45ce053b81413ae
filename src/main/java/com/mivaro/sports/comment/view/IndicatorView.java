/*
 * Draws a pill-shaped page indicator from two color resources: a rounded track filling the view
 * and a highlighted segment itemWidth wide at the selected position. setCount stores the page
 * count and requests layout, because a wrap-content width depends on it. setPosition stores the
 * position and redraws. Nothing is drawn below two pages.
 */
package com.mivaro.sports.comment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.util.DisplayUtil2;

public class IndicatorView extends View {
    private Paint paint;
    private int position;
    /**
     * Overwritten in init with 15dp converted to pixels, since both constructors call init.
     */
    private int itemWidth = 15;
    private int count;
    private int width;
    private int height;

    /**
     * This constructor is used when the view is created in code; it runs the same init.
     */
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
        itemWidth = DisplayUtil2.dpToPx(context,15);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int getmCount() {
        return count;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Example: with a 15dp itemWidth, position 2 highlights from 30dp to 45dp. The radius
        // height / 2 rounds the ends, and the locals here shadow the width and height fields.
        if (count >= 2){
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            paint.setColor(getResources().getColor(R.color.color_e0));
            RectF rectFBg = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rectFBg, height / 2, height / 2, paint);
            paint.setColor(getResources().getColor(R.color.color_f85d27));
            RectF rectFPlay = new RectF(itemWidth * position, 0, itemWidth * position + itemWidth, height);
            canvas.drawRoundRect(rectFPlay, height / 2, height / 2, paint);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        width = widthSpecSize;
        height = heightSpecSize;
        // Only AT_MOST sizing uses count * itemWidth, so 3 pages give 45dp. Exact and unspecified
        // specs keep the given width, and height always keeps the spec size.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = itemWidth * count;
        }
        setMeasuredDimension(width, height);

    }

    public void setCount(int count){
        this.count = count;
        requestLayout();
    }

    public void setPosition(int i) {
        this.position = i;
        invalidate();
    }

}
