/*
 * Maps position and item to a view type, and type to layout.
 */
package com.selterel.views.recycler.adapter;

public interface LayoutProvider<T> {
    /**
     * 根据数据类型获取布局资源id
     */
    int getLayoutId(int viewType);

    /**
     * 根据位置和数据获取数据类型
     */
    int getViewType(int position, T item);
}
