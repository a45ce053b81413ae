/*
 * Base for activities that show a GridView inside a pull-to-refresh layout and swap in a
 * NoDataView when a request fails. onRequestError ends any refresh. If the activity is alive, it
 * then creates a network-error NoDataView unless one exists and calls updateListState.
 * updateListState puts that view in as the layout's content and settles the refresh or load-more
 * state.
 */
package com.mivaro.sports.modulepublic.base;

import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.mivaro.sports.modulepublic.base.listener.RefreshListener;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.support.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView列表
 */

public abstract class BaseGvActivity<T> extends BaseNmActivity implements RefreshListener{

    protected PtrClassicFrameLayout ptrLayout;
    protected GridViewWithHeaderAndFooter gridView;
    protected NoDataView noDataView;
    protected boolean refreshable = true;
    protected boolean loadable = true;
    protected List<T> dataList = new ArrayList<>();

    protected int pageSize = 10;

    /**
     * The type is set only when the view is created here, so a NoDataView that already exists
     * keeps its earlier type.
     */
    private void ensureNoDataView(NoDataView.NoDataType noDataType) {
        if (noDataView == null) {
            noDataView = new NoDataView(this);
            noDataView.setNoDataType(noDataType);
        }
    }

    protected void attachNoDataView(GridViewWithHeaderAndFooter gridView, NoDataView noDataView) {

        // This cast runs before any check, so the grid's direct parent must be a
        // PtrClassicFrameLayout or null.
        PtrClassicFrameLayout parent = (PtrClassicFrameLayout) gridView.getParent();

        if (ActivityUtil.isActivityAlive(this)) {

            if (noDataView == null) {
                noDataView = new NoDataView(this);
            }

            if (parent != null && parent instanceof ViewGroup) {
                // Removing the view before setting it as content lets the same NoDataView be
                // placed again on later calls.
                parent.removeView(noDataView);
                parent.setContentView(noDataView);
            }
        }
    }

    /**
     * 更新UI
     */
    protected void updateListState() {
        if (gridView != null) {
            attachNoDataView(gridView, noDataView);
        }
        if (ptrLayout != null) {
            // An open refresh is closed; during load-more, load-more is switched back on instead.
            if (ptrLayout.isRefreshing()) {
                ptrLayout.refreshComplete();
            } else if (ptrLayout.isLoadingMore()) {
                ptrLayout.setLoadMoreEnable(true);
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        //可能在异步回调中，检查是否存活
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }
        if (ActivityUtil.isActivityAlive(this)) {
            ensureNoDataView(NoDataView.NoDataType.TYPE_NET_ERROR);
            updateListState();
        }
    }
}
