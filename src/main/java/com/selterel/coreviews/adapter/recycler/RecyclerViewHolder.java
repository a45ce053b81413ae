package com.selterel.coreviews.adapter.recycler;

import android.view.View;

/**
 * Row holder of the recycler adapters: views looked up by id once, then cached.
 */
public class RecyclerViewHolder extends com.selterel.basecomponent.adapter.RecyclerViewHolder {

    public RecyclerViewHolder(View view) {
        super(view);
    }
}
