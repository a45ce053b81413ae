package com.selterel.coreviews.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.selterel.views.recycler.adapter.LayoutProvider;

/**
 * List adapter of a paged list, whose owner loads the next page on request.
 */
public abstract class LoadMoreAdapter<T> extends BaseRecyclerAdapter<T> {

    public interface OnLoadMoreListener {
        void onLoadMore();

        void onNoMoreData();
    }

    protected LoadMoreAdapter(Context context, int layoutId, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutId, layoutManager);
    }

    protected LoadMoreAdapter(Context context, LayoutProvider<T> layoutProvider, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutProvider, layoutManager);
    }
}
