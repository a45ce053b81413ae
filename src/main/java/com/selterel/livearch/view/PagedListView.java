package com.selterel.livearch.view;

import java.util.List;

/**
 * Description:分页列表基础类
 */
public interface PagedListView<T> extends StatusView {

    /**
     * 加载数据失败
     */
    void onDataLoadFailed(List<T> items, Throwable e, boolean isRefresh);

    /**
     * 加载数据
     */
    void onDataLoaded(List<T> items, boolean isRefresh);

    /**
     * 设置是否还有更多
     */
    void setHasMore(boolean hasMore);

    /**
     * 每页加载的条数
     */
    int getPageSize();

}
