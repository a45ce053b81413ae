package com.selterel.tga.clean.base.presenter;

import java.util.List;

/**
 * A list view fed page by page by a {@link ListPresenter}.
 */
public interface ListView2<T> extends LoadingView2 {

    /**
     * refresh: the items replace the list; else they are appended.
     */
    void showList(List<T> data, boolean refresh);

    void showListError(List<T> data, Throwable e, boolean refresh);

    /**
     * hasMore: whether more pages remain to be loaded.
     */
    void showLoading(boolean hasMore);

    int getPageSize();
}
