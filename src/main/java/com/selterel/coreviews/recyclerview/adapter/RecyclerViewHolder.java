package com.selterel.coreviews.recyclerview.adapter;

import android.view.View;
import android.widget.TextView;

import com.selterel.views.recycler.adapter.BaseViewHolder;

/**
 * Row holder of the core views' recycler adapters.
 */
public class RecyclerViewHolder extends BaseViewHolder {

    public RecyclerViewHolder(View view) {
        super(view);
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        // The view is cast to TextView, so viewId must name a TextView or a subclass. Returns
        // this, so calls chain.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }
}
