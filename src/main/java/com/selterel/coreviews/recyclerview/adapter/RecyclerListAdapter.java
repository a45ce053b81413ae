package com.selterel.coreviews.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.selterel.views.recycler.adapter.LayoutProvider;

/**
 * The adapter a paged list screen shows its items with.
 */
public abstract class RecyclerListAdapter<T> extends LoadMoreAdapter<T> {

    protected RecyclerListAdapter(Context context, int layoutId, RecyclerView.LayoutManager layoutManager) {
        // Takes either one row layout for all rows, or a LayoutProvider that picks a layout per
        // view type.
        super(context, layoutId, layoutManager);
    }

    protected RecyclerListAdapter(Context context, LayoutProvider<T> layoutProvider, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutProvider, layoutManager);
    }
}
