package com.mivaro.sports.comment.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same space around every cell of the emoji grid: left, top, right and bottom.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public GridSpacingDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell gets all four gaps, so neighbours are right plus left apart while the outer
        // edge gets only one gap.
        outRect.set(left, top, right, bottom);
    }
}
