/*
 * Holds one item view and caches lookups of its child views by id, returning them already cast to
 * the type the caller asks for. setText uses the same cache and returns the holder, so calls can
 * be chained.
 */
package com.selterel.coreviews.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView通用的ViewHolder
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    /**
     * Set by BaseRecyclerAdapter.createHolder to the ViewGroup the item was inflated for.
     */
    private ViewGroup parent;

    public CommonViewHolder(View v) {
        super(v);
    }

    /**
     * The first request for an id runs findViewById and caches the result; the cast is unchecked,
     * so asking for the wrong view type fails at the caller.
     */
    protected <T extends View> T findViewCached(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText(int id, String str) {
        TextView view = findViewCached(id);
        view.setText(str);
        return this;
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public <T extends View> T getView(int id) {
        return findViewCached(id);
    }

    public TextView getTextView(int id) {
        return findViewCached(id);
    }

    public ImageView getImageView(int id) {
        return findViewCached(id);
    }

}
