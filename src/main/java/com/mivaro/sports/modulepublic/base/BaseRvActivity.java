/*
 * Base for RecyclerView list activities that use a chanven PtrClassicFrameLayout for
 * pull-to-refresh and load-more, and swap a NoDataView in as the layout content for empty or
 * failed states. BaseNmActivity.onCreate calls checkClipboard after setContentView, which wraps
 * the subclass's DataListAdapter and wires the pull layout to RefreshListener's onRefresh and
 * onLoadMore. Subclasses call loadData, which either handles the offline case or sends the
 * request. Results reach handleResult, which picks setData or appendData from the layout state.
 * Failures go through onRequestError, showError and resolveResultData, and these build the
 * NoDataView that finishLoading then shows.
 */
package com.mivaro.sports.modulepublic.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.base.listener.RefreshListener;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.NetworkTypeUtil;
import com.mivaro.sports.modulepublic.utils.ToastUtils2;
import com.mivaro.sports.modulepublic.widget.CircleLoadMoreFooterFactory;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.RefreshHeader;
import com.mivaro.support.util.ActivityUtil;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvActivity<T> extends BaseNmActivity implements RefreshListener {

    protected RecyclerView recyclerView;
    protected NoDataView noDataView;
    protected DataListAdapter<T> adapter;
    protected HeaderAndFooterWrapper headerAdapter;
    protected RecyclerAdapterWithHF wrapperAdapter;
    protected IParams params;
    /**
     * Optional; when left null, setupRecyclerView installs a vertical LinearLayoutManager.
     */
    protected android.support.v7.widget.RecyclerView.LayoutManager layoutManager;
    protected RefreshHeader refreshHeader;
    protected PtrClassicFrameLayout ptrLayout;
    /**
     * Read only by finishLoading: when false, the NoDataView is still configured but never swapped
     * in place of the list.
     */
    protected boolean emptyViewEnabled = true;
    /**
     * When false, refreshData does nothing; pull gestures still reach onRefresh through the
     * handler set in initPtrLayout.
     */
    protected boolean refreshEnabled = true;
    /**
     * Makes handleResult treat the next result as a full replacement even when no pull-refresh is
     * running; handleResult resets it after use.
     */
    protected boolean needRefresh = false;
    /**
     * When false, an empty result in setData skips the NoDataView and goes through the non-empty
     * branch with an empty list.
     */
    protected boolean emptyEnabled = true;
    /**
     * When true, setData turns load-more on, and the page size then decides whether it stays on.
     */
    protected boolean loadMoreEnabled = true;
    protected List<T> dataList = new ArrayList<>();

    /**
     * A page with at least this many items is taken to mean more pages may follow.
     */
    protected int pageSize = 10;


    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(layoutManager == null ? new LinearLayoutManager(this) : layoutManager);
        // The subclass adapter must already be set. It is wrapped in HeaderAndFooterWrapper and
        // then in RecyclerAdapterWithHF, which is the adapter the RecyclerView actually gets.
        // Later updates notify wrapperAdapter.
        headerAdapter = new HeaderAndFooterWrapper<>(adapter);

        wrapperAdapter = new RecyclerAdapterWithHF(headerAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * Empty text keeps NoDataView's own message, because showNoDataWithText skips empty text.
     */
    protected String getEmptyText() {
        return "";
    }

    protected void showEmptyView(RecyclerView recyclerView) {
        // The cast runs before any check, so the list's direct parent must be a
        // PtrClassicFrameLayout or null.
        PtrClassicFrameLayout parent = (PtrClassicFrameLayout) recyclerView.getParent();

        if (ActivityUtil.isActivityAlive(this)) {

            // This fallback view's retry only calls refreshData. A view already built by
            // showNoDataWithText also calls onRetry.
            if (noDataView == null) {
                noDataView = new NoDataView(this);
                noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshData();
                    }
                });
            }

            if (parent != null && parent instanceof ViewGroup) {
                parent.removeView(noDataView);
                parent.setContentView(noDataView);
            }
        }
    }

    protected void loadData(IParams params, boolean showLoading) {
        // Offline, no request is sent. An active refresh is closed and the error view shown. An
        // active load-more gets a toast and is closed 500 ms later with more still available, so
        // the user can pull again. onNoNetwork runs in every offline case.
        if (!NetworkTypeUtil.isNetworkConnected(this)) {
            if (ptrLayout != null) {
                if (ptrLayout.isRefreshing()) {
                    ptrLayout.refreshComplete();
                    showError(NoDataView.NoDataType.TYPE_NET_ERROR);
                } else if (ptrLayout.isLoadingMore()) {
                    ToastUtils2.showToastText(getString(R.string.circle_network_error));
                    ptrLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrLayout.loadMoreComplete(true);
                        }
                    }, 500);
                }
            }
            onNoNetwork();
        } else if (showLoading) {
            requestWithLoading(params);
        } else {
            request(params);
        }
    }

    /**
     * 设置空界面的类型，对于不同的请求、不同的条件返回不同的空界面
     */
    protected void showNoData(NoDataView.NoDataType TYPE_NO_DATA) {
        // getEmptyText supplies the message, so an override of it changes every TYPE_NO_DATA
        // screen.
        showNoDataWithText(TYPE_NO_DATA, getEmptyText());
    }

    /**
     * This only configures the view and does not display it; callers follow with finishLoading to
     * swap it in. Nothing happens when ptrLayout is null. The custom icon and text apply only to
     * TYPE_NO_DATA, so error types keep NoDataView's defaults. A value of -1 from getEmptyImageRes
     * means no custom icon.
     */
    protected void showNoDataWithText(NoDataView.NoDataType TYPE_NO_DATA, String text) {
        if (ptrLayout != null) {
            if (noDataView == null) {
                noDataView = new NoDataView(this);
                noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry both schedules a refresh and notifies the subclass through
                        // onRetry.
                        refreshData();
                        onRetry();
                    }
                });
            }
            noDataView.setNoDataType(TYPE_NO_DATA);
            if (getEmptyImageRes() != -1 && NoDataView.NoDataType.TYPE_NO_DATA.equals(TYPE_NO_DATA)) {
                noDataView.setIconResource(getEmptyImageRes());
            }
            if (!TextUtils.isEmpty(text) && NoDataView.NoDataType.TYPE_NO_DATA.equals(TYPE_NO_DATA)) {
                noDataView.getNoDataTv().setText(text);
            }
        }
    }

    /**
     * Replaces the list with a first page; adapter must be non-null. Null or empty data with
     * emptyEnabled shows the no-data view. Otherwise any NoDataView is removed, the list is
     * restored and load-more is set from the page size. For example, with pageSize 10, a page of
     * 10 leaves load-more open, while a page of 7 disables it.
     */
    protected void setData(List<T> testData) {
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }

        adapter.clear();
        if (testData != null) {
            adapter.addAll(testData);
        }

        if (ListUtils.isEmpty(testData) && emptyEnabled) {
            if (ActivityUtil.isActivityAlive(this)) {
                showNoData(NoDataView.NoDataType.TYPE_NO_DATA);
                finishLoading();
            }
        } else {

            // Clearing the field makes the next showNoData build a fresh NoDataView instead of
            // reusing the removed one.
            if (noDataView != null) {
                ptrLayout.removeView(noDataView);
                ptrLayout.setContentView(recyclerView);
                noDataView = null;
            }

            if (loadMoreEnabled) {
                ptrLayout.setLoadMoreEnable(true);
            }

            // If load-more was never enabled (initPtrLayout starts it off), the footer state is
            // left untouched.
            if (ptrLayout.isLoadMoreEnable()) {
                if (testData != null && testData.size() >= pageSize) {
                    ptrLayout.loadMoreComplete(true);
                } else {
                    if (adapter != null && adapter.getDatas().size() > pageSize) {
                        ptrLayout.loadMoreComplete(false);
                    } else {
                        ptrLayout.setLoadMoreEnable(false);
                        ptrLayout.loadMoreComplete(false);
                    }
                }
            }

            // Only the outer wrapper is notified, so the header wrapper and the subclass adapter
            // refresh through it.
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    protected void showError(NoDataView.NoDataType TYPE_LOAD_FAIL) {
        // When items are already shown the list is kept and only a toast appears, and types other
        // than the two failures show nothing. With an empty list the failure view replaces the
        // list.
        if (adapter != null && adapter.getDatas().size() > 0) {
            if (TYPE_LOAD_FAIL == NoDataView.NoDataType.TYPE_LOAD_FAIL) {
                ToastUtils2.showToastText(getString(R.string.circle_load_error));
            } else if (TYPE_LOAD_FAIL == NoDataView.NoDataType.TYPE_NET_ERROR) {
                ToastUtils2.showToastText(getString(R.string.circle_network_error));
            }
        } else {
            if (ActivityUtil.isActivityAlive(this)) {
                showNoData(TYPE_LOAD_FAIL);
                finishLoading();
            }
        }
    }

    /**
     * Appends a load-more page. Null closes the footer as having no more. For example, with
     * pageSize 10, a page of 10 keeps more available. A page of 3 bringing the total to 23 closes
     * as no more but leaves load-more enabled. A page of 3 with only 8 in total disables
     * load-more.
     */
    protected void appendData(List<T> testData) {
        int size;

        if (testData == null) {
            if (ptrLayout != null) {
                ptrLayout.loadMoreComplete(false);
            }
        } else {
            adapter.addAll(testData);
            size = testData.size();

            if (!ListUtils.isEmpty(testData)) {
                wrapperAdapter.notifyDataSetChanged();
            }

            if (ptrLayout != null) {
                if (size >= pageSize) {
                    ptrLayout.loadMoreComplete(true);
                } else {
                    if (adapter != null && adapter.getDatas().size() > pageSize) {
                        ptrLayout.loadMoreComplete(false);
                    } else {
                        ptrLayout.setLoadMoreEnable(false);
                        ptrLayout.loadMoreComplete(false);
                    }
                }
            }
        }
    }

    protected void handleResult(List<T> datas) {
        // The two checks are separate: a running refresh or pending needRefresh replaces the list,
        // and a running load-more appends. If neither holds, the result is dropped. ptrLayout must
        // be non-null here.
        if (ptrLayout.isRefreshing() || needRefresh) {
            setData(datas);
            needRefresh = false;
        }
        if (ptrLayout.isLoadingMore()) {
            appendData(datas);
        }
    }

    @Override
    protected void checkClipboard() {
        // Each setup step is skipped when the subclass has not assigned that view by the time
        // onCreate reaches this call.
        if (recyclerView != null) {
            setupRecyclerView();
        }
        if (ptrLayout != null) {
            initPtrLayout();
        }
        emptyEnabled = true;
    }

    /**
     * Pull-down is routed to onRefresh and the footer to onLoadMore. RefreshHeader is installed
     * both as the header view and as a UI handler so it follows the pull. Load-more starts off
     * until setData enables it.
     */
    protected void initPtrLayout() {
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                onRefresh(ptrLayout);
            }
        });
        ptrLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                onLoadMore(ptrLayout);
            }
        });

        refreshHeader = new RefreshHeader(this);

        ptrLayout.setHeaderView(refreshHeader);
        ptrLayout.addPtrUIHandler(refreshHeader);

        ptrLayout.setFooterView(new CircleLoadMoreFooterFactory());

        // Any exception from disabling load-more is printed and ignored so setup still finishes.
        try {
            ptrLayout.setLoadMoreEnable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void refreshData() {
        if (ptrLayout != null && refreshEnabled) {
            // The 150 ms delayed autoRefresh animates the header and reaches onRefresh through the
            // handler set in initPtrLayout.
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLayout.autoRefresh(true);
                }
            }, 150);
        }
    }

    protected void onEmptyShown() {
        //May be overrided
    }

    protected void onNoNetwork() {
        //May be overrided
    }

    protected void finishLoading() {
        // All three conditions must hold for the NoDataView to replace the list.
        if (recyclerView != null && emptyViewEnabled && ptrLayout != null) {
            showEmptyView(recyclerView);
        }

        if (ptrLayout != null) {
            // An open refresh is closed; during load-more, load-more is switched back on.
            // onEmptyShown runs in every case.
            if (ptrLayout.isRefreshing()) {
                ptrLayout.refreshComplete();
            } else if (ptrLayout.isLoadingMore()) {
                ptrLayout.setLoadMoreEnable(true);
            }
        }

        onEmptyShown();
    }

    protected void onRetry() {
        //May be overrided
    }

    /**
     * 请求服务器出错
     */
    @Override
    public void onRequestError(VolleyError volleyError) {
        // A failed pull-refresh is closed and passed to showError, which toasts if items exist and
        // shows the failure view otherwise. A failed load-more gets a toast and a delayed close
        // with more still available. Any other failure gets only a toast. Nothing happens when
        // ptrLayout is null.
        super.onRequestError(volleyError);
        if (ptrLayout != null) {
            if (ptrLayout.isRefreshing()) {
                ptrLayout.refreshComplete();
                showError(NoDataView.NoDataType.TYPE_LOAD_FAIL);
            } else if (ptrLayout.isLoadingMore()) {
                ToastUtils2.showToastText(getString(R.string.circle_load_error));
                ptrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.loadMoreComplete(true);
                    }
                }, 500);
            } else {
                if (ActivityUtil.isActivityAlive(this)) {
                    ToastUtils2.showToastText(getResources().getString(R.string.circle_load_error));
                }
            }
        }
    }

    /**
     * -1 keeps NoDataView's default icon.
     */
    protected int getEmptyImageRes() {
        return -1;
    }

    @Override
    public void resolveResultData(IResult result) {
        // Any non-null retCode other than "0" shows the abnormal-state view with its message. A
        // null retCode or "0" leaves the result to other handling.
        if (result instanceof BaseResult) {
            if (((BaseResult) result).retCode != null && !((BaseResult) result).retCode
                    .equals("0")) {
                showNoDataWithText(NoDataView.NoDataType.TYPE_LOAD_ABNORMAL, getString(R.string
                        .circle_system_abnormal));
                finishLoading();
            }
        }
    }

}
