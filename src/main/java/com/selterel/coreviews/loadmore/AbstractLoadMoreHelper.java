/*
 * Base for helpers that watch a scrolling view and call a LoadMoreListener. It holds the page
 * size, trigger ratio, listener and a has-more flag for subclasses to read, and it calls the
 * subclass's init() hook once during construction.
 */
package com.selterel.coreviews.loadmore;

import android.view.View;

public abstract class AbstractLoadMoreHelper<T extends View> {
    protected int pageSize;
    protected T view;
    protected float triggerRatio;
    protected LoadMoreListener listener;
    protected boolean hasMore;

    public AbstractLoadMoreHelper(T view, int pageSize, float triggerRatio) {
        this.view = view;
        this.pageSize = pageSize;
        this.triggerRatio = triggerRatio;

        hasMore = true;
        // init() runs inside this constructor, before any subclass field initializer or
        // constructor body, so subclass fields still hold their default values there.
        init();
    }

    protected abstract void init();

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * 内部接口
     * 加载更多的逻辑部分，判断完毕后，调用此接口的方法
     * 该接口本身不做任何加载的动作
     */
    public interface LoadMoreListener {
        /**
         * 调用该方法表示触发加载更多的逻辑，即需要真实加载更多数据
         */
        void onLoadMore();

        /**
         * 调用该方法表示加载完毕
         */
        void onLoadFinished();
    }

    /**
     * 外部接口
     * 设置是否还有更多
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
