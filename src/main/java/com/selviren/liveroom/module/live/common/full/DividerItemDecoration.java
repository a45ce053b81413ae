/*
 * Reserves space between RecyclerView children, and can draw into it, for a vertical list, a
 * horizontal list or a grid. The constructor reads the theme's listDivider drawable and validates
 * the mode. getItemOffsets reserves room below or to the right of each child, and onDraw paints
 * into that gap through drawVertical, drawHorizontal or both. A positive mDividerHeight overrides
 * the drawable's own size for the gap. The static factories swap in a transparent drawable, so
 * their dividers only add spacing; setDiverHeight also shrinks a grid's right or bottom padding by
 * the height.
 */
package com.selviren.liveroom.module.live.common.full;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single-attribute array for obtainStyledAttributes, so index 0 in the constructor reads
     * listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    /**
     * These three modes are the only values setOrientation accepts; anything else throws.
     */
    public static final int HORIZONTAL_LIST = 0;

    public static final int VERTICAL_LIST = 1;

    public static final int RECYCLER_GRID = 2;

    private Drawable mDivider;

    private int mOrientation;

    /**
     * 分割线高度
     */
    private int mDividerHeight = -1;

    public DividerItemDecoration(Context context, int orientation) {
        // The TypedArray is recycled right after reading because it is a pooled object that must
        // not be held.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        // An unknown orientation makes setOrientation throw IllegalArgumentException, so
        // construction fails here.
        setOrientation(orientation);
    }

    public final static RecyclerView.ItemDecoration defaultDecoration(Context context, @NonNull RecyclerView recyclerView) {
        // Passing -1 as the space selects the density-derived default height in
        // defaultOrientationDecoration.
        return DividerItemDecoration.defaultOrientationDecoration(context, recyclerView, -1, DividerItemDecoration.VERTICAL_LIST);
    }

    public final static RecyclerView.ItemDecoration defaultOrientationDecoration(Context context, @NonNull RecyclerView recyclerView, float space, int orientation) {
        DividerItemDecoration decoration = new DividerItemDecoration(context, orientation);
        decoration.setDiver(new ColorDrawable(Color.TRANSPARENT));
        // A negative space gives about 0.3 dp, rounded. At density 3.0, 0.3*3+0.5 = 1.4, which is
        // cast to 1 px; at density 1.0, 0.8 is cast to 0 px. A non-negative space is truncated to
        // whole pixels, for example 2.7 becomes 2.
        decoration.setDiverHeight((int) (space < 0 ? 0.3f * context.getResources().getDisplayMetrics().density + 0.5f : space), recyclerView);
        return decoration;
    }

    /**
     * Draws a vertical strip to the right of each attached child, spanning the parent's padded
     * height. The left edge includes the child's right margin and current translationX, so the
     * strip follows animated children.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin +
                    Math.round(ViewCompat.getTranslationX(child));
            // The strip's width is mDividerHeight minus the drawable's minimum width. For example,
            // height 3 with a minimum width of 0 spans from left to left+3.
            final int right = left + mDividerHeight - mDivider.getMinimumWidth();
            mDivider.setBounds(left, top, right, bottom);
            // Bounds are set for every child, but draw is called only when the layout manager is a
            // GridLayoutManager.
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                // In a vertical grid, children in the last column are skipped and get no right
                // divider on this pass.
                if (i % ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() == ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() - 1 && ((GridLayoutManager) parent.getLayoutManager()).getOrientation() == GridLayoutManager.VERTICAL) {
                    continue;
                }
                mDivider.draw(c);
            }
        }
    }

    /**
     * Draws a horizontal strip below each visible child, across the parent's padded width; null,
     * invisible or gone children get no strip.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (child == null || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            // For example, a child with bottom 100, bottom margin 4, no translation, height 3 and
            // a drawable minimum height of 0 gets bounds from 104 to 107.
            final int bottom = top + mDividerHeight - mDivider.getMinimumHeight();
            mDivider.setBounds(left, top, right, bottom);
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                // In a horizontal grid, children whose index lands on the last span are skipped.
                if (i % ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() == ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() - 1 && ((GridLayoutManager) parent.getLayoutManager()).getOrientation() == GridLayoutManager.HORIZONTAL) {
                    continue;
                }
                mDivider.draw(c);
            }
        }
    }

    /**
     * Space is reserved only at the bottom for a vertical list, at the right for a horizontal
     * list, and at both for a grid. A positive mDividerHeight sets the size; otherwise the
     * drawable's minimum size (lists) or intrinsic size (grid) is used.
     */
    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            if (mDividerHeight > 0) {
                outRect.set(0, 0, 0, mDividerHeight > 0 ? mDividerHeight : mDivider.getMinimumHeight());
            } else {
                outRect.set(0, 0, 0, mDivider.getMinimumHeight());
            }
        } else if (mOrientation == HORIZONTAL_LIST) {
            if (mDividerHeight > 0) {
                outRect.set(0, 0, mDividerHeight > 0 ? mDividerHeight : mDivider.getMinimumWidth(), 0);
            } else {
                outRect.set(0, 0, mDivider.getMinimumWidth(), 0);
            }
        } else {
            if (mDividerHeight > 0) {
                // Grid example: height 4 with a drawable whose minimum width and height are 0
                // reserves 4 px on the right and 4 px at the bottom of every child.
                outRect.set(0, 0, mDividerHeight > 0 ? mDividerHeight - mDivider.getMinimumWidth() : mDividerHeight, mDividerHeight > 0 ? mDividerHeight - mDivider.getMinimumHeight() : mDividerHeight);
            } else {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // onDraw paints beneath the children. The grid mode runs both passes so each cell can get
        // a bottom and a right strip.
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else if (mOrientation == HORIZONTAL_LIST) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
            drawHorizontal(c, parent);
        }
    }

    public void setDiver(Drawable diver) {
        this.mDivider = diver;
    }

    /**
     * The height is stored even when recyclerView is null; only a grid layout manager gets its
     * padding adjusted.
     */
    public void setDiverHeight(int height, RecyclerView recyclerView) {
        this.mDividerHeight = height;

        if (recyclerView == null) {
            return;
        }

        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            if (((GridLayoutManager) recyclerView.getLayoutManager()).getOrientation() == GridLayoutManager.VERTICAL) {
                // A vertical grid loses right padding equal to the height, a horizontal one loses
                // bottom padding. Each call subtracts again, so right padding 10 with height 1
                // becomes 9 after one call and 8 after two.
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight() - mDividerHeight, recyclerView.getPaddingBottom());
            } else {
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom() - mDividerHeight);
            }

        }
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST && orientation != RECYCLER_GRID) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }
}
