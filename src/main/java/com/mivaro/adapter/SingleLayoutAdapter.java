package com.mivaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.zhy.a.a.a.c;

import java.util.List;

/**
 * Adapter that shows every item with one layout and passes each item to convert for binding.
 */
public abstract class SingleLayoutAdapter<T> extends DataListAdapter<T> {
    protected Context context;
    protected LayoutInflater inflater;
    protected int layoutId;

    public SingleLayoutAdapter(Context context, final int layoutId, List<T> dataSet) {
        super(context, dataSet);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        // The delegate below claims every item and always returns the same layout id.
        a(new com.zhy.a.a.a.a_2<T>() {
            @Override
            public int a() {
                return layoutId;
            }

            @Override
            public void a(c holder, T t, int position) {
                convert(holder, t, position);
            }

            @Override
            public boolean a(T t, int position) {
                return true;
            }

        });
    }

    protected abstract void convert(c holder, T item, int position);
}
