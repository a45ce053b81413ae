package com.selterel.tga.clean.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a list or grid: spaceDp between neighbouring items, edgeHorizontalDp left of the
 * first and right of the last column, edgeVerticalDp above the first and below the last row.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final float spaceDp;
    private final float edgeHorizontalDp;
    private final float edgeVerticalDp;

    public ItemSpaceDecoration(int spanCount, float spaceDp, float edgeHorizontalDp, float edgeVerticalDp) {
        // At least one column, so the modulo and last-row sums below never divide by zero.
        this.spanCount = Math.max(1, spanCount);
        this.spaceDp = spaceDp;
        this.edgeHorizontalDp = edgeHorizontalDp;
        this.edgeVerticalDp = edgeVerticalDp;
    }

    /**
     * A single column with horizontalDp at its sides and verticalDp between the rows.
     */
    public ItemSpaceDecoration(float horizontalDp, float verticalDp) {
        // With one column the item is both first and last column, so both sides get horizontalDp;
        // rows are spaced by verticalDp, with no top or bottom edge.
        this(1, verticalDp, horizontalDp, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        int count = state.getItemCount();
        int column = position % spanCount;
        // First position of the last row. For 3 columns and 8 items: 7 - 7 % 3 = 6, so positions 6
        // and 7 get the bottom edge.
        int lastRowStart = count - 1 - (count - 1) % spanCount;
        // Inner sides each get half the space, so two neighbours add up to spaceDp.
        outRect.left = px(column == 0 ? edgeHorizontalDp : spaceDp / 2, density);
        outRect.right = px(column == spanCount - 1 ? edgeHorizontalDp : spaceDp / 2, density);
        // Rows after the first get the full space on top; the bottom stays 0 except on the last
        // row, so gaps are not doubled.
        outRect.top = px(position < spanCount ? edgeVerticalDp : spaceDp, density);
        outRect.bottom = position >= lastRowStart ? px(edgeVerticalDp, density) : 0;
    }

    private static int px(float dp, float density) {
        // Rounded, so 4dp at density 2.625 gives 11px.
        return Math.round(dp * density);
    }
}
