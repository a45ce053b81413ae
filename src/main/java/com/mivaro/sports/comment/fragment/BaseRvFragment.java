/*
 * Base for list screens that show items of T in a RecyclerView inside a pull-to-refresh layout
 * with a load-more footer. Subclasses assign adapter, recyclerView and refreshLayout in initView,
 * then issue requests through fetchDataByNetType and pass results to handleDataResult.
 * handleDataResult replaces the list through refreshData or appends through loadMoreData,
 * depending on the refresh layout's state. Errors, a missing network, a non-zero retCode and empty
 * results put a NoDataView in the list's place, and its retry button schedules an auto-refresh.
 * Here onCreateView only runs initView, so initListener and initData must be triggered elsewhere.
 */
package com.mivaro.sports.comment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.mivaro.adapter.DataListAdapter;
import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.picture.DataView;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.comment.util.NetworkTypeUtil;
import com.mivaro.sports.comment.util.ToastUtils2;
import com.mivaro.sports.comment.view.widget.CircleLoadMoreView;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.RefreshHeader;
import com.mivaro.support.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvFragment<T> extends BaseFragment implements DataView {

    /**
     * Must be assigned before initData, which wraps it first in a header/footer wrapper and then
     * in the load-more wrapper.
     */
    protected DataListAdapter<T> adapter;

    protected LinearLayoutManager layoutManager;

    protected com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper headerAdapter;

    /**
     * The outermost wrapper and the adapter actually set on the RecyclerView, so change
     * notifications go to it.
     */
    protected RecyclerAdapterWithHF loadMoreAdapter;

    /**
     * When false, scheduleRefresh does nothing, including from the retry buttons.
     */
    protected boolean autoRefreshEnabled = true;

    /**
     * When false, an empty refresh result keeps the empty list instead of the no-data view.
     * initData resets it to true, so change it after initData.
     */
    protected boolean showNoDataOnEmpty = true;

    /**
     * Makes handleDataResult treat a result as a refresh even when no pull is in progress; cleared
     * when no network is found.
     */
    protected boolean isRequestPending = false;

    protected List<T> dataList = new ArrayList<>();

    /**
     * Size of a full page: a result with at least this many items means more may follow.
     */
    protected int pageSize = 10;

    protected IParams params;

    protected RecyclerView recyclerView;

    protected PtrClassicFrameLayout refreshLayout;

    protected NoDataView noDataView;

    private RefreshHeader refreshHeader;

    @Override
    protected void initData() {
        setupAdapters();
        initRefreshLayout();

        showNoDataOnEmpty = true;
    }

    private void setupAdapters() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Header wrapper around the data adapter; it is itself wrapped by the load-more adapter
        // below.
        headerAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper(adapter);

        loadMoreAdapter = new RecyclerAdapterWithHF(headerAdapter);
        recyclerView.setAdapter(loadMoreAdapter);
        loadMoreAdapter.notifyDataSetChanged();
    }

    private void initRefreshLayout() {
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull gesture calls onRefresh, which does nothing here and is for the subclass
                // to fill in.
                onRefresh(refreshLayout);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                onLoadMore(refreshLayout);
            }
        });

        // The header is added both as the view and as a UI handler so it follows the pull
        // progress.
        refreshHeader = new RefreshHeader(getActivity());

        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);

        refreshLayout.setFooterView(new CircleLoadMoreView());
        // Load more stays off until refreshData gets a non-empty result.
        refreshLayout.setLoadMoreEnable(false);
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
    }

    @Override
    public void onRequestError(VolleyError error) {
        // The response depends on what the layout was doing: a refresh, a load-more, or neither.
        super.onRequestError(error);
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();

                // With no items to show, a load-fail view replaces the list. Otherwise a toast is
                // shown and the existing items stay.
                if (!shouldSkipNoData() && (adapter == null || adapter.getDataList().size() <= 0)) {
                    if (isVisible()) {
                        showNoData(NoDataView.NoDataType.TYPE_LOAD_FAIL);
                        finishLoading();
                    }
                } else {
                    if (ActivityUtil.isAlive(getActivity())) {
                        ToastUtils2.showToastRes(R.string.circle_load_error);
                    }
                }

            }
            else if (refreshLayout.isLoadingMore()) {
                ToastUtils2.showToastRes(R.string.circle_load_error);
                // Completed with true after a 500 ms delay, the value refreshData uses for a full
                // page, so loading more stays possible for a retry.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.loadMoreComplete(true);
                    }
                }, 500);
            } else {
                if (ActivityUtil.isAlive(getActivity())) {
                    if (isVisible()) {
                        ToastUtils2.showToastRes(R.string.circle_load_error);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout frame) {
    }

    /**
     * 加载数据，判断网络
     *
     * @param params
     * @param isClear
     */
    protected void fetchDataByNetType(IParams params, boolean isClear) {
        // The offline branch runs only while the activity is alive; otherwise the request path
        // runs, and BaseFragment returns null for it.
        if (ActivityUtil.isAlive(getActivity()) && !NetworkTypeUtil.isNetworkAvailable(getActivity())) {
            isRequestPending = false;
            if (refreshLayout != null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                    if (!shouldSkipNoData() && (adapter == null || adapter.getDataList().size() <= 0)) {
                        if (isVisible()) {
                            // The no-data view is shown 500 ms after ending the refresh, and only
                            // if the fragment is visible at the time of the check.
                            refreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showNoData(NoDataView.NoDataType.TYPE_NET_ERROR);
                                    finishLoading();
                                }
                            }, 500);
                        }
                    } else {
                        ToastUtils2.showToastRes(R.string.circle_network_error);
                    }
                } else if (refreshLayout.isLoadingMore()) {
                    ToastUtils2.showToastRes(R.string.circle_network_error);
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.loadMoreComplete(true);
                        }
                    }, 500);
                }
            }
        } else {
            // isClear chooses the cancelable request; both go through BaseFragment's liveness and
            // network checks.
            if (isClear) {
                executeCancelableRequest(params);
            } else {
                executeRequest(params);
            }
        }
    }

    @Override
    public void resolveResultData(IResult iResult) {
        // Only a non-null retCode other than "0" shows the abnormal view; a null or "0" code does
        // nothing here.
        if (iResult instanceof BaseResult) {
            BaseResult baseResult = (BaseResult) iResult;
            if (baseResult.retCode != null && !baseResult.retCode.equals("0")) {
                showNoData(NoDataView.NoDataType.TYPE_LOAD_ABNORMAL);
                finishLoading();
            }
        }
    }

    protected void handleDataResult(List<T> list) {
        // The two checks are independent, so a pending request is treated as a refresh even if no
        // pull was started.
        if (refreshLayout.isRefreshing() || isRequestPending) {
            refreshData(list);
        }

        if (refreshLayout.isLoadingMore()) {
            loadMoreData(list);
        }
    }

    protected boolean shouldSkipNoData() {
        return false;
    }

    protected void showNoData(NoDataView.NoDataType noDataType) {
        // A view is built only when none exists yet; its type, text and icon are applied on every
        // call.
        if (noDataView == null) {
            if (getActivity() == null) {
                return;
            }
            noDataView = new NoDataView(getActivity());
            // Retry puts the RecyclerView back as content, drops this view and then schedules an
            // auto-refresh.
            noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (noDataView != null) {
                        refreshLayout.removeView(noDataView);
                        removeNoDataView();
                        noDataView = null;
                    }
                    scheduleRefresh();
                }
            });
            // Zero means no custom background.
            if (getNoDataBackground() != 0) {
                noDataView.setBackground(getNoDataBackground());
            }
        }
        noDataView.setNoDataType(noDataType);
        // Custom text and icon apply only to TYPE_NO_DATA; other types keep the view's defaults.
        if (!TextUtils.isEmpty(getNoDataText()) && NoDataView.NoDataType.TYPE_NO_DATA.equals(noDataType)) {
            noDataView.getNoDataTv().setText(getNoDataText());
        }
        if (getNoDataImageRes() != -1 && NoDataView.NoDataType.TYPE_NO_DATA.equals(noDataType)) {
            noDataView.setIconResource(getNoDataImageRes());
        }
    }

    /**
     * Replaces all items. With pageSize 10, a result of 10 items keeps load more open, while 4
     * items leaves 4 in the adapter, which is 4 ≤ 10, so load more is turned off.
     */
    protected void refreshData(List<T> list) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        adapter.clear();
        if (list != null) {
            adapter.addAll(list);
        }
        // The adapter was already cleared above, so the list behind the no-data view is empty.
        if (ImageUtil.isCollectionEmpty(list) && showNoDataOnEmpty) {
            if (isVisible()) {
                showNoData(NoDataView.NoDataType.TYPE_NO_DATA);
                finishLoading();
            }
        } else {
            // A non-empty result removes any no-data view and restores the RecyclerView as
            // content.
            if (noDataView != null) {
                refreshLayout.removeView(noDataView);
                removeNoDataView();
                noDataView = null;
            }
            refreshLayout.setLoadMoreEnable(true);
            if (refreshLayout.isLoadMoreEnable()) {
                if (list != null && list.size() >= pageSize) {
                    refreshLayout.loadMoreComplete(true);
                } else {
                    // A short page turns load more off only while the total is at most one page.
                    // Larger totals keep it enabled but complete with false.
                    if (adapter == null || adapter.getDataList().size() <= pageSize) {
                        refreshLayout.setLoadMoreEnable(false);
                        refreshLayout.loadMoreComplete(false);
                    } else {
                        refreshLayout.loadMoreComplete(false);
                    }
                }
            }

            // Notifies the outermost wrapper so headers, footers and items are laid out again.
            loadMoreAdapter.notifyDataSetChanged();
        }
    }

    protected void loadMoreData(List<T> list) {
        // A null result just ends the load-more with false and leaves the items unchanged.
        if (list == null) {
            if (refreshLayout != null) {
                refreshLayout.loadMoreComplete(false);
            }
        } else {
            adapter.addAll(list);
            // Only a non-empty page triggers a redraw.
            if (!ImageUtil.isCollectionEmpty(list)) {
                loadMoreAdapter.notifyDataSetChanged();
            }

            if (refreshLayout != null) {
                // For example, with pageSize 10, a page of 3 items on top of 23 existing items
                // completes with false but keeps load more enabled.
                if (list.size() >= pageSize) {
                    refreshLayout.loadMoreComplete(true);
                } else {
                    if (adapter == null || adapter.getDataList().size() <= pageSize) {
                        refreshLayout.setLoadMoreEnable(false);
                        refreshLayout.loadMoreComplete(false);
                    } else {
                        refreshLayout.loadMoreComplete(false);
                    }
                }
            }
        }
    }

    /**
     * 开始刷新命令
     */
    protected void scheduleRefresh() {
        if (autoRefreshEnabled) {
            if (refreshLayout != null) {
                // Runs 150 ms later, through the view's message queue, rather than right away.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.autoRefresh(true);
                    }
                }, 150);
            }
        }
    }

    /**
     * Puts the no-data view in place of the list, then ends whichever progress is showing.
     */
    protected void finishLoading() {
        if (recyclerView != null) {
            attachNoDataView(recyclerView);
        }
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            } else if (refreshLayout.isLoadingMore()) {
                refreshLayout.loadMoreComplete(true);
            }
        }
    }

    protected void attachNoDataView(RecyclerView recyclerView) {
        // Expects the RecyclerView's parent to be a PtrClassicFrameLayout; this local hides the
        // field of the same name.
        PtrClassicFrameLayout refreshLayout = (PtrClassicFrameLayout) recyclerView.getParent();
        if (isVisible()) {
            if (noDataView == null) {
                noDataView = new NoDataView(getActivity());
                // This retry only schedules a refresh; the list comes back when refreshData
                // receives a non-empty result.
                noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scheduleRefresh();
                    }
                });
            }

            if (refreshLayout != null) {
                // The view is detached from any parent before setContentView, because Android
                // refuses to add a view that already has a parent.
                refreshLayout.removeView(noDataView);
                PtrClassicFrameLayout parent = (PtrClassicFrameLayout) noDataView.getParent();
                if (parent != null) {
                    parent.removeView(noDataView);
                }
                refreshLayout.setContentView(noDataView);
            }
        }
    }

    protected String getNoDataText() {
        return "";
    }

    /**
     * -1 means no custom icon.
     */
    protected int getNoDataImageRes() {
        return -1;
    }

    protected int getNoDataBackground() {
        return 0;
    }

    public void removeNoDataView() {
        // Detaches the RecyclerView from its current parent so it can be set as the refresh
        // layout's content again.
        if (recyclerView.getParent() != null) {
            ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        }
        refreshLayout.setContentView(recyclerView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces the base version: only initView runs here; initListener and initData are left
        // out.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }
}
