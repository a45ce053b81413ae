/*
 * RadioGroup that lays out its buttons left to right in wrapping rows. onMeasure pads and measures
 * each child at its natural size and sets the height from the row count. onLayout repeats the row
 * breaking against the actual width to place the children. A positive maxRows attribute makes
 * onMeasure report the height of a single row.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.selterel.tga.R;

public class RadioGroupWrap  extends RadioGroup {

    /**
     * Read from the maxRows attribute; the default of 0 means no limit.
     */
    private int maxRows = 0;

    public RadioGroupWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadioGroupWrap);
        maxRows = array.getInt(R.styleable.RadioGroupWrap_maxRows, 0);
        array.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final int width = r - l;
        int pl = 10;
        int childBottom = 0;
        int childTop = 0;
        int rows = 1;
        int x = pl;
        int space = 10;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            x += (childWidth + space);
            // x is the right end of the current child plus spacing; once it passes the width, the
            // child starts a new row.
            if (x > width) {
                x = childWidth + space;
                rows++;
            }
            // Row bottoms step by child height plus 10. With width 300 and 100 px children, the
            // first child sits at 10..110 and the second at 130..230. The third wraps (x 340 >
            // 300) to 10..110 on row 2.
            childBottom = rows * (childHeight + space);
            childTop = childBottom - childHeight;
            if (i == 0) {
                child.layout(x - childWidth - space, childTop, x - space, childBottom);
            } else {
                child.layout(x - childWidth, childTop, x, childBottom);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = 10;
        int paddingRight = 10;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        width = width - paddingLeft - paddingRight;
        int count = getChildCount();
        int xpos = 0;
        int ypos = 0;
        int childWidthSum = 0;
        int childHeightSum = 0;
        int moreX = 10;
        int moreY = 10;
        int rows = 1;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // This padding is forced onto every child before measuring and overrides any padding
            // set in XML.
            child.setPadding(10,5,10,5);
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            childWidthSum = child.getMeasuredWidth();
            childHeightSum = child.getMeasuredHeight();
            // Fit is checked against the width minus 20; the first child on a new row is counted
            // without its trailing spacing.
            int sizeX = xpos + (childWidthSum + moreX);
            if (sizeX > width){
                rows++;
                sizeX = childWidthSum;
            }
            xpos = sizeX;
            // When maxRows is set, rows is reset on every pass, so the height covers one row.
            if (maxRows > 0){
                rows = 1;
            }
            // The height comes from the last child measured: (its height + 10) * rows.
            ypos = (childHeightSum + moreY) * rows;
        }

        int widthSize = width;
        int heightSize = ypos;
        setMeasuredDimension(widthSize, heightSize);
    }
}
