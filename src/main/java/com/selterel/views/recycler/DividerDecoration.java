/*
 * Draws a solid coloured rectangle under each item of a RecyclerView and reserves the same height
 * below every item so the line has room. getItemOffsets adds dividerHeight of bottom space per
 * item. onDraw, which runs before the items themselves are drawn, paints each rectangle into that
 * space, starting at the child's bottom edge plus its bottom margin.
 */
package com.selterel.views.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selterel.utils.common.ScreenUtil2;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final static int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Paint paint;
    private Drawable divider;
    private int leftOffset = 0;//左边偏移
    private int rightOffset = 0;//右边偏移
    private int dividerHeight = 2;//分割线高度

    public DividerDecoration(Context context, float dividerHeight, int color) {
        this(context, 0, 0, dividerHeight, color);
    }

    /**
     * The offsets and height go through ScreenUtil2.dip2px once here, and the results are used
     * directly as canvas pixel coordinates when drawing.
     */
    public DividerDecoration(Context context, int leftOffset, int rightOffset, float dividerHeight, int color) {
        this.leftOffset = ScreenUtil2.dip2px(context, leftOffset);
        this.rightOffset = ScreenUtil2.dip2px(context, rightOffset);
        this.dividerHeight = ScreenUtil2.dip2px(context, dividerHeight);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    //绘制分割线
    private void drawDividers(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + dividerHeight;
            if (paint != null) {
                // The left and right offsets shrink only the drawn line, not the reserved space:
                // with no parent padding, a 1080 pixel wide list and offsets of 30 pixels, the
                // line spans x 30 to 1050.
                canvas.drawRect(left + leftOffset, top, right - rightOffset, bottom, paint);
            } else if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom space, the last one included.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

}
