/*
 * Generic RecyclerView adapter that works on the single holder type BaseViewHolder. Subclasses
 * give a layout id per view type, prepare each new holder once in initHolder and fill it for each
 * position in convert. The data lives in items, which subclasses fill and whose size is the item
 * count.
 */
package com.selterel.tga.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * recyclerView的通用适配器
 *
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    public interface ItemListener {
    }

    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected ItemListener itemListener = null;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public abstract int getLayoutId(int viewType);

    public abstract void initHolder(BaseViewHolder holder, int viewType);

    public abstract void convert(final BaseViewHolder holder, int position);

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // getLayoutId is called twice per holder, so it must return the same id for a given view
        // type and have no side effects.
        BaseViewHolder holder = new BaseViewHolder(context, inflater.inflate(getLayoutId(viewType), parent, false), getLayoutId(viewType));
        initHolder(holder, viewType);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    public void bindHolder(BaseViewHolder holder, int position) {
        convert(holder, position);
        // The tag is set after convert, so within convert the item view still carries the previous
        // position.
        holder.itemView.setTag(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every holder through createHolder.
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void clear() {
        if (items != null) {
            items.clear();
            // Skips notifying when items is null.
            notifyDataSetChanged();
        }
    }
}
