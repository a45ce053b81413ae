package com.selterel.coreviews.recyclerview.adapter;

import com.selterel.coreviews.loadmore.RecyclerLoadMoreHelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.selterel.views.recycler.adapter.LayoutProvider;

/**
 * List adapter of a paged list, whose owner loads the next page on request; the load-more helper
 * shows its footer while more pages can come and hides it when there are none.
 */
public abstract class LoadMoreAdapter<T> extends BaseRecyclerAdapter<T>
        implements RecyclerLoadMoreHelper.AdapterLoadMoreListener {

    /**
     * onNoMoreData is what LoadMoreHelper passes on when its helper reports loading finished.
     */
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

    @Override
    public void enableLoadMore() {
        // The load-more state shows only through the footer. This adapter keeps no flag of its
        // own.
        showFooter();
    }

    @Override
    public void disableLoadMore() {
        hideFooter();
    }
}
