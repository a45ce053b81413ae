package com.mivaro.adapter;

import android.content.Context;

import java.util.Collection;
import java.util.List;

/**
 * Base for adapters whose items live in the list held by the parent class; the methods below
 * change that list in place.
 */
public abstract class DataListAdapter<T> extends com.zhy.a.a.a_2<T> {

    public DataListAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public void clear() {
        h_3.clear();
        notifyDataSetChanged();
    }

    /**
     * Only notifies an inserted range when the collection changed, so an empty input sends no
     * notification. The range starts at the old size, e.g. 5 items plus 3 added inserts positions
     * 5 to 7.
     */
    public void addAll(Collection<T> list) {
        final int listSize = h_3.size();
        final boolean added = h_3.addAll(list);
        if (added) {
            notifyItemRangeInserted(listSize, list.size());
        }
    }
}
