package com.selterel.basecomponent.adapter.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Hears a click on an item: the adapter it belongs to, its position and the item.
 */
public interface OnItemClickListener {
    /**
     * The item comes untyped, so the listener must cast it to what the adapter holds.
     */
    void onItemClick(RecyclerView.Adapter adapter, int position, Object object);
}
