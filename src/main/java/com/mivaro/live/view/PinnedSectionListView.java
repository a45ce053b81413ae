package com.mivaro.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose section rows (the rows whose view type the adapter calls pinned) stay at the top
 * while their section scrolls; the next section's row pushes the pinned one up.
 */
public class PinnedSectionListView extends ListView {

    /** An adapter that says which of its view types are section rows. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypeSectionPinned(int viewType);
    }

    /** The section row drawn at the top: its view, position and id. */
    static class PinnedSection {
        View view;
        int position;
        long id;
    }

    /**
     * Holds the last removed section, so its view goes back to the adapter as the convert view
     * when the next one is made.
     */
    PinnedSection recycleSection;
    PinnedSection pinnedSection;
    /**
     * Vertical shift of the pinned row, zero or negative: how far the next section row pushes it
     * up.
     */
    int translateY;

    private OnScrollListener delegateScrollListener;

    /** A fading shadow under the pinned row, shown unless turned off. */
    private GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x40000000, 0x00000000});
    private boolean shadowVisible = true;

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedSection(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set on super, because the override below only stores the caller's listener. This one
        // forwards to that listener before updating the pin.
        super.setOnScrollListener(scrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(scrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        delegateScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        destroyPinnedShadow();
        super.setAdapter(adapter);
    }

    boolean isPinned(int position) {
        ListAdapter adapter = getAdapter();
        // Only a PinnedSectionListAdapter pins rows, and positions outside the adapter never
        // count.
        return adapter instanceof PinnedSectionListAdapter && position >= 0 && position < adapter.getCount()
                && ((PinnedSectionListAdapter) adapter).isItemViewTypeSectionPinned(adapter.getItemViewType(position));
    }

    /** The section row at or above the position, or -1. */
    int findSectionPosition(int position) {
        // Walks up one row at a time, so a long run without section rows costs one check per row.
        for (int i = position; i >= 0; i--) {
            if (isPinned(i)) {
                return i;
            }
        }
        return -1;
    }

    void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            destroyPinnedShadow();
            return;
        }
        int section = findSectionPosition(firstVisibleItem);
        if (section < 0) {
            destroyPinnedShadow();
            return;
        }
        // The pinned copy is rebuilt only when the section changes; the same section keeps its
        // measured view.
        if (pinnedSection == null || pinnedSection.position != section) {
            destroyPinnedShadow();
            createPinnedShadow(section);
        }
        translateY = 0;
        // Only the first section row below the top one counts. Example: the pinned row is 40 px
        // high and the next section row's top is at 25, so translateY is -15 and the pinned row is
        // drawn 15 px up.
        for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount; i++) {
            if (isPinned(i)) {
                // Children are indexed from the first visible row, not by adapter position.
                View next = getChildAt(i - firstVisibleItem);
                int bottom = pinnedSection.view.getHeight();
                if (next != null && next.getTop() < bottom) {
                    translateY = next.getTop() - bottom;
                }
                break;
            }
        }
        invalidate();
    }

    /** Makes the pinned copy of the section row at the position. */
    void createPinnedShadow(int position) {
        PinnedSection section = recycleSection != null ? recycleSection : new PinnedSection();
        recycleSection = null;
        View view = getAdapter().getView(position, section.view, this);
        // Exactly the list's width inside its padding; the height is whatever the row wants.
        int ws = MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(), MeasureSpec.EXACTLY);
        int hs = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(ws, hs);
        // Laid out at the origin; dispatchDraw places it by shifting the canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        translateY = 0;
        section.view = view;
        section.position = position;
        section.id = getAdapter().getItemId(position);
        pinnedSection = section;
    }

    void destroyPinnedShadow() {
        if (pinnedSection != null) {
            recycleSection = pinnedSection;
            pinnedSection = null;
        }
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    /** Makes the pinned row again, e.g. once the list has its size. */
    void recreatePinnedShadow() {
        destroyPinnedShadow();
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            updatePinnedSection(getFirstVisiblePosition(), getChildCount());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedSection != null && pinnedSection.view != null) {
            canvas.save();
            // Drawn after the rows, so over them, inside the list padding and shifted by
            // translateY.
            canvas.translate(getListPaddingLeft(), getListPaddingTop() + translateY);
            pinnedSection.view.draw(canvas);
            if (shadowVisible) {
                int height = pinnedSection.view.getHeight();
                shadow.setBounds(0, height, pinnedSection.view.getWidth(),
                        height + (int) (8 * getResources().getDisplayMetrics().density));
                shadow.draw(canvas);
            }
            canvas.restore();
        }
    }
}
