/*
 * Paged list screen with pull-to-refresh. initView finds the container, the RecyclerView and the
 * refresh layout; initData then attaches layout manager and adapter and adds load-more support
 * with a footer. The presenter reports results through showList and showListError: a refresh
 * replaces the adapter data, a later page is appended. firstPage, loadingMore, hasMore and
 * noMoreShown are shared flags: loadingMore blocks repeated load-more requests until a result
 * arrives, hasMore turns the scroll helper on or off, and noMoreShown keeps the no-more-data toast
 * to once per refresh.
 */
package com.selterel.tga.clean.base.fragment;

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
import com.selterel.views.CommonContainer;
import com.selterel.views.recycler.LoadMoreHelper;
import com.selterel.views.recycler.ScrollLoadMoreHelper;
import com.selterel.views.recycler.adapter.BaseAdapter2;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import java.util.List;

/**
 * 刷新+加载更多
 */

public abstract class MvpListFragment<T, C extends BaseComponent, P extends ListPresenter>
        extends MvpStatusFragment<C, P> implements PtrFrameLayout.OnRefreshListener, ListView2<T>, LoadMoreHelper.LoadMoreListener, BaseAdapter2.OnItemClickListener {

    /**
     * Shared by every instance; 30 items per page, passed to the scroll helper and returned by
     * getPageSize.
     */
    private static int pageSize = 30;
    protected RecyclerView recyclerView;
    protected boolean loadMoreEnabled = true;
    public boolean loadingMore = false;
    public HeaderFooterAdapter<T> adapter;
    public RecyclerView.LayoutManager layoutManager;
    public PtrFrameLayout content;
    protected CommonContainer container;
    /**
     * Read only in initList, so setRefreshAtTop must be called before initData to have an effect.
     */
    protected boolean refreshAtTop = false;
    /**
     * Kept so that setRefreshEnabled before the views exist is applied later in initView.
     */
    private boolean refreshEnabled = true;
    /**
     * Created only in initLoadMore and only when loadMoreEnabled is true, so
     * setLoadMoreEnabled(false) must come before initData.
     */
    private ScrollLoadMoreHelper scrollListener;
    protected boolean hasMore = true;
    /**
     * Cleared by onRefresh, so the no-more-data toast shows at most once per refresh.
     */
    private boolean noMoreShown;
    /**
     * True until the first showList; showLoadingState uses it so the loading status appears only
     * while no page has arrived.
     */
    protected boolean firstPage = true;


    /**
     * Needs recyclerView and content from the layout; the adapter must exist before initLoadMore
     * and initListener use it.
     */
    private void initList() {

        layoutManager = createLayoutManager();
        adapter = createAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        content.setOnRefreshListener(this);
        content.setRefreshAtTop(refreshAtTop);
    }

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract HeaderFooterAdapter<T> createAdapter();

    public void initLoadMore() {
        if (loadMoreEnabled) {
            scrollListener = new ScrollLoadMoreHelper(recyclerView, getPageSize(), 0.6f);
            scrollListener.setListener(this);
            // A footer is added only when the adapter has none, so a footer set by createAdapter
            // is kept; the new one starts hidden.
            if (adapter.getFooterCount() <= 0) {
                addFootView();
                adapter.hideFooter();
            }
        }
    }

    private void addFootView() {
        View footerView = View.inflate(activity, R.layout.base_list_foot, null);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.setFooterView(footerView);
    }

    @Override
    public void onAdapterItemClick(View view, int i) {

    }

    /**
     * 列表为空时是否显示空数据提示
     */
    private boolean hasEmptyHint() {
        return false;
    }

    @Override
    public void showListError(List<T> data, Throwable throwable, boolean refresh) {
        showContent();
        // The error status shows only for a failed refresh on an empty list; a failed refresh over
        // 10 shown items keeps them visible.
        showError(refresh && adapter.getRealItemCount() == 0);
        content.refreshComplete(PtrState.REFRESH_FAILURE);
        loadingMore = false;
    }

    @Override
    public void showList(List<T> data, boolean refresh) {
        showContent();
        // An empty refresh hides the footer and passes hasEmptyHint, which is false here, to
        // showEmpty.
        if (data.size() == 0 && refresh) {
            adapter.hideFooter();
            showEmpty(hasEmptyHint());
        }
        firstPage = false;
        loadingMore = false;
        content.refreshComplete(PtrState.REFRESH_SUCCESS);
        if (refresh) {
            adapter.setData(data);
        } else {
            adapter.addAll(data);
        }
    }

    @Override
    public void showLoading(boolean isMoreLoading) {
        // The argument is read as whether more pages exist; false turns off the scroll helper and
        // lets onReachEnd show the no-more toast.
        hasMore = isMoreLoading;
        if (loadMoreEnabled) {
            scrollListener.setEnabled(isMoreLoading);
        }
    }

    @Override
    public void showLoadingState(boolean show) {
        // Ignores show: after the first showList, firstPage is false, showLoadingStatus(false)
        // does nothing, and later loads keep the current status.
        showLoadingStatus(firstPage);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Switches the pull-to-refresh on or off; may be called before the views exist.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (content != null) {
            content.setRefreshDisabled(!enabled);
        }
    }

    public void setRefreshAtTop(boolean refreshAtTop) {
        this.refreshAtTop = refreshAtTop;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void markLoadingMore() {
        loadingMore = true;
    }

    @Override
    protected int getLayout() {
        return R.layout.base_list_view;
    }

    public boolean isAtBottom() {
        // Compares visible extent plus scroll offset with total range; with extent 800, offset
        // 1200 and range 2000 the sum of 2000 counts as bottom. A null list returns false.
        return recyclerView != null &&
                (recyclerView.computeVerticalScrollExtent() +
                        recyclerView.computeVerticalScrollOffset() >=
                        recyclerView.computeVerticalScrollRange());
    }

    @Override
    protected void initData() {
        // initList must run first because initLoadMore reads the adapter.
        initList();
        initLoadMore();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Runs after initData in onBaseOnActivityCreated, so the adapter already exists.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initView(View view) {
        // Both container here and statusContainer in MvpStatusFragment come from viewContainer.
        container = (CommonContainer) view.findViewById(R.id.viewContainer);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        content = (PtrFrameLayout) view.findViewById(R.id.content);
        if (content != null) {
            content.setRefreshDisabled(!refreshEnabled);
        }
        super.initView(view);
    }

    @Override
    public void onDoubleClickTitle() {
        super.onDoubleClickTitle();
        // A double tap on the title scrolls to the top and triggers a refresh, guarded by the
        // isNull check on both views.
        if (!ConnectivityUtils.isNull(content, recyclerView)) {
            ClipboardUtil.scrollToTop(recyclerView);
            content.autoRefresh();
        }
    }

    @Override
    public void onErrorClick(View view) {
        super.onErrorClick(view);
        // Setting firstPage again lets the loading status show during the retry.
        firstPage = true;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Only clears noMoreShown here, which lets the no-more-data toast appear again after this
        // refresh.
        noMoreShown = false;
    }

    @Override
    public void onLoadMore() {
        // Repeated triggers while a page is loading are ignored until showList or showListError
        // clears loadingMore.
        if (!loadingMore && loadMoreEnabled) {
            markLoadingMore();
        }
    }

    @Override
    public void onReachEnd() {
        if (!hasMore && !noMoreShown) {
            noMoreShown = true;
            ToastUtil2.showToast(activity, getString(R.string.data_nomore));
        }
    }
}
