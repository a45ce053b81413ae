/*
 * Draws the theme's list divider drawable as a strip under and a strip to the right of each
 * visible child. It reserves dividerSize pixels on each item's right and bottom, so the strips
 * land in that gap. onDraw paints both strips for every child before the items themselves are
 * drawn.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Strip thickness in raw pixels, not scaled by density.
     */
    private int dividerSize = 2;
    private static final int[] ATTRS = new int[]{ android.R.attr.listDivider };
    private Drawable divider;

    public ListDividerDecoration(Context context){
        // Reads android:listDivider from the context theme; the TypedArray is recycled once the
        // drawable is taken.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Span count for grid and staggered-grid managers, -1 for any other manager.
     */
    private int getSpanCount(RecyclerView parent){
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
        }else if(layoutManager instanceof  StaggeredGridLayoutManager){
            spanCount = ((StaggeredGridLayoutManager)layoutManager).getSpanCount();
        }
        return spanCount;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent){
        int childCount = parent.getChildCount();
        for(int i = 0;i<childCount;i++){
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            int left  = child.getLeft() - params.leftMargin;
            // Reaches dividerSize past the right margin so the horizontal strip also fills the
            // corner where it meets the vertical one. Example: a child spanning 0..100 with bottom
            // 50 and no margins gets bounds (0, 50, 102, 52).
            int right = child.getRight() + params.rightMargin + dividerSize;
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;
            divider.setBounds(left,top,right,bottom);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c,RecyclerView parent){
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The vertical strip runs from child top to bottom, just right of the right margin.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        state.getItemCount();
        int itempostion = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();

        // Every item gets the same 2 px right and bottom inset, whatever its position or span.
        outRect.set(0, 0, dividerSize, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }


}
