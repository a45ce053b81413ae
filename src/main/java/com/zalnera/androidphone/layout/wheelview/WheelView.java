/*
 * Builds a vertical stack of rows, one for each visible position around the current item, asking
 * the adapter for every row on each rebuild. setAdapter, setVisibleItems, setCurrentItem and the
 * adapter's change observer all end in rebuild, which drops every child and adds the rows again.
 * Touch drags add up in pixels and turn into whole rows using the first child's height, and each
 * row moves the current item by one through setCurrentItem, which clamps the index and tells the
 * changing listener. The scroll listener hears a start on the first move of a gesture and a finish
 * when the gesture ends.
 */
package com.zalnera.androidphone.layout.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidphone.layout.wheelview.adapter.WheelTextAdapter;

/**
 * A picker wheel: shows its visible items around the current one, which sits in the middle; a drag
 * up or down moves the current item a row at a time.
 */
public class WheelView extends LinearLayout {
    private WheelTextAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private OnWheelScrollListener scrollListener;
    private OnWheelChangingListener changingListener;
    /**
     * Y of the previous touch event, so each move adds only its own step to dragDistance.
     */
    private float lastY;
    /**
     * Pixels dragged but not yet turned into a whole row; the remainder carries over between
     * moves.
     */
    private float dragDistance;
    /**
     * True from the first move of a gesture until its end, so the started and finished callbacks
     * fire once each.
     */
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(WheelTextAdapter adapter) {
        this.adapter = adapter;
        adapter.setChangeObserver(new Runnable() {
            @Override
            public void run() {
                // Same clamp as in setAdapter, so a shrunken list never leaves the index past its
                // end; an empty list gives 0.
                if (currentItem >= adapter.getItemsCount()) {
                    currentItem = Math.max(0, adapter.getItemsCount() - 1);
                }
                rebuild();
            }
        });
        // Clamp to the last item: with 3 items and currentItem 7, it becomes 2.
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Moves to the item; animation is not drawn, the wheel shows the item at once. */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // With 10 items, -3 becomes 0 and 12 becomes 9; the listener and rebuild run only when the
        // index really changes.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            if (changingListener != null) {
                changingListener.onChanging(this, old, index);
            }
            rebuild();
        }
    }

    public void setOnScrollListener(OnWheelScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnWheelChangingListener(OnWheelChangingListener listener) {
        changingListener = listener;
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // With visibleItems 5, half is 2 and rows currentItem-2 to currentItem+2 are asked for; 4
        // also gives 5 rows. Indices below 0 or past the end go to the adapter as they are, and a
        // null row becomes an empty spacer one row high so the current item stays in the middle.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View row = adapter.getItem(i, null, this);
            if (row == null) {
                row = new View(getContext());
                row.setMinimumHeight(rowHeight());
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Uses the first child's laid-out height; with no child or before layout it falls back to
     * 40dp, e.g. 120 px at density 3.
     */
    private int rowHeight() {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        int height = first == null ? 0 : first.getHeight();
        return height > 0 ? height : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragDistance = 0;
                // Keeps the parent from taking over the gesture, and returning true claims it so
                // the following move and up events arrive here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    if (scrollListener != null) {
                        scrollListener.onScrollingStarted(this);
                    }
                }
                dragDistance += event.getY() - lastY;
                lastY = event.getY();
                // Whole rows, truncated toward zero: with 40 px rows, 95 px gives 2 rows and 15 px
                // stays; -50 px gives -1 and -10 px stays.
                int rows = (int) (dragDistance / rowHeight());
                if (rows != 0) {
                    dragDistance -= rows * rowHeight();
                    // A downward drag (positive) moves to an earlier item, an upward drag to a
                    // later one.
                    setCurrentItem(currentItem - rows);
                }
                return true;
            // Up, cancel and any other action end the gesture.
            default:
                if (scrolling) {
                    scrolling = false;
                    if (scrollListener != null) {
                        scrollListener.onScrollingFinished(this);
                    }
                }
                return true;
        }
    }
}
