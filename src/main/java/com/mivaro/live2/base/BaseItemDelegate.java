package com.mivaro.live2.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows {@link BaseItem}s in a list: inflates each item's layout, has the item make its holder
 * and bind it.
 */
public class BaseItemDelegate {

    public boolean isForItem(Object item) {
        // Takes every BaseItem, so a delegate added after this one in ItemAdapter never sees a
        // BaseItem.
        return item instanceof BaseItem;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, BaseItem item) {
        // Not attached to the parent; the list adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutId(), parent, false);
        return item.getViewHolder(view);
    }

    public void onBindViewHolder(BaseItem item, RecyclerView.ViewHolder holder, int position) {
        item.onBindViewHolder(holder, position);
    }
}
