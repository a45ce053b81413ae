/*
 * Base screen for a paged list loaded over Volley. onCreate sets the layout, lets the subclass
 * find its views and adapter in onViewReady, wraps the adapter twice, and wires pull-to-refresh
 * and load-more to onRefresh and onLoadMore before calling initViews. The subclass sends page
 * requests through requestData and feeds each parsed page to onDataLoaded, which uses the layout's
 * state to decide whether the page replaces or extends the list. Two AsyncDataLoaders are created
 * on first use: a plain one for list and quiet requests, and one with the loading dialog for
 * actions.
 */
package com.mivaro.sports.comment.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.mivaro.adapter.DataListAdapter;
import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.config.UrlConfig;
import com.mivaro.sports.comment.http.AsyncDataLoader;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.comment.util.NetworkTypeUtil;
import com.mivaro.sports.comment.util.ToastUtils2;
import com.mivaro.sports.comment.view.widget.CircleLoadMoreView;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.RefreshHeader;
import com.mivaro.sports.modulepublic.widget.TopBarView;
import com.mivaro.support.util.ActivityUtil;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment list screen: a pull-to-refresh RecyclerView with load-more paging. The content view is
 * the layout checkClipboard returns; onViewReady finds the views and sets the adapter, then the
 * adapter is wrapped (header views, then the load-more footer) and initViews runs.
 */
public abstract class BaseRvActivity<T> extends BaseNmActivity implements ICallBackData {

    protected DataListAdapter<T> adapter;
    protected List<T> dataList = new ArrayList<>();
    protected IParams params;
    protected RecyclerView recyclerView;
    protected PtrClassicFrameLayout refreshLayout;
    protected HeaderAndFooterWrapper wrapperAdapter;
    protected RecyclerAdapterWithHF loadMoreAdapter;
    protected NoDataView noDataView;
    protected TopBarView topBar;
    protected boolean autoRefreshEnabled = true;
    /**
     * A page of this size or more tells load-more that further pages may exist.
     */
    protected int pageSize = 10;

