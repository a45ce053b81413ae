/*
 * Offsets grid cells: every child gets the full spacing below and half of it on its left and
 * right, except that layout position 0 gets no left offset and position spanCount - 1 gets no
 * right offset. The checks use the absolute position, so only the first row's edge cells count as
 * edges; with spacing 20 and 4 columns, position 4 still gets a left offset of 10.
 */
package com.selterel.livecore.gift.giftlist;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.bottom = spacing;
        if (parent.getChildLayoutPosition(view) == spanCount - 1) {
            outRect.right = 0;
        } else {
            outRect.right = spacing / 2;
        }
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = 0;
        } else {
            outRect.left = spacing / 2;
        }

    }
}
