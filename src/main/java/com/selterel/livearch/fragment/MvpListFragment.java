/*
 * Drives a paged list with pull to refresh. initView finds the container, RecyclerView and refresh
 * layout, initData builds the layout manager and adapter from subclass factories and sets up load
 * more, and initListeners then wires item clicks to that adapter. Results arrive through
 * onDataLoaded and onDataLoadFailed, which clear the loading flag that onLoadMore sets. setHasMore
 * feeds the load-more helper, and noMoreTipShown limits the no-more toast to once per refresh.
 */
package com.selterel.livearch.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.calvavel.ptrlayout.PtrFrameLayout;
import cn.calvavel.ptrlayout.PtrState;

import com.selterel.coreviews.CommonContainer;
import com.selterel.coreviews.recyclerview.ItemClickSupport;
import com.selterel.coreviews.recyclerview.LoadMoreHelper;
import com.selterel.coreviews.recyclerview.adapter.LoadMoreAdapter;
import com.selterel.coreviews.recyclerview.adapter.RecyclerListAdapter;
import com.selterel.livearch.R;
import com.selterel.livearch.presenter.MvpListPresenter;
import com.selterel.livearch.presenter.Presenter;
import com.selterel.livearch.utils.ToastUtils2;
import com.selterel.livearch.view.PagedListView;

import java.util.List;

/**
 * Description: mvp list类
 */
@RequiresApi
public abstract class MvpListFragment<T, P extends MvpListPresenter> extends MvpStatusFragment
        implements PtrFrameLayout.OnRefreshListener, ItemClickSupport.OnItemClickListener,
        LoadMoreAdapter.OnLoadMoreListener, PagedListView<T> {

    /**
     * Static, so every list fragment shares this page size of 30; getPageSize returns it and it
     * sizes the load-more helper.
     */
    private static int pageSize = 30;

    protected RecyclerView recyclerView;
    protected CommonContainer container;
    public PtrFrameLayout refreshLayout;
    public RecyclerListAdapter<T> adapter;
    public RecyclerView.LayoutManager layoutManager;
    //加载更多控制
    private LoadMoreHelper loadMoreHelper;
    protected boolean loadMoreEnabled = true;
    protected boolean autoRefresh = false;
    protected boolean hasMore = true;//后台是否还有多余数据用来分页
    protected boolean firstLoad = true;
    private boolean noMoreTipShown;
    /**
     * Set by startLoading and cleared by both load callbacks; while it is true, onLoadMore starts
     * nothing.
     */
    public boolean loading = false;
    /**
     * Zero means unset, and getLayoutId then falls back to the default list layout; it must be set
     * before onCreateView to take effect.
     */
    private int layoutId;

    private boolean shouldShowEmpty() {
        return false;
    }

    private void initList() {
        layoutManager = createLayoutManager();
        adapter = createAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setAutoRefresh(autoRefresh);
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void startLoading() {
        loading = true;
    }

    /**
     * Runs after initView, so the views are already found. The adapter must exist before
     * setupLoadMore checks its footer and before initListeners registers the click listener.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initList();
        setupLoadMore();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        container = (CommonContainer) rootView.findViewById(R.id.viewContainer);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.content);
    }

    @Override
    protected int getLayoutId() {
        return layoutId != 0 ? layoutId : R.layout.lzcore_base_list_view;
    }

    @Override
    public void onItemClick(View itemView, int position) {
    }

    @Override
    public void onDataLoadFailed(List<T> data, Throwable e, boolean isRefresh) {
        showContent();
        // The error status appears only when a refresh fails with nothing shown; a failed load
        // more with 20 items on screen calls showError(false) and keeps the list.
        showError(isRefresh && adapter.getDataCount() == 0);
        //通知刷新控件本次加载失败
        refreshLayout.refreshComplete(PtrState.REFRESH_FAILURE);
        loading = false;
    }

    @Override
    public void onDataLoaded(List<T> data, boolean isRefresh) {
        showContent();
        // An empty refresh clears the list and passes shouldShowEmpty(), which returns false here,
        // to showEmpty; setItems below then applies the same empty list.
        if (data.size() == 0 && isRefresh) {
            adapter.clearItems();
            showEmpty(shouldShowEmpty());
        }
        firstLoad = false;
        loading = false;
        refreshLayout.refreshComplete(PtrState.REFRESH_SUCCESS);
        //更新数据
        if (isRefresh)
            adapter.setItems(data);
        else
            adapter.addItems(data);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // loadMoreHelper is created only when loadMoreEnabled was true in setupLoadMore, so this
        // check keeps a null helper from being used.
        if (loadMoreEnabled)
            loadMoreHelper.setHasMore(hasMore);
    }

    @Override
    public void onLoadMore() {
        if (!loading && loadMoreEnabled) {
            startLoading();
        }
    }

    @Override
    public void onNoMoreData() {
        // The toast shows once, and onRefresh clears noMoreTipShown so it can show again after the
        // next refresh.
        if (!hasMore && !noMoreTipShown) {
            noMoreTipShown = true;
            ToastUtils2.showText(getContext(), getString(R.string.data_nomore));
        }
    }

    @Override
    public void onRetryClick(View view) {
        super.onRetryClick(view);
        // Marks the next load as a first load again, then goes through onRefresh, which here
        // resets the no-more tip.
        firstLoad = true;
        onRefresh();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        noMoreTipShown = false;
    }

    private void addFooter() {
        //添加底部加载更多View
        View footer = View.inflate(getContext(), R.layout.list_foot, null);
        footer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addFooterView(footer);
    }

    public void setupLoadMore() {
        if (!loadMoreEnabled)
            return;
        loadMoreHelper = new LoadMoreHelper(recyclerView, getPageSize(), 0.6f);
        loadMoreHelper.setOnLoadMoreListener(this);
        // The footer is added only when the adapter has none, so a second setupLoadMore call adds
        // no second footer; the item list is then cleared.
        if (adapter.getFooterCount() <= 0) {
            addFooter();
            adapter.clearItems();
        }
    }

    @Override
    protected Presenter createPresenter() {
        return providePresenter();
    }

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract RecyclerListAdapter<T> createAdapter();

    protected P providePresenter() {
        return null;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }
}
