package com.selterel.coreviews.adapter.recycler;

import android.view.View;

import com.selterel.coreviews.adapter.base.BaseViewHolder;

/**
 * Row holder of the recycler adapters: views looked up by id once, then cached.
 */
public class RecyclerViewHolder extends BaseViewHolder {

    public RecyclerViewHolder(View view) {
        // The holder type the recycler adapters cast rows to before bindItem.
        super(view);
    }
}
