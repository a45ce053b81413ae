package com.selterel.basecomponent.adapter;

import android.view.View;

/**
 * The view holder the rank adapters bind their items into.
 */
public class CommonViewHolder extends BaseViewHolder {
    /**
     * Adds nothing to BaseViewHolder; it differs from RecyclerViewHolder only by its type.
     */
    public CommonViewHolder(View view) {
        super(view);
    }
}
