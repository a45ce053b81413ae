package com.selterel.basecomponent.adapter.listener;

/**
 * Hears a click on an item of type T.
 */
public interface OnItemClickCallback<T> {
    /**
     * Typed form: the item comes as T, and no adapter is passed.
     */
    void onItemClick(int position, T item);
}
