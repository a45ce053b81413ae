package com.selterel.coreviews.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * List adapter of one row layout, filled in convert.
 */
public abstract class QuickRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    protected QuickRecyclerAdapter(Context context, int layoutId, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutId, layoutManager);
    }

    @Override
    protected abstract void convert(RecyclerViewHolder holder, int position, T item);
}
