/*
 * Maps each element to a view type, and each view type to a layout resource.
 */
package com.selterel.coreviews.adapter;

/**
 * 根据viewType解析item布局
 *
 */
public interface ItemLayoutResolver<T> {

    int getItemLayout(int viewType);

    int resolveViewType(int position, T data);
}
