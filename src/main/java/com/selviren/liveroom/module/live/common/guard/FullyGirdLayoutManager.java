/*
 * Measures a RecyclerView grid at the full size of its content, so the list grows with its items
 * instead of scrolling inside a fixed box. onMeasure walks every adapter position and has
 * measureScrapChild write a child's size plus margins into the shared mMeasuredDimension array. It
 * adds one cell for each row or column start along the main axis and takes the cross axis from the
 * first item. Only an EXACTLY parent spec replaces the computed size.
 */
package com.selviren.liveroom.module.live.common.guard;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGirdLayoutManager extends GridLayoutManager {
    /**
     * Scratch result of measureScrapChild, with width at index 0 and height at index 1, margins
     * included; it is reused for every item, so a skipped or failed measure leaves the previous
     * values in place.
     */
    private int[] mMeasuredDimension = new int[2];

    public FullyGirdLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGirdLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // Child specs take this manager's padding off the incoming spec and follow the
                    // item's layout width and height, the same way ViewGroup measures its own
                    // children.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    //最后一定要记得放入缓存
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            // Horizontal grids fill columns of span rows, so the width grows by one cell each time
            // i starts a new column: 10 items with span 4 add a cell at i = 0, 4 and 8, three
            // widths in all.
            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width = width + mMeasuredDimension[0];
                }
                // The cross-axis size comes from item 0 alone, taken as one cell times the rows
                // in use (span, or fewer when there are fewer items).
                if (i == 0) {
                    height = mMeasuredDimension[1] * Math.min(span, count);
                }
            } else {
                // Vertical grids add one cell height at each row start in the same way, and the
                // width is item 0's width.
                if (i % span == 0) {
                    height = height + mMeasuredDimension[1];
                }
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // No case has a break, so EXACTLY falls through into the empty cases; AT_MOST keeps the
        // content width even when it is larger than widthSize.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }
}
