/*
 * Tracks the next page index for a paged list and whether more pages remain. A caller asks
 * consumePage for the index to request, reports each result through onPageLoaded, and can undo a
 * refresh with restorePage.
 */
package com.selterel.tga.clean.clockin;

import com.selterel.utils.log.Logger2;

import java.util.List;

/**
 * 分页计数器
 *
 */
public class PageCounter {

    private static int defaultPageSize = 30;

    private int currentPage;

    private boolean hasMore;

    private int pageSize;

    private int savedPage;

    public PageCounter(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Keeps the current page in savedPage before zeroing it, so restorePage can return to it. Only
     * a refresh updates savedPage.
     */
    private void resetPage() {
        savedPage = currentPage;
        currentPage = 0;
        hasMore = true;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int consumePage(boolean isRereshAciton) {
        if (isRereshAciton) {
            resetPage();
        }
        return currentPage;
    }

    /**
     * The page advances only on a non-empty result. More pages remain only if the result filled a
     * page: with pageSize 30, 30 items give true, 12 items give false, and null or empty gives
     * false with the page unchanged.
     */
    public <T> boolean onPageLoaded(List<T> items) {
        int size = 0;
        if (items != null) {
            size = items.size();
        }
        if (size >= 1) {
            currentPage++;
        }
        Logger2.debug("currentPage==" + currentPage);
        hasMore = size >= pageSize;
        return hasMore;
    }

    /**
     * Returns to the page held before the last refresh. Before any refresh it sets the page back
     * to 0.
     */
    public void restorePage() {
        this.currentPage = savedPage;
    }
}