    private AsyncDataLoader dataLoader;
    private AsyncDataLoader loadingDataLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(checkClipboard());
        // Looked up before onViewReady, so subclasses can use topBar there.
        topBar = (TopBarView) findViewById(R.id.top_bar);
        onViewReady();
        // Both must be set by onViewReady; otherwise no adapter is attached and the wrappers stay
        // null.
        if (recyclerView != null && adapter != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter sits inside HeaderAndFooterWrapper, which sits inside
            // RecyclerAdapterWithHF. The outermost one is the RecyclerView's adapter and the one
            // notified after each page.
            wrapperAdapter = new HeaderAndFooterWrapper(adapter);
            loadMoreAdapter = new RecyclerAdapterWithHF(wrapperAdapter);
            recyclerView.setAdapter(loadMoreAdapter);
        }
        if (refreshLayout != null) {
            initRefreshLayout();
        }
        initViews();
    }

    /**
     * The content layout; by default the one getLayoutId gives.
     */
    protected int checkClipboard() {
        return getLayoutId();
    }

    protected abstract int getLayoutId();

    /**
     * Finds the views and makes the adapter.
     */
    protected void onViewReady() {
    }

    protected void initViews() {
    }

    private void initRefreshLayout() {
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                onLoadMore(refreshLayout);
            }
        });
        // The header is both the drawn view and a UI handler, so it receives the layout's pull
        // state changes.
        RefreshHeader header = new RefreshHeader(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setFooterView(new CircleLoadMoreView());
        // Load-more stays off until a full page has arrived.
        refreshLayout.setLoadMoreEnable(false);
    }

    public void onRefresh(PtrClassicFrameLayout frame) {
    }

    public void onLoadMore(PtrClassicFrameLayout frame) {
    }

    /**
     * Starts a pull-to-refresh 150 ms later, when autoRefreshEnabled.
     */
    protected void autoRefresh() {
        if (autoRefreshEnabled && refreshLayout != null) {
            // Runs later on the layout's queue; the refresh it starts reaches onRefresh through
            // the PtrHandler, like a manual pull.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh(true);
                }
            }, 150);
        }
    }

    /**
     * Called when a refresh has replaced the list.
     */
    protected void onDataRefreshed() {
    }

    /**
     * A page of the list arrived: while refreshing it replaces the list, while loading more it is
     * appended. A page shorter than pageSize ends paging.
     */
    protected void onDataLoaded(List<T> list) {
        // A page is dropped when the refresh layout or adapter was never set.
        if (refreshLayout == null || adapter == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // The layout's loading-more state alone chooses between appending and replacing.
        if (refreshLayout.isLoadingMore()) {
            adapter.addAll(list);
        } else {
            refreshLayout.refreshComplete();
            adapter.clear();
            adapter.addAll(list);
            // A no-data view the subclass showed is swapped back for the list on every refresh,
            // even an empty one.
            if (noDataView != null) {
                refreshLayout.removeView(noDataView);
                refreshLayout.setContentView(recyclerView);
                noDataView = null;
            }
            onDataRefreshed();
        }
        // Load-more is switched on by the first non-empty page of any size and is never switched
        // off here.
        if (!ImageUtil.isCollectionEmpty(list)) {
            refreshLayout.setLoadMoreEnable(true);
        }
        if (refreshLayout.isLoadMoreEnable()) {
            // With pageSize 10, a page of 10 passes true; a page of 7, or an empty page after
            // load-more was enabled, passes false.
            refreshLayout.loadMoreComplete(list.size() >= pageSize);
        }
        loadMoreAdapter.notifyDataSetChanged();
    }

    /**
     * A request whose answer does not touch the list; showLoading shows the loading dialog.
     */
    protected void startRequest(IParams params, boolean showLoading) {
        // Requests from a finished activity are skipped silently; this path does not check the
        // network.
        if (ActivityUtil.isActivityAlive(this)) {
            if (dataLoader == null) {
                dataLoader = new AsyncDataLoader(this, false);
                dataLoader.setHost(UrlConfig.COMMENT_HOST);
            }
            dataLoader.load(params, showLoading);
        }
    }

    /**
     * A request shown with the loading dialog (publish, delete, report).
     */
    protected void startLoadingRequest(IParams params) {
        if (ActivityUtil.isActivityAlive(this)) {
            // Without a network the user gets a toast and no request is made.
            if (!NetworkTypeUtil.isNetworkAvailable(this)) {
                ToastUtils2.showToastRes(R.string.circle_network_error);
                return;
            }
            if (loadingDataLoader == null) {
                loadingDataLoader = new AsyncDataLoader(this, true);
                loadingDataLoader.setHost(UrlConfig.COMMENT_HOST);
            }
            loadingDataLoader.load(params, true);
        }
    }

    /**
     * Loads a page of the list. Without a network the refresh or load-more ends with the error.
     */
    protected void requestData(IParams params, boolean showLoading) {
        if (!NetworkTypeUtil.isNetworkAvailable(this)) {
            if (refreshLayout != null) {
                // Ends whichever indicator is spinning, so the list does not stay in a loading
                // state; load-more is completed with true, as for a full page.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                } else if (refreshLayout.isLoadingMore()) {
                    refreshLayout.loadMoreComplete(true);
                }
            }
            ToastUtils2.showToastRes(R.string.circle_network_error);
            return;
        }
        startRequest(params, showLoading);
    }

    protected void requestListData(IParams params, boolean showLoading) {
        requestData(params, showLoading);
    }

    @Override
    public void resolveResultData(IResult result) {
    }

    @Override
    public void onRequestError(VolleyError error) {
    }

    @Override
    public Context getContext() {
        // Returns null once the activity is no longer alive, so callers of getContext get no
        // context for a finished screen.
        return ActivityUtil.isActivityAlive(this) ? this : null;
    }
}
