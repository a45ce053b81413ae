/*
 * Pull-to-refresh list screen. initView sets the layout and finds the recycler and refresh views.
 * initData builds the subclass's layout manager and adapter and the scroll load-more helper, and
 * afterInit shows the title bar and hooks up item clicks. Presenter results arrive through
 * showList and showListError, which clear the loading flags, end the refresh, and either replace
 * or append rows. showLoading turns load-more on or off, and onReachEnd shows a no-more-data toast
 * once per refresh.
 */
package com.selterel.tga.clean.base.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.calvavel.ptrlayout.PtrFrameLayout;
import cn.calvavel.ptrlayout.PtrState;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.presenter.ListPresenter;
import com.selterel.tga.clean.base.presenter.ListView2;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.util.ClipboardUtil;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.views.recycler.LoadMoreHelper;
import com.selterel.views.recycler.ScrollLoadMoreHelper;
import com.selterel.views.recycler.adapter.BaseAdapter2;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import java.util.List;

public abstract class MvpListActivity<T, C extends BaseComponent, P extends ListPresenter> extends MvpStatusActivity<C, P> implements
         PtrFrameLayout.OnRefreshListener, ListView2<T>,
        LoadMoreHelper.LoadMoreListener, BaseAdapter2.OnItemClickListener {
    public PtrFrameLayout refreshLayout;
    protected RecyclerView recyclerView;
    /**
     * Read once in initLoadMoreHelper, so it must be changed before initData. When false,
     * loadMoreController stays null and showLoading skips it.
     */
    protected boolean loadMoreEnabled = true;
    /**
     * Reset in onRefresh, so the no-more toast appears at most once per refresh.
     */
    private boolean noMoreToastShown;
    protected boolean hasMore = true;
    /**
     * Starts true and is cleared by showList. showLoadingState reads this field instead of its
     * argument.
     */
    protected boolean loading = true;
    /**
     * Set through markLoadingMore and cleared by showList or showListError, so repeated load-more
     * callbacks are ignored in between.
     */
    private boolean loadingMore = false;
    public RecyclerView.LayoutManager layoutManager;
    public HeaderFooterAdapter<T> adapter;
    private ScrollLoadMoreHelper loadMoreController;

    /**
     * Static, so every list screen shares the same page size of 30, which is also handed to the
     * load-more helper.
     */
    private static int pageSize = 30;

    /**
     * Called from initData, after initView has found the recycler and refresh views.
     */
    private void initListView() {
        layoutManager = createLayoutManager();
        adapter = createAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
    }

    protected abstract HeaderFooterAdapter<T> createAdapter();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    @Override
    public void showLoadingState(boolean show) {
        showLoadingStatus(loading);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    public void setLoadMoreEnabled(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initListView();
        initLoadMoreHelper();
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Needs R.id.titleBar in the layout; otherwise getTitleBar returns null.
        getTitleBar().setVisibility(View.VISIBLE);
        adapter.setOnItemClickListener(this);
    }

    public void onItemClick(View view, int position) {
    }

    @Override
    public void onDoubleClickTitle() {
        super.onDoubleClickTitle();
        if (ConnectivityUtils.isNull(refreshLayout, recyclerView)) {
            return;
        }
        // Scrolls to the top before starting the refresh, so the pull-to-refresh header is in
        // view.
        ClipboardUtil.scrollToTop(recyclerView);
        refreshLayout.autoRefresh();
    }

    @Override
    public void showList(List<T> list, boolean refresh) {
        showContent();
        // showContent has already reset the container. shouldShowEmpty always returns false here,
        // so showEmpty is always passed false.
        if (list.size() == 0 && refresh) {
            adapter.hideFooter();
            showEmpty(shouldShowEmpty());
        }
        loading = false;
        loadingMore = false;
        refreshLayout.refreshComplete(PtrState.REFRESH_SUCCESS);
        if (refresh) {
            // A refresh replaces the rows and a later page appends them. For example, 30 rows on
            // refresh followed by 12 on load-more leaves 42 rows.
            adapter.setData(list);
        } else {
            adapter.addAll(list);
        }
    }

    private boolean shouldShowEmpty() {
        return false;
    }

    @Override
    public void onErrorClick(View view) {
        super.onErrorClick(view);
        loading = true;
        // onRefresh here only resets the toast flag, so what actually reloads depends on an
        // override.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        noMoreToastShown = false;
    }

    @Override
    public void showListError(List<T> list, Throwable e, boolean refresh) {
        showContent();
        // The error screen appears only when a refresh fails with no rows shown. A failed
        // load-more keeps the list, and loading is not cleared here.
        showError(refresh && adapter.getRealItemCount() == 0);
        loadingMore = false;
        refreshLayout.refreshComplete(PtrState.REFRESH_FAILURE);
    }

    @Override
    protected void initView() {
        // The content view must exist before super.initView, because initContainer looks up
        // R.id.viewContainer in it.
        setContentView(getLayoutId());
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.content);
    }

    @Override
    public void showLoading(boolean hasMore) {
        // Stored even when load-more is disabled, because onReachEnd reads it.
        this.hasMore = hasMore;
        if (loadMoreEnabled) {
            Logger2.info("setHasMore：" + hasMore);
            loadMoreController.setEnabled(hasMore);
        }
    }

    public int getLayoutId() {
        return R.layout.base_list_view;
    }

    public void initLoadMoreHelper() {
        if (loadMoreEnabled) {
            loadMoreController = new ScrollLoadMoreHelper(recyclerView, getPageSize(), 0.6f);
            loadMoreController.setListener(this);
            // With no footer yet, one is inflated and attached but left hidden.
            if (adapter.getFooterCount() <= 0) {
                showSelectedCity();
                adapter.hideFooter();
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void showSelectedCity() {
        View view = View.inflate(activity, R.layout.base_list_foot, null);
        // The footer spans the full width and wraps its content height.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(param);
        adapter.setFooterView(view);
    }

    @Override
    public void onLoadMore() {
        // Only sets the flag. No data request is made in this method.
        if (!loadingMore && loadMoreEnabled) {
            markLoadingMore();
        }
    }

    public synchronized void markLoadingMore() {
        loadingMore = true;
    }

    @Override
    public void onReachEnd() {
        if (!hasMore && !noMoreToastShown) {
            noMoreToastShown = true;

            ToastUtil2.showToast(activity, getString(R.string.data_nomore));
        }
    }

    public boolean isAtBottom() {
        // True when the visible extent plus the offset covers the whole range. For example, extent
        // 800 plus offset 1200 meets a range of 2000, so the list is at the bottom; a null
        // recycler gives false.
        return recyclerView != null && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }


    /**
     * The adapter's row tap, handed to onItemClick, which the screens override.
     */
    @Override
    public void onAdapterItemClick(View view, int position) {
        onItemClick(view, position);
    }
}
