/*
 * Adapter for lists where every row uses one layout: the constructor registers a single item
 * delegate that matches any item and passes each row's binding to the subclass's convert.
 */
package com.mivaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class SingleLayoutAdapter<T> extends DataListAdapter<T> {
    protected Context context;
    protected LayoutInflater inflater;
    protected int layoutId;

    public SingleLayoutAdapter(Context context, final int layoutId, List<T> dataSet) {
        super(context, dataSet);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                SingleLayoutAdapter.this.convert(holder, t, position);
            }

            @Override
            public boolean isForViewType(T t, int position) {
                // Always true, so this delegate claims every position and the adapter has just one
                // view type.
                return true;
            }

        });
    }

    /**
     * Called through the delegate for each row to fill the view inflated from layoutId with the
     * item's data.
     */
    protected abstract void convert(ViewHolder holder, T item, int position);
}
