/*
 * Extends ViewPager so pages can be stacked on top of each other. It reorders child drawing around
 * a pivot index, reapplies the page transformer after a layout, and decides when a parent may take
 * over touch gestures. setPageTransformer keeps its own reference to the transformer.
 * transformPending is raised on attach, on setAdapter or by markTransformPending, and it makes the
 * next onLayout run the transformer once over every non-decor page. saveAnchorPosition records the
 * current item so that getCurrentRealPosition can shift later positions relative to it before
 * getChildDrawingOrder uses them.
 */
package com.zalnera.androidphone.layout.coverflow.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// 层叠ViewPager
public class OverlapViewPager extends ViewPager {

    private ViewPager.PageTransformer pageTransformer;
    /**
     * Raised whenever pages may need restyling. onLayout clears it after one transform pass, and
     * it skips the pass while the flag is down.
     */
    private boolean transformPending = true;
    
    /**
     * Current item captured by saveAnchorPosition. getCurrentRealPosition measures later items
     * against it.
     */
    private int anchorPosition = 0;

    public OverlapViewPager(Context context) {
        super(context);
    }

    public OverlapViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    // 数据实际变化与当前位置差异校准
    private int getCurrentRealPosition() {
        int visualCurrentPosition = getCurrentItem();

        int visualOffscreenPageLimit = getOffscreenPageLimit();
        // Only items past the offscreen limit, or at the limit and before the anchor, are shifted,
        // and the subtraction reduces to limit + (current - anchor). For example, limit 2, anchor
        // 4 and current 5 give 2 + 1 = 3. Current 3 with anchor 6 gives -1, which is clamped to 0
        // below. Any other item comes back unchanged.
        if (visualCurrentPosition > visualOffscreenPageLimit
                || visualCurrentPosition == visualOffscreenPageLimit && visualCurrentPosition < anchorPosition) {
            // 达到数值位置的校准
            visualCurrentPosition -= visualCurrentPosition
                    - (visualOffscreenPageLimit + (visualCurrentPosition - anchorPosition));
            if (visualCurrentPosition < 0) {
                visualCurrentPosition = 0;
            }
        }
        return visualCurrentPosition;
    }
    
    // 设置数据变化锚点（数值本身不能实际反应位置变化）
    public void saveAnchorPosition() {
        anchorPosition = getCurrentItem();
    }

    public void markTransformPending() {
        transformPending = true;
    }

    /**
     * Per-gesture tracking, reset on ACTION_DOWN: the down point, the previous point, and the
     * summed absolute horizontal and vertical travel.
     */
    private float downX;
    private float lastX;
    private float lastY;
    private float totalDeltaX;
    private float totalDeltaY;
    private float startX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event first claims the gesture from the parent, and the ACTION_MOVE handling below
        // may hand it back.
        getParent().requestDisallowInterceptTouchEvent(true);

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // save the ev x
            downX = ev.getX();
            lastX = ev.getX();
            lastY = ev.getY();
            totalDeltaX = 0;
            totalDeltaY = 0;
            startX = ev.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            float x = ev.getX();
            float y = ev.getY();
            float deltaX = x - lastX;
            float deltaY = y - lastY;
            totalDeltaX += Math.abs(deltaX);
            totalDeltaY += Math.abs(deltaY);
            lastX = x;
            lastY = y;
            // A gesture that starts within 100 px of the left edge is released to the parent on
            // every move.
            if (startX < 100) {
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            // Mostly vertical drags, judged on total travel so far, go to the parent.
            if (totalDeltaX < totalDeltaY) {
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            // this is the first view
            if (getCurrentItem() == 0) {
                // On the first page a leftward swipe, toward the next page, stays with the pager.
                // A rightward one, which the pager cannot follow, goes to the parent, and the
                // last-page branch mirrors this.
                if (x < downX) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // this is the last view
            } else if (getCurrentItem() == getAdapter().getCount() - 1) {
                if (x > downX) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // 照顾到前后移动的校准
    @Override
    protected int getChildDrawingOrder(int childCount, int j) {
        int visualCurrentPosition = getCurrentItem();

        // Draw slots before the pivot keep the superclass order, and from the pivot on the order
        // is reversed so the pivot child is drawn last, on top. With 5 children and pivot 2, slots
        // 0 to 4 map to superclass slots 0, 1, 4, 3, 2.
        int currentItemIndex = super.getChildDrawingOrder(childCount, j);
        final int currentItemRealIndex = getCurrentRealPosition();
        if (j >= currentItemRealIndex) {
            currentItemIndex = super.getChildDrawingOrder(childCount, childCount - 1 - (j - currentItemRealIndex));
        }

        return currentItemIndex;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        transformPending = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Skips the transform pass unless something marked it pending.
        if (!transformPending) {
            transformPending = false;
            return;
        }
        // With no stored transformer there is nothing to apply, so the flag is just cleared.
        if (pageTransformer == null) {
            transformPending = false;
            return;
        }

        int scrollX = getScrollX();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            if (lp.isDecor) {
                continue;
            }

            // The page's offset from the scroll origin, in page widths. With a client width of
            // 1000, a left of 2000 and a scrollX of 1000, it is 1.0, one page to the right.
            final float transformPos = (float) (child.getLeft() - scrollX) / getClientWidth();
            pageTransformer.transformPage(child, transformPos);
        }
        transformPending = false;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        transformPending = true;
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer pageTransformer) {
        super.setPageTransformer(reverseDrawingOrder, pageTransformer);
        // Kept locally because onLayout calls the transformer directly.
        this.pageTransformer = pageTransformer;
    }

}
