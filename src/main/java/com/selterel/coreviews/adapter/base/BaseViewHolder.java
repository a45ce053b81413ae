package com.selterel.coreviews.adapter.base;

import android.view.View;

import com.selterel.coreviews.recyclerview.adapter.RecyclerViewHolder;

/**
 * Row holder of the base list adapters.
 */
public class BaseViewHolder extends RecyclerViewHolder {

    /**
     * The holder type the base adapter's convert casts every row to.
     */
    public BaseViewHolder(View view) {
        super(view);
    }
}
