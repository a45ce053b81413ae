package com.selterel.basecomponent.adapter;

import android.view.View;

/**
 * The view holder the list adapters bind their items into.
 */
public class RecyclerViewHolder extends BaseViewHolder {
    /**
     * Adds nothing to BaseViewHolder; it differs from CommonViewHolder only by its type.
     */
    public RecyclerViewHolder(View view) {
        super(view);
    }
}
