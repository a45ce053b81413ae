package com.selterel.basecomponent.adapter;

import android.view.View;

/**
 * Listeners the adapters report item events to.
 */
public interface AdapterListeners {

    /**
     * Unlike the listener package's OnItemClickListener, this passes the clicked view and not the
     * adapter or item.
     */
    interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
