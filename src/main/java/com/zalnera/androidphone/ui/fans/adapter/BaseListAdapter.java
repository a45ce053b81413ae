/*
 * Keeps an adapter-owned list of items and answers BaseAdapter's count, item and id queries from
 * it; subclasses supply the row views.
 */
package com.zalnera.androidphone.ui.fans.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;


    public BaseListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list itself, not a copy.
     */
    @NonNull
    public List<T> getItems() {
        return this.items;
    }

    /**
     * Null is ignored; otherwise the contents are copied in and the list is told to redraw.
     */
    public void setItems(List<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public T getItem(int position) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        // No bounds check: a position outside 0 to size-1 throws from List.get.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions.
        return position;
    }
}
