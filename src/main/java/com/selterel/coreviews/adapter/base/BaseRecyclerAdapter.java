package com.selterel.coreviews.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selterel.coreviews.recyclerview.adapter.RecyclerListAdapter;
import com.selterel.coreviews.recyclerview.adapter.RecyclerViewHolder;
import com.selterel.views.recycler.adapter.LayoutProvider;

/**
 * Paged list adapter whose rows are held by BaseViewHolder and filled in convert.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerListAdapter<T> {

    protected BaseRecyclerAdapter(Context context, int layoutId, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutId, layoutManager);
    }

    protected BaseRecyclerAdapter(Context context, LayoutProvider<T> layoutProvider, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutProvider, layoutManager);
    }

    @Override
    protected RecyclerViewHolder createHolder(View itemView) {
        // Convert below casts to BaseViewHolder. An override of createHolder must therefore return
        // a BaseViewHolder.
        return new BaseViewHolder(itemView);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, int position, T item) {
        // Rows reach subclasses only through the BaseViewHolder overload.
        convert((BaseViewHolder) holder, position, item);
    }

    protected void convert(BaseViewHolder holder, int position, T item) {
    }
}
