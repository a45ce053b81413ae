/*
 * Shows the paged income and expense list. The first page is requested when the view is created,
 * pull-to-refresh asks for page 1 again, and load-more asks for the next page. Every response goes
 * to requestCallback, which keeps the latest ChargeRecordPage in pageData, then replaces or
 * extends the adapter's data or shows the empty or error view, and sets whether more pages can be
 * loaded. The queryTime from the page-1 response is saved and sent with each load-more request.
 */
package com.mivaro.epa_plugin.redpackets.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.pullload.UpLoadPinnedHeaderListView;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.redpackets.net.RedPacketDetailApi;
import com.mivaro.epa_plugin.redpackets.net.bean.ChargeRecordPage;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.MyHintDialog;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

/**
 * Function: 收支明细列表界面
 */

public class NewRedPacketDetailListFragment extends EPAPluginBaseFragment {
    private View noDataLayout;
    private View networkErrorLayout;
    private TextView errorText;

    private UpLoadPinnedHeaderListView listView;
    private NewRedpacketDetailListAdapter adapter;

    private RedPacketDetailApi netRequest;
    /**
     * Holds only the most recent response, so its page field is the last page loaded; onLoadMore
     * and onFailure both read it.
     */
    private ChargeRecordPage pageData;
    private String lastQueryTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaplugin_fragment_new_redpacket_detail_list, container, false);
        blockClicks(view);
        initViews(view);

        loadFirstPage();
        return view;
    }

    /**
     * The progress dialog is shown only for this first request; both callback methods dismiss it
     * whatever the result.
     */
    private void loadFirstPage() {
        netRequest = new RedPacketDetailApi();
        ProgressDialogManager.getInstance().show(getActivity());
        netRequest.queryDetails(String.valueOf(1), "", requestCallback);
    }

    /**
     * 更新列表加载状态
     *
     * @param hasNoData 是否没有更多数据
     */
    private void updateLoadState(boolean hasNoData) {
        // Both indicators are stopped because refresh and load-more share one callback, and either
        // one may be running.
        listView.stopLoadMore();
        listView.stopRefresh();
        if (hasNoData) {
            // 没有更多数据
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    private UpLoadPinnedHeaderListView.XListViewListener loadMoreListener = new UpLoadPinnedHeaderListView.XListViewListener() {
        // 顶部刷新，重新查询第一页
        @Override
        public void onRefresh() {
            // Refresh sends an empty query time, as the first load does, and its response replaces
            // the adapter's data because its page is 1.
            netRequest.queryDetails(String.valueOf(1), "", requestCallback);
        }

        // 底部加载
        @Override
        public void onLoadMore() {
            // For example, after page 2 of 3, page 3 is requested with the saved query time; after
            // page 3 of 3, only the footer is stopped.
            if (pageData != null && pageData.page < pageData.totalPage) {
                netRequest.queryDetails(String.valueOf(pageData.page + 1),
                        lastQueryTime, requestCallback);
            } else {
                listView.stopLoadMore();
            }
        }
    };

    private void initViews(View view) {
        // 空数据
        noDataLayout = view.findViewById(R.id.new_redpkg_detail_no_datalayout);
        noDataLayout.setVisibility(View.GONE);
        // 网络错误
        networkErrorLayout = view.findViewById(R.id.new_redpkg_detail_network_error_layout);
        errorText = (TextView) networkErrorLayout.findViewById(R.id.new_redpkg_detail_error_txt);
        networkErrorLayout.setVisibility(View.GONE);
        // 列表
        listView = (UpLoadPinnedHeaderListView) view.findViewById(R.id.new_redpkg_detail_pinnedListView);
        adapter = new NewRedpacketDetailListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOverFootViewText(getActivity().getResources().getString(R.string.new_redpkg_detail_list_nomore));
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setXListViewListener(loadMoreListener);
        // 默认不显示加载更多
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
    }

    /**
     * 显示空数据视图
     */
    private void showEmptyView() {
        noDataLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 显示网络错误视图
     */
    private void showErrorView(String text) {
        // An empty message keeps whatever text the error view already shows.
        if (!TextUtils.isEmpty(text) && errorText != null) {
            errorText.setText(text);
        }
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.VISIBLE);
    }

    private RedPacketDetailApi.DetailCallback requestCallback = new RedPacketDetailApi.DetailCallback() {
        @Override
        public void onSuccess(ChargeRecordPage page) {
            // The dialog is dismissed before the lifecycle check so it is not left open after the
            // screen has gone.
            ProgressDialogManager.getInstance().dismiss();
            // A response that arrives after the activity is destroyed or the fragment is detached
            // is dropped, and pageData is left unchanged.
            if (!ActivityUtils.isActivityDestroyed(getActivity()) && !isDetached()) {
                pageData = page;
                if (pageData != null) {
                    // 保存第一页数据查询时间
                    if (pageData.page == 1) {
                        lastQueryTime = pageData.queryTime;
                    }
                    // With totalPage 3, page 1 replaces the data and enables load-more, page 2
                    // appends and keeps it enabled, and page 3 appends and disables it. The else
                    // branch also takes a totalPage of 0, which a parse failure in
                    // ChargeRecordPage leaves behind; there count alone chooses between the empty
                    // view and a single page.
                    if (pageData.totalPage > 1) {
                        // 数据总页数大于1，存在翻页
                        if (pageData.page == 1) {
                            // 第一页查询成功
                            adapter.setData(pageData);
                            adapter.notifyDataSetChanged();
                            updateLoadState(false);
                        } else if (pageData.page < pageData.totalPage) {
                            // 中间页面查询成功
                            adapter.appendItems(pageData.chargeList);
                            adapter.notifyDataSetChanged();
                            updateLoadState(false);
                        } else { // pageData.page == pageData.totalPage
                            // 最后一页查询成功
                            adapter.appendItems(pageData.chargeList);
                            adapter.notifyDataSetChanged();
                            updateLoadState(true);
                        }
                    } else {
                        // 数据总页数等于1，无需翻页即直接是最后一页
                        if (pageData.count == 0) {
                            // 查询结果没有数据，显示空页面视图
                            showEmptyView();
                        } else {
                            // 正常处理数据
                            adapter.setData(pageData);
                            adapter.notifyDataSetChanged();
                            updateLoadState(true);
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(String resultCode, String errMsg) {
            ProgressDialogManager.getInstance().dismiss();
            if (!ActivityUtils.isActivityDestroyed(getActivity()) && !isDetached()) {
                // For result code "0003" a hint is shown and the page closes when it is confirmed;
                // other failures keep an already shown list with the message as a toast, or else
                // show the error view with the message.
                if ("0003".equals(resultCode)) {
                    // 提示后关闭页面
                    MyHintDialog.showHintDialogCancelable(errMsg, "", "确定", null,
                            closeClickListener, getFragmentManager(), false);
                } else if (pageData != null && pageData.count > 0) {
                    // The indicators are stopped so that the failed refresh or load-more can be
                    // tried again.
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    ToastHelper.showToast(getActivity(), errMsg);
                } else {
                    showErrorView(errMsg);
                }
            }
        }
    };
    /**
     * Used by the hint dialog for result code "0003": it closes the hint and, when still attached,
     * finishes the host activity.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyHintDialog.dismissDialog();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };
}
