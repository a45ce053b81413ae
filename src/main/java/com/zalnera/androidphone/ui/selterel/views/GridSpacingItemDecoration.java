/*
 * Puts horizontal gaps between the columns of a grid RecyclerView, splitting the spacing so every
 * column loses the same width. Top and bottom offsets are not set here.
 */
package com.zalnera.androidphone.ui.selterel.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount; // item column

        // spacing is shared between neighbouring columns, outer edges stay empty
        outRect.left = spacing * column / spanCount;
        // For example, 3 columns with 30 px spacing give left/right offsets of 0/20, 10/10 and
        // 20/0, so each item gives up 20 px.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
    }
}
