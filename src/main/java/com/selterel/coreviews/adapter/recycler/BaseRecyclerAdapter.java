package com.selterel.coreviews.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.basecomponent.adapter.AdapterListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one data list: rows come from one layout, or from the layout of each row's
 * view type when a ViewTypeProvider is set. A subclass fills a row in bindItem, or in convert.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder>
        implements View.OnClickListener {

    protected final Context context;
    protected final List<T> data = new ArrayList<>();
    protected int layoutId;
    protected ViewTypeProvider<T> viewTypeProvider;
    protected RecyclerView.LayoutManager layoutManager;
    protected AdapterListeners.OnItemClickListener itemClickListener;

    protected BaseRecyclerAdapter(Context context, int layoutId, RecyclerView.LayoutManager layoutManager) {
        this.context = context;
        this.layoutId = layoutId;
        this.layoutManager = layoutManager == null ? null : configureLayoutManager(layoutManager);
    }

    protected BaseRecyclerAdapter(Context context, ViewTypeProvider<T> viewTypeProvider,
                                  RecyclerView.LayoutManager layoutManager) {
        this.context = context;
        this.viewTypeProvider = viewTypeProvider;
        this.layoutManager = layoutManager == null ? null : configureLayoutManager(layoutManager);
    }

    /**
     * Lets a subclass adapt the list's layout manager (e.g. span sizes) to its rows.
     */
    protected RecyclerView.LayoutManager configureLayoutManager(RecyclerView.LayoutManager layoutManager) {
        return layoutManager;
    }

    protected void bindItem(RecyclerViewHolder holder, int position, T item) {
        convert(holder, position, item);
    }

    protected void convert(RecyclerViewHolder holder, int position, T item) {
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the rows; a null list leaves them as they are.
     */
    public void setData(List<? extends T> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addData(List<? extends T> list) {
        if (list != null) {
            int start = data.size();
            data.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void setOnItemClickListener(AdapterListeners.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeProvider != null ? viewTypeProvider.getViewType(position, getItem(position)) : 0;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewTypeProvider != null ? viewTypeProvider.getLayoutResId(viewType) : layoutId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.itemView.setTag(position);
        bindItem(holder, position, getItem(position));
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null && view.getTag() instanceof Integer) {
            itemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }
}
