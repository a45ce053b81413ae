/*
 * Lets an adapter pick a view type per item and a layout per type.
 */
package com.selterel.basecomponent.adapter;

public interface ItemTypeSupport<T> {
    int getItemViewType(int i, T t);

    int getLayoutId(int i);
}
