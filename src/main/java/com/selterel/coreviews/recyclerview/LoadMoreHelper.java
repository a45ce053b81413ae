package com.selterel.coreviews.recyclerview;

import android.support.v7.widget.RecyclerView;

import com.selterel.coreviews.loadmore.RecyclerLoadMoreHelper;
import com.selterel.coreviews.recyclerview.adapter.LoadMoreAdapter;

/**
 * Asks a list's owner for the next page as the list nears its end, and tells it when there is
 * no more.
 */
public class LoadMoreHelper extends RecyclerLoadMoreHelper {

    public LoadMoreHelper(RecyclerView view, int pageSize, float triggerRatio) {
        super(view, pageSize, triggerRatio);
    }

    public void setOnLoadMoreListener(final LoadMoreAdapter.OnLoadMoreListener listener) {
        // A null listener clears the helper's listener. The helper's onLoadFinished reaches the
        // owner as onNoMoreData.
        setListener(listener == null ? null : new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }

            @Override
            public void onLoadFinished() {
                listener.onNoMoreData();
            }
        });
    }
}
