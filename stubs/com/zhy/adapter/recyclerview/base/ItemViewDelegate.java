// Stand-in for hongyang's baseAdapter-recyclerview, which no registry serves: only the members this program calls.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
