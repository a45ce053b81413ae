package com.selterel.coreviews.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Recycler adapter of one row layout, filled in convert.
 */
public abstract class CommonRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    protected CommonRecyclerAdapter(Context context, int layoutId, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutId, layoutManager);
    }

    @Override
    protected abstract void convert(RecyclerViewHolder holder, int position, T item);
}
