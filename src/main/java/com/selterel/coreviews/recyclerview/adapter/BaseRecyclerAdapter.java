/*
 * Builds each row's holder on top of the one the superclass creates, and binds rows through a
 * single typed hook. createItemViewHolder lets the superclass inflate the view. It keeps that
 * holder unchanged only for the header and footer types while those views exist, and wraps every
 * other row's item view in a holder from createHolder. bindItem then casts to RecyclerViewHolder
 * and calls convert. The remaining public methods are aliases for the superclass's list and footer
 * methods.
 */
package com.selterel.coreviews.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.coreviews.recyclerview.ItemClickSupport;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;
import com.selterel.views.recycler.adapter.LayoutProvider;

import java.util.List;

/**
 * The core views' list adapter: the views' header-and-footer adapter with rows held by
 * RecyclerViewHolder and filled in convert.
 */
public abstract class BaseRecyclerAdapter<T> extends HeaderFooterAdapter<T> {

    public interface OnItemClickListener extends ItemClickSupport.OnItemClickListener {
    }

    protected BaseRecyclerAdapter(Context context, int layoutId, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutId, layoutManager);
    }

    protected BaseRecyclerAdapter(Context context, LayoutProvider<T> layoutProvider, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutProvider, layoutManager);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.createItemViewHolder(parent, viewType);
        // Holders for the view types tied to headerView and footerView are returned as the
        // superclass built them, and only while those views are set.
        if ((viewType == 99930 && headerView != null) || (viewType == 99931 && footerView != null)) {
            return holder;
        }
        // Every other row gets a new holder around the same inflated item view, so a subclass
        // chooses the holder class by overriding createHolder.
        BaseViewHolder row = createHolder(holder.itemView);
        row.setParent(parent);
        return row;
    }

    protected RecyclerViewHolder createHolder(View itemView) {
        return new RecyclerViewHolder(itemView);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, T item) {
        // This cast relies on createItemViewHolder having wrapped every row that is not a header
        // or footer in a RecyclerViewHolder.
        convert((RecyclerViewHolder) holder, position, item);
    }

    protected void convert(RecyclerViewHolder holder, int position, T item) {
    }

    public void setOnItemClickListener(final ItemClickSupport.OnItemClickListener listener) {
        // A null listener is passed on unwrapped, which clears the click handling instead of
        // installing a wrapper.
        setOnItemClickListener(listener == null ? null : new com.selterel.views.recycler.adapter.BaseAdapter2.OnItemClickListener() {
            @Override
            public void onAdapterItemClick(View view, int position) {
                listener.onItemClick(view, position);
            }
        });
    }

    public void setItems(List<? extends T> items) {
        setData(items);
    }

    public void addItems(List<? extends T> items) {
        addAll(items);
    }

    public void clearItems() {
        clear();
    }

    public int getDataCount() {
        return getRealItemCount();
    }

    public void addFooterView(View footer) {
        setFooterView(footer);
    }
}
