/*
 * Lets the core views' recycler adapter take a per-row-type provider and a second convert
 * signature. The view-type constructor goes through a private one, so a single TypeBridge can be
 * handed to the superclass and then pointed back at this adapter. When convert(BaseViewHolder) is
 * called, it casts the holder and calls bindItem, whose default calls the empty
 * convert(RecyclerViewHolder). A subclass overrides whichever of these it needs. createHolder
 * always builds this package's RecyclerViewHolder, and that is what keeps the cast valid.
 */
package com.selterel.coreviews.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selterel.basecomponent.adapter.AdapterListeners;
import com.selterel.coreviews.adapter.base.BaseViewHolder;
import com.selterel.views.recycler.adapter.LayoutProvider;

/**
 * List adapter whose rows come from one layout, or from the layout of each row's view type when
 * a ViewTypeProvider is set. A subclass fills a row in bindItem, or in convert, and may adapt the
 * list's layout manager (span sizes) to its rows.
 */
public abstract class BaseRecyclerAdapter<T> extends com.selterel.coreviews.adapter.base.BaseRecyclerAdapter<T> {

    /**
     * With the view-type constructor, every layout and view-type lookup reads this field through
     * TypeBridge, so it must be non-null whenever the list asks for rows.
     */
    protected ViewTypeProvider<T> viewTypeProvider;

    protected BaseRecyclerAdapter(Context context, int layoutId, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutId, layoutManager);
    }

    protected BaseRecyclerAdapter(Context context, ViewTypeProvider<T> viewTypeProvider,
                                  RecyclerView.LayoutManager layoutManager) {
        this(context, new TypeBridge<T>(), viewTypeProvider, layoutManager);
    }

    /**
     * The bridge is made in the public constructor so it can be passed to super(). Its adapter
     * field is only filled after super returns, so a lookup made from inside the superclass
     * constructor would find it null.
     */
    private BaseRecyclerAdapter(Context context, TypeBridge<T> bridge, ViewTypeProvider<T> viewTypeProvider,
                                RecyclerView.LayoutManager layoutManager) {
        super(context, bridge, layoutManager);
        bridge.adapter = this;
        this.viewTypeProvider = viewTypeProvider;
    }

    /**
     * Reads the adapter's provider when asked, so a subclass may set it after construction.
     */
    private static class TypeBridge<T> implements LayoutProvider<T> {
        /**
         * Assigned once, right after the superclass constructor returns.
         */
        BaseRecyclerAdapter<T> adapter;

        @Override
        public int getLayoutId(int viewType) {
            return adapter.viewTypeProvider.getLayoutResId(viewType);
        }

        @Override
        public int getViewType(int position, T item) {
            return adapter.viewTypeProvider.getViewType(position, item);
        }
    }

    @Override
    protected RecyclerView.LayoutManager adaptLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // A null layout manager is passed through as-is, so configureLayoutManager never receives
        // null.
        return layoutManager == null ? null : configureLayoutManager(layoutManager);
    }

    /**
     * Lets a subclass adapt the list's layout manager (e.g. span sizes) to its rows.
     */
    protected RecyclerView.LayoutManager configureLayoutManager(RecyclerView.LayoutManager layoutManager) {
        return layoutManager;
    }

    @Override
    protected com.selterel.coreviews.recyclerview.adapter.RecyclerViewHolder createHolder(View itemView) {
        // Always this package's RecyclerViewHolder, so the cast in convert below holds for every
        // holder this adapter creates.
        return new RecyclerViewHolder(itemView);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, T item) {
        // A subclass that overrides bindItem replaces this whole path, and its typed convert is
        // then only called if it calls super.
        bindItem((RecyclerViewHolder) holder, position, item);
    }

    protected void bindItem(RecyclerViewHolder holder, int position, T item) {
        // Default path from bindItem to the typed hook; it does nothing unless
        // convert(RecyclerViewHolder) is overridden.
        convert(holder, position, item);
    }

    protected void convert(RecyclerViewHolder holder, int position, T item) {
    }

    public void setOnItemClickListener(final AdapterListeners.OnItemClickListener listener) {
        // A null listener is passed on as null rather than wrapped, so it clears the click
        // handling.
        setOnItemClickListener(listener == null ? null : new com.selterel.views.recycler.adapter.BaseAdapter2.OnItemClickListener() {
            @Override
            public void onAdapterItemClick(View view, int position) {
                listener.onItemClick(view, position);
            }
        });
    }
}
