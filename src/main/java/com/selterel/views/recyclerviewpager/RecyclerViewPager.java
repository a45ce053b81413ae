package com.selterel.views.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The served RecyclerViewPager, with the inertia switch the gift pages set (with inertia a fling
 * may run over several pages, without it a fling moves one page) and page listeners under the
 * gift pages' names.
 */
public class RecyclerViewPager extends com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager {

    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inverted: inertia true allows multi-page flings, and false limits a fling to one page.
     */
    public void setInertia(boolean inertia) {
        setSinglePageFling(!inertia);
    }

    /**
     * Hears the page the pager settles on.
     */
    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    /**
     * Each call adds a new wrapper, so adding one listener twice reports each change twice.
     */
    public void addOnPageChangedListener(final OnPageChangedListener listener) {
        addOnPageChangedListener(new com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                listener.onPageChanged(oldPosition, newPosition);
            }
        });
    }
}
