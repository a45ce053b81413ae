/*
 * A RecyclerView subclass whose setAdapter wraps any non-null adapter in a LoadMoreAdapter, which
 * can append one footer row inflated from a footer layout. The wrapper passes item count, view
 * types, holder creation and binding through to the wrapped adapter, and adds one extra position
 * with view type -1 only while its footer state is 0. Observers registered on the wrapper are also
 * registered on the wrapped adapter, so the caller's change notifications reach the RecyclerView
 * directly. A scroll listener is attached at construction, and its callbacks only call the base
 * implementations.
 */
package com.zalnera.androidphone.ui.shortvideo.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidphone.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadMoreRecyclerView2 extends RecyclerView {

    /**
     * Wraps another adapter; while the footer state is 0 an extra footer item
     * (view type -1) is appended after the wrapped items.
     */
    private static class LoadMoreAdapter extends Adapter {

        private Adapter wrappedAdapter;
        /**
         * Starts at 1, so no footer row exists until this becomes 0, the only value that adds one.
         */
        private int footerState = 1;

        private boolean loadMoreEnabled;

        LoadMoreAdapter(Adapter adapter,boolean loadMoreEnabled) {
            wrappedAdapter =  adapter;
            this.loadMoreEnabled = loadMoreEnabled;
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
            wrappedAdapter.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // Mirrors registration so that an adapter which has been swapped out stops sending
            // events to this RecyclerView.
            super.unregisterAdapterDataObserver(observer);
            wrappedAdapter.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {

            int count = wrappedAdapter.getItemCount();
            // For example, 10 wrapped items with state 0 give 11, and the footer sits at position
            // 10.
            return footerState == 0 ? (count + 1) : count;
        }

        @Override
        public int getItemViewType(int position) {
            // With 10 items and state 0, position 10 returns -1. A wrapped adapter that uses -1 as
            // its own view type would receive footer holders from onCreateViewHolder while state
            // is 0.
            if (footerState == 0
                    && position == getItemCount() -1) {
                return -1;
            }
            return wrappedAdapter.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (footerState != 0
                    || position == getItemCount() - 1) {

                wrappedAdapter.onBindViewHolder(holder,position);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (footerState == 0
                    && viewType == -1) {

                // Inflated with attachToRoot false because the RecyclerView attaches item views
                // itself.
                return new FooterViewHolder(LayoutInflater.
                        from(parent.getContext())
                        .inflate(R.layout.app_pull_listview_footer, parent,false));
            }

            return wrappedAdapter.onCreateViewHolder(parent,viewType);
        }
    }

    private static class FooterViewHolder extends ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * SOURCE retention means the annotation is dropped at compile time and only marks int
     * parameters for readers and tools.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadStatus {}

    public void setLoadStatus( @LoadStatus int status) {

    }

    public LoadMoreRecyclerView2(Context context) {
        this(context,null);
    }

    public LoadMoreRecyclerView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The shorter constructors chain here, so each instance adds the scroll listener exactly once.
     */
    public LoadMoreRecyclerView2(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initScrollListener();
    }

    /**
     * Passing null clears the adapter without wrapping, and a wrapped adapter is always created
     * with load-more enabled.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // A non-null adapter is wrapped every time, so getAdapter() returns the LoadMoreAdapter,
        // not the caller's adapter.
        super.setAdapter(adapter == null ? null : new LoadMoreAdapter(adapter,true));
    }

    private void initScrollListener() {
        // Both callbacks only delegate to the base listener and add no behaviour.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


}
