/*
 * Extends the RecyclerView MultiItemTypeAdapter with access to its live backing list, plus clear
 * and append methods that notify the view of the change.
 */
package com.mivaro.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.Collection;
import java.util.List;

public abstract class DataListAdapter<T> extends MultiItemTypeAdapter<T> {

    public DataListAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public List<T> getData() {
        return mDatas;
    }

    public List<T> getDataList() {
        return mDatas;
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        // The old size becomes the start of the inserted range: 3 items plus 2 notifies positions
        // 3 and 4; an empty list adds nothing and sends no notice.
        final int listSize = mDatas.size();
        final boolean added = mDatas.addAll(list);
        if (added) {
            notifyItemRangeInserted(listSize, list.size());
        }
    }
}
