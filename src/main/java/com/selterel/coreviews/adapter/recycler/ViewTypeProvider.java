package com.selterel.coreviews.adapter.recycler;

/**
 * Tells a recycler adapter each row's view type and the layout of each type.
 */
public interface ViewTypeProvider<T> {

    int getViewType(int position, T item);

    /**
     * Must give a layout for every type that getViewType can return.
     */
    int getLayoutResId(int viewType);
}
