/*
 * Counts loaded pages and infers from each batch size whether more remain.
 */
package com.selterel.livearch.utils;

import java.util.List;

/**
 *
 * 分页计数器
 */

public class PageCounter {

    private static int defaultPageSize = 30;

    private int page;

    private boolean hasMore;

    private int initialPage;

    private int pageSize;


    public PageCounter(int pageSize) {
        this.pageSize = pageSize;
    }


    public void reset() {
        this.page = initialPage;
    }

    /**
     * With pageSize 30, a batch of 30 advances the page and more remain; a batch of 12 advances it
     * and none remain; null or empty only clears hasMore.
     */
    public <T> boolean update(List<T> newDatas) {
        int count = newDatas != null ? newDatas.size() : 0;
        if (count > 0) {
            page++;
        }

        hasMore = count >= pageSize;

        return hasMore;
    }
}
