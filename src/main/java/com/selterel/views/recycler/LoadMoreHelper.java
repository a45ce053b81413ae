/*
 * Base for load-more detection on a view: holds the page size, threshold, enabled flag and
 * listener, and calls the subclass's init from its constructor once these are set.
 */
package com.selterel.views.recycler;

import android.view.View;

public abstract class LoadMoreHelper<T extends View> {
    protected T view;
    protected LoadMoreListener listener;
    protected int pageSize;
    protected float threshold;
    protected boolean enabled;

    public LoadMoreHelper(T view, int pageSize, float threshold) {
        this.view = view;
        this.pageSize = pageSize;
        this.threshold = threshold;
        this.enabled = true;
        // Runs before subclass field initializers, so init must not rely on subclass fields.
        init();
    }

    protected abstract void init();

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface LoadMoreListener {
        void onLoadMore();

        void onReachEnd();
    }
}
