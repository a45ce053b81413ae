/*
 * Base for typed DataListAdapter subclasses that also keeps the context and item list given at
 * construction in protected fields, so subclasses can read them directly.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.DataListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter2<T> extends DataListAdapter<T> {
    protected Context context;
    protected List<T> items = new ArrayList<>();

    public BaseListAdapter2(Context context, List<T> items) {
        super(context, items);
        this.context = context;
        this.items = items;
    }
}
