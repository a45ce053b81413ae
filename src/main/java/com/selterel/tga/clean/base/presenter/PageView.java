package com.selterel.tga.clean.base.presenter;

/**
 * A list whose items can be subscribed to; the presenter reports each change with the item's
 * position.
 */
public interface PageView<T> extends ListView2<T> {

    void showPageItems(int position, int status, int range);

    void showPageMessage(int status, String message);

    void showPageRange(int position, int status);

    void showPageTitle(String title, int status, int position);
}
