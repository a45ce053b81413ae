package com.selterel.coreviews.recyclerview;

import android.view.View;

/**
 * Item clicks of the core views' recycler lists.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        /**
         * Gets the clicked row's view and its position as the adapter reports it.
         */
        void onItemClick(View itemView, int position);
    }
}
