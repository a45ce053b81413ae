/*
 * Flow layout that places children left to right and starts a new row when the next child would
 * pass the right padding. onMeasure and onLayout repeat the same wrapping walk. onMeasure uses it
 * to add up row heights into the view's height, and onLayout uses it to position each child, so
 * any change to the wrapping rule must be made in both.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p/>
 * 自定义Tags展示控件
 * <p/>
 **/
public class TagsView extends ViewGroup {

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int width = getWidth();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int childHeightMax = 0;

        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View view = getChildAt(i);
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            // After this step, paddingLeft holds the x of the current child's right edge, not a
            // padding.
            paddingLeft += childWidth;
            if (childHeight > childHeightMax) {
                childHeightMax = childHeight;
            }

            // On overflow, the child opens a new row at the left padding, the row top moves down
            // by the tallest height seen so far, and the new row's maximum starts from this
            // child's height.
            if (paddingLeft > width - getPaddingRight()) {
                paddingLeft = getPaddingLeft() + childWidth;
                paddingTop += childHeightMax;
                childHeightMax = childHeight;
            }

            // The left edge is derived back from the right edge, e.g. a right edge of 150 and a
            // width of 60 place the child at 90..150.
            view.layout(paddingLeft - childWidth, paddingTop, paddingLeft, paddingTop + childHeight);

        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算自身的宽高和子元素的宽高
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = 0;

        int childHeightMax = 0;

        // 累计的内容高度，包含上下内边距
        int contentHeight = getPaddingTop() + getPaddingBottom();

        int paddingLeft = getPaddingLeft();

        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {

            View view = getChildAt(i);

            // Zero specs are UNSPECIFIED, so each child takes its natural size whatever the parent
            // width; a child wider than the row is not shrunk.
            view.measure(0, 0);

            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();

            paddingLeft += childWidth;

            if (childHeight > childHeightMax) {
                childHeightMax = childHeight;
            }

            if (paddingLeft > measureWidth - getPaddingRight()) {
                paddingLeft = getPaddingLeft() + childWidth;
                contentHeight += childHeightMax;
                childHeightMax = childHeight;
            }
        }

        // The loop adds a row's height only when it wraps, so the last row is added here. For
        // example, padding 8+8 with rows 30 and 20 tall gives 16+30+20 = 66.
        measureHeight = childHeightMax + contentHeight;

        // The width is always the full size from the spec, whatever its mode.
        setMeasuredDimension(measureWidth, measureHeight);
    }


}
