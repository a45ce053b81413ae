/*
 * Lays the adapter's item views out vertically as a window around the current item, and rebuilds
 * that window from scratch whenever the adapter, the visible count or the current item changes.
 * Each item view that is built gets a click handler that wraps setCurrentItem between the scroll
 * listeners' start and finish calls. setCurrentItem in turn rebuilds the window and then tells the
 * change listeners the old and the new index.
 */
package com.mivaro.sports.modulepublic.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker of the adapter's items: shows up to the visible count of items around the
 * current one; tapping an item makes it current.
 */
public class WheelView extends LinearLayout {

    private int visibleItems = 5;
    private int currentItem;
    private WheelViewAdapter adapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // When the new adapter has fewer items than the current index, the index moves to its last
        // item, or to 0 for an empty adapter; the change listeners are not told.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range values are clamped to the adapter's items.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        // When clamping leaves the index where it was, there is no rebuild and no change
        // notification.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // The window is rebuilt before the listeners run, so they already see the new views in
        // place.
        rebuild();
        for (OnWheelChangedListener l : changingListeners) {
            l.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        adapter.clearItemViews();
        int count = adapter.getItemsCount();
        // The window starts half the visible count above the current item, but never before 0, and
        // it is not pulled back near the end. With 10 items, 5 visible and current 7 it shows
        // 5..9; with current 9 it shows only 7..9. An empty adapter gives last = -1 and no views.
        int first = Math.max(0, currentItem - visibleItems / 2);
        int last = Math.min(count - 1, first + visibleItems - 1);
        for (int i = first; i <= last; i++) {
            final int index = i;
            View item = adapter.getItem(i, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scroll listeners fire even when the tapped item is already current,
                    // because setCurrentItem returns early only after this start call.
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(WheelView.this);
                    }
                    setCurrentItem(index);
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(WheelView.this);
                    }
                }
            });
            addView(item);
        }
    }
}
