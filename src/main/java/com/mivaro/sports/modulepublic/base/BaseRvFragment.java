/*
 * Fragment counterpart of the RecyclerView list base, with the same adapter chain, pull-to-refresh
 * wiring and NoDataView swapping. onCreateView inflates getLayoutId and passes the root to
 * initView; initData later builds the adapter chain and then the pull layout. Most UI changes are
 * gated on isVisible rather than on the activity being alive. isCustomEmptyHandled lets a subclass
 * keep failed refreshes as toasts instead of the empty view. restoreRecyclerView puts the list
 * back as content whenever the NoDataView is removed.
 */
package com.mivaro.sports.modulepublic.base;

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

/**
 * 抽象列表Fragment,用于RecyclerView列表展示
 */
public abstract class BaseRvFragment<T> extends BaseFragment implements RefreshListener {
    protected PtrClassicFrameLayout ptrLayout;
    protected RecyclerView recyclerView;
    protected NoDataView noDataView;
    protected DataListAdapter<T> adapter;
    protected HeaderAndFooterWrapper headerAdapter;
    protected RecyclerAdapterWithHF wrapperAdapter;
    protected IParams params;
    /**
     * Replaced by a new vertical LinearLayoutManager on every setupRecyclerView call, so a value
     * assigned earlier does not survive initData.
     */
    protected LinearLayoutManager layoutManager;

    private RefreshHeader refreshHeader;

    /**
     * When false, refreshData does nothing.
     */
    protected boolean refreshable = true;
    protected boolean emptyEnabled = true;
    /**
     * Makes handleResult replace the list even without a running refresh. handleResult never
     * resets it; only the offline path in loadData clears it here.
     */
    protected boolean needRefresh = false;

    protected List<T> dataList = new ArrayList<>();

    protected int pageSize = 10;

    /**
     * 初始化Recyclerview
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        headerAdapter = new HeaderAndFooterWrapper<>(adapter);

        wrapperAdapter = new RecyclerAdapterWithHF(headerAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * Same wiring as the activity version: pull-down goes to onRefresh and the footer to
     * onLoadMore. RefreshHeader both draws the header and follows the pull. Load-more starts off
     * until setData turns it on.
     */
    private void setupPtrLayout() {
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

        refreshHeader = new RefreshHeader(getActivity());
        ptrLayout.setHeaderView(refreshHeader);
        ptrLayout.addPtrUIHandler(refreshHeader);

        ptrLayout.setFooterView(new CircleLoadMoreFooterFactory());

        ptrLayout.setLoadMoreEnable(false);
    }

    /**
     * Empty text keeps NoDataView's own message, because showNoData skips empty text.
     */
    protected String getEmptyText(){
        return "";
    }

