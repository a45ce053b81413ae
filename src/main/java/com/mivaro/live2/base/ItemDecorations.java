package com.mivaro.live2.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing and divider lines between the rows of the match pages' lists.
 */
public class ItemDecorations {

    /** Leaves space pixels below every row but the last. */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With 5 items, rows 0 to 3 get the space and row 4 gets none. Without an adapter,
            // last is -1.
            int last = parent.getAdapter() == null ? -1 : parent.getAdapter().getItemCount() - 1;
            outRect.set(0, 0, 0, position == last ? 0 : space);
        }
    }

    /** Draws a grey line of the given height below every row. */
    public static class DividerDecoration extends RecyclerView.ItemDecoration {
        private final int height;
        private final Paint paint = new Paint();

        public DividerDecoration(int height) {
            this.height = height;
            paint.setColor(0xFFE5E5E5);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every row, the last included, reserves the line's height below it.
            outRect.set(0, 0, 0, height);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Drawn into that reserved strip, across the list's width inside its padding. It
                // sits under the rows, since onDraw runs before they are drawn.
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + height, paint);
            }
        }
    }
}
