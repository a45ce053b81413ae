/*
 * Drives page-by-page loading for an AbsListView. The scroll listener set by setListView records
 * the last visible position, and each scroll-state change asks checkLoadMore whether the user has
 * reached the end of the loaded rows. If items remain, it advances the page, shows the footer,
 * remembers the adapter count and passes the subclass's URL for that page to onPageLoad. The
 * footer is removed once the last page or the limit is reached, and the subclass must add rows to
 * the adapter before another request can fire.
 */
package com.zalnera.androidphone.utils;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * ListView分页加载帮助类
 */
public abstract class ListLoadMoreHelper {

    private int currentPage = 1;
    private int pageSize;
    private int pageLimit = -1;
    private AbsListView listView;
    private final int itemCount;
    private final int pageCount;
    private BaseAdapter adapter;
    private int scrollBottom;
    private View footerView;
    /**
     * Adapter count when the last page was requested (-1 before any request and after resetPage());
     * the next page is asked only once the count differs.
     */
    private int requestedAtCount = -1;

    public ListLoadMoreHelper(int itemCount, int pageSize, BaseAdapter adapter, View footerView) {
        this.itemCount = itemCount;
        this.adapter = adapter;
        this.footerView = footerView;
        this.pageSize = pageSize;
        this.pageCount = calcPageCount(itemCount);
    }

    /**
     * 根据数据总数计算总页数
     *
     * @param itemCount 数据总条目数
     * @return 总分页数
     */
    private int calcPageCount(int itemCount) {
        if (pageSize == 0) return 0;
        // Rounds up: 45 items at 20 per page gives 3 pages. A page size of 0 gives 0 pages, so
        // every request is refused and the footer is removed.
        return itemCount % pageSize == 0 ? itemCount / pageSize : itemCount / pageSize + 1;
    }

    /**
     * Runs on every scroll-state change. With 45 items in pages of 20, at 20 loaded rows and
     * scrollBottom 20 it requests page 2 and stores 20 in requestedAtCount. Later checks request
     * nothing until the adapter count changes. Once the visible end reaches the total, the footer
     * is dropped even without a request.
     */
    private void checkLoadMore() {
        if (currentPage == calcPageCount(itemCount) && listView instanceof ListView) {
            // 已加载到最后一页，移除FooterView
            ((ListView) listView).removeFooterView(footerView);
        }
        // 滚动到最后才开始加载
        if (scrollBottom >= adapter.getCount() && scrollBottom < itemCount
                && adapter.getCount() != requestedAtCount) {
            currentPage++;
            // A limit of -1 means no limit; going past the limit or past pageCount hides and
            // removes the footer instead of requesting a page.
            if (pageLimit != -1 && currentPage > pageLimit) {
                removeFooter();
            } else if (currentPage <= pageCount) {
                showFooter();
                requestedAtCount = adapter.getCount();
                String url = buildPageUrl(currentPage);
                onPageLoad(url);
            } else {
                removeFooter();
            }
        } else if (scrollBottom >= itemCount && listView instanceof ListView) {
            ((ListView) listView).removeFooterView(footerView);
        }
    }

    private void removeFooter() {
        hideFooter();
        // 已加载到最后一页
        if (listView instanceof ListView) {
            ((ListView) listView).removeFooterView(footerView);
        }
    }

    private void showFooter() {
        if (footerView != null) footerView.setVisibility(View.VISIBLE);
    }

    private void hideFooter() {
        if (footerView != null) footerView.setVisibility(View.INVISIBLE);
    }

    protected abstract String buildPageUrl(int currentPage);

    /**
     * 重置分页
     */
    public void resetPage() {
        // Only the counters are reset; the footer is not re-added if it was removed.
        currentPage = 1;
        requestedAtCount = -1;
    }

    /**
     * 设置ListView对象
     *
     * @param listView
     * @param <T>      AbsListView子类
     */
    public <T extends AbsListView> void setListView(T listView) {
        this.listView = listView;
        // Replaces any scroll listener set earlier. onScrollIdle, checkLoadMore and onScrollEnd
        // run in that order on every state change, not only on idle.
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                onScrollIdle();
                checkLoadMore();
                onScrollEnd();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrollBottom = firstVisibleItem + visibleItemCount;
            }
        });
    }

    protected abstract void onPageLoad(String url);

    protected void onScrollIdle() {
    }

    protected void onScrollEnd() {
    }

}