    protected void showEmptyView(RecyclerView recyclerView){

        // The cast runs before any check, so the list's direct parent must be a
        // PtrClassicFrameLayout or null.
        PtrClassicFrameLayout parent = (PtrClassicFrameLayout) recyclerView.getParent();

        if (isVisible()) {

            if (noDataView == null) {
                noDataView = new NoDataView(getActivity());
                noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        refreshData();
                    }
                });
            }

            // The view is detached both from the list's parent and from whatever parent it
            // currently has, so it never has two parents when set as content.
            if (parent != null) {
                parent.removeView(noDataView);
                PtrClassicFrameLayout viewGroup = (PtrClassicFrameLayout) noDataView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(noDataView);
                }
                parent.setContentView(noDataView);
            }
        }

    }

    protected void loadData(IParams params, boolean showLoading) {
        // Offline, no request is sent and needRefresh is cleared. A refresh closes and either
        // toasts, when the subclass handles empties or items are shown, or shows the network-error
        // view 500 ms later. That view appears only if the fragment was visible when the delay was
        // scheduled. A load-more toasts and closes 500 ms later with more still available.
        if (ActivityUtil.isActivityAlive(getActivity()) && !NetworkTypeUtil.isNetworkConnected(getActivity())) {
            needRefresh = false;
            //没网
            if (ptrLayout != null) {
                if (ptrLayout.isRefreshing()) {
                    ptrLayout.refreshComplete();
                    if (isCustomEmptyHandled() || (adapter != null && adapter.getDatas().size() > 0)) {
                        ToastUtils2.showToastRes(R.string.circle_network_error);
                    } else {
                        if (isVisible()) {
                            ptrLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showNoData(NoDataView.NoDataType.TYPE_NET_ERROR);
                                    finishLoading();
                                }
                            }, 500);
                        }
                    }
                } else if (ptrLayout.isLoadingMore()) {
                    //上拉加载调用，ptrLayout
                    ToastUtils2.showToastRes(R.string.circle_network_error);
                    ptrLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrLayout.loadMoreComplete(true);
                        }
                    }, 500);
                }
            }

        } else {
            //有网
            if (showLoading) {
                requestWithLoading(params);
            } else {
                request(params);
            }
        }
    }

    /**
     * Does nothing here. Pull-down gestures land here, so a subclass must override this for a pull
     * to load anything.
     */
    @Override
    public void onRefresh(PtrClassicFrameLayout layout) {

    }

    /**
     * 设置空界面的类型，对于不同的请求、不同的条件返回不同的空界面
     */
    protected void showNoData(NoDataView.NoDataType TYPE_NO_DATA) {
        // The view is created once; its type, text and icon are applied on every call.
        if (noDataView == null) {
            // Without an attached activity no view is created, and the configuration below is
            // skipped.
            if (getActivity() != null) {
                noDataView = new NoDataView(getActivity());
                noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry removes the empty view and restores the list first. Dropping the
                        // reference makes the next showNoData build a new view before the refresh
                        // runs.
                        if (noDataView != null) {
                            ptrLayout.removeView(noDataView);
                            restoreRecyclerView();
                            noDataView = null;
                        }
                        refreshData();
                    }
                });
                // 0 keeps NoDataView's default background.
                if (getEmptyBackgroundRes() != 0) {
                    noDataView.setBackground(getEmptyBackgroundRes());
                }
            }
        }

        if (noDataView != null) {
            noDataView.setNoDataType(TYPE_NO_DATA);

            // Custom text and icon apply only to TYPE_NO_DATA; -1 from getEmptyImageRes means no
            // custom icon.
            if (!TextUtils.isEmpty(getEmptyText()) && NoDataView.NoDataType.TYPE_NO_DATA.equals(TYPE_NO_DATA)) {
                noDataView.getNoDataTv().setText(getEmptyText());
            }
            if (getEmptyImageRes() != -1 && NoDataView.NoDataType.TYPE_NO_DATA.equals(TYPE_NO_DATA)) {
                noDataView.setIconResource(getEmptyImageRes());
            }
        }
    }

    /**
     * The load failed: the empty view in its failure form, with the retry button.
     */
    protected void showError() {
        // Unlike the activity version, this replaces the list with the failure view even when
        // items are already shown.
        showNoData(NoDataView.NoDataType.TYPE_LOAD_FAIL);
        finishLoading();
    }

    /**
     * Same page logic as the activity: with pageSize 10, a page of 10 keeps more available. A page
     * of 3 reaching 23 items closes as no more but stays enabled. A page of 3 with 8 in total
     * disables load-more.
     */
    protected void appendData(List<T> testData) {
        int size;

        if (testData == null) {
            //错误或者完成
            if (ptrLayout != null) {
                ptrLayout.loadMoreComplete(false);
            }
        } else {
            //加载更多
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

    /**
     * Does nothing here; footer load-more lands here, so a subclass must override this to fetch
     * further pages.
     */
    @Override
    public void onLoadMore(PtrClassicFrameLayout layout) {

    }


    /**
     * Unlike the activity version, load-more is always switched on, so the page size alone
     * decides. With pageSize 10, a first page of 10 leaves load-more open, while 6 items disable
     * it. An empty result with emptyEnabled shows the no-data view only while the fragment is
     * visible.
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
            if (isVisible()) {
                showNoData(NoDataView.NoDataType.TYPE_NO_DATA);
                finishLoading();
            }
        } else {
            //***为了刷新还存在的空的View
            if (noDataView != null) {
                // Removing the stale empty view and putting the list back as content must happen
                // before the adapter is notified, or the new rows would stay hidden.
                ptrLayout.removeView(noDataView);
                restoreRecyclerView();
                noDataView = null;
            }
            ptrLayout.setLoadMoreEnable(true);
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
            wrapperAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initData() {
        // There are no null checks, so recyclerView, ptrLayout and adapter must be assigned before
        // this runs, as BaseRvLazyFragment does through initViews.
        setupRecyclerView();
        setupPtrLayout();
        emptyEnabled = true;
    }

    protected void handleResult(List<T> datas) {
        // A running refresh or needRefresh replaces the list, and a running load-more appends;
        // needRefresh stays set afterwards. ptrLayout must be non-null.
        if (ptrLayout.isRefreshing() || needRefresh) {
            setData(datas);
        }
        if (ptrLayout.isLoadingMore()) {
            appendData(datas);
        }

    }



    protected void refreshData() {
        if (refreshable && ptrLayout != null) {
            // The 150 ms delayed autoRefresh animates the header and reaches onRefresh through the
            // handler from setupPtrLayout.
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLayout.autoRefresh(true);
                }
            }, 150);
        }
    }

    protected void finishLoading(){
        // The empty view is swapped in whenever the list exists, though showEmptyView itself still
        // requires the fragment to be visible.
        if (recyclerView != null) {
            showEmptyView(recyclerView);
        }

        if (ptrLayout != null) {
            // An open refresh is closed; an open load-more is closed as having more available.
            if (ptrLayout.isRefreshing()) {
                ptrLayout.refreshComplete();
            } else if (ptrLayout.isLoadingMore()) {
                ptrLayout.loadMoreComplete(true);
            }
        }
    }

    public void restoreRecyclerView() {
        // The list is detached from its current parent first, because Android refuses to add a
        // view that already has a parent.
        if (recyclerView.getParent() != null) {
            ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        }
        ptrLayout.setContentView(recyclerView);
    }

    /**
     * Return true to keep failed or offline refreshes as toasts instead of replacing the list with
     * the empty view.
     */
    protected boolean isCustomEmptyHandled() {
        return false;
    }

    /**
     * -1 keeps NoDataView's default icon.
     */
    protected int getEmptyImageRes() {
        return -1;
    }

    /**
     * The view is inflated without attaching it to the container, and initView receives the root
     * before it is returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onRequestError(VolleyError volleyError) {
        // A failed refresh is closed. Without custom handling and with an empty or missing adapter
        // it shows the failure view, but only while visible; otherwise it only toasts. A failed
        // load-more toasts and closes 500 ms later with more available. Any other failure toasts
        // only while the activity is alive and the fragment visible.
        super.onRequestError(volleyError);
        //可能在异步回调中，检查是否存活
        if (ptrLayout != null) {
            if (ptrLayout.isRefreshing()) {
                ptrLayout.refreshComplete();
                //没有自定义空界面处理，且adapter为空或者不存在时显示空界面
                if (!isCustomEmptyHandled() && (adapter == null || adapter.getDatas().size() <= 0)) {
                    if (isVisible()) {
                        showNoData(NoDataView.NoDataType.TYPE_LOAD_FAIL);
                        finishLoading();
                    }
                } else {
                    if (ActivityUtil.isActivityAlive(getActivity())) {
                        ToastUtils2.showToastRes(R.string.circle_load_error);
                    }
                }
            } else if (ptrLayout.isLoadingMore()) {
                ToastUtils2.showToastRes(R.string.circle_load_error);
                ptrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.loadMoreComplete(true);
                    }
                }, 500);
            } else {
                if (ActivityUtil.isActivityAlive(getActivity()) && isVisible()) {
                    ToastUtils2.showToastRes(R.string.circle_load_error);
                }
            }
        }
    }


    /**
     * 0 means no custom background for the empty view.
     */
    protected int getEmptyBackgroundRes() {
        return 0;
    }

    @Override
    public void resolveResultData(IResult result) {
        // Any non-null retCode other than "0" shows the abnormal-state view; a null retCode or "0"
        // leaves the result to other handling.
        if (result instanceof BaseResult) {
            if (((BaseResult) result).retCode != null && !((BaseResult) result).retCode
                    .equals("0")) {
                showNoData(NoDataView.NoDataType.TYPE_LOAD_ABNORMAL);
                finishLoading();
            }
        }
    }

}
