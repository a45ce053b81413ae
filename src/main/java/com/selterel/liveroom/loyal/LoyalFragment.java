/*
 * Shows the loyal-fan list inside the base fragment's recycler view and status container, backed
 * by a LoyalPresenter. loadLoyalFans asks the presenter for data, and the presenter calls back
 * into showList or showError. Those callbacks switch the container between its loading, empty,
 * error and content states. The room ID stored by setRoomId is what an error retry reloads with.
 */
package com.selterel.liveroom.loyal;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selterel.coreviews.adapter.recycler.BaseRecyclerAdapter;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.liveroom.model.RelationBean;
import com.selterel.liveroom.rank.BaseFragment;
import com.selterel.tga.R;
import com.selterel.tga.sdk.SdkConfig;
import com.selterel.views.CommonContainer;
import com.selterel.views.recyclerviewpager.PagerItemDecoration;

import java.util.List;

/**
 * @desc 忠实粉丝列表的fragment
 */
public class LoyalFragment extends BaseFragment<RelationBean> implements
        LoyalPresenter.LoyalView {

    private LoyalPresenter presenter;
    private TextView emptyText;
    private int roomId;

    @Override
    protected void setupContent() {
        super.setupContent();
        int padding = ScreenUtil2.getInstance().dip2px(10.0F);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Relies on bindViews having assigned emptyText before this runs.
        emptyText.setText(getString(R.string.str_empty_loyal_list));
        container.init();
        presenter = new LoyalPresenter(this);
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // The empty icon is hidden unless SdkConfig.isShowLzIcon is set; a layout without the icon
        // is left alone.
        emptyText = (TextView) container.getStatusView(CommonContainer.Status.EMPTY).findViewById(R.id.tvErrorMsg);
        View emptyIcon = container.getStatusView(CommonContainer.Status.EMPTY).findViewById(R.id.empty_icon);
        if (emptyIcon != null && !SdkConfig.isShowLzIcon)
            emptyIcon.setVisibility(View.GONE);
    }

    @Override
    public void showError(Exception e) {
        container.showStatus(true, CommonContainer.Status.ERROR);
    }

    @Override
    public void showList(List<RelationBean> beans) {
        if (adapter == null || beans == null || container == null) return;

        // An empty result shows the empty state without clearing the adapter, so earlier rows stay
        // in the adapter underneath.
        if (beans.size() == 0)
            container.showStatus(true, CommonContainer.Status.EMPTY);
        else {
            container.setStatus(CommonContainer.Status.DEFAULT);
            adapter.setData(beans);
        }
    }

    @Override
    protected PagerItemDecoration createItemDecoration() {
        return null;
    }

    public void loadLoyalFans(int roomId) {
        // Calls made before setupContent has created the presenter, or with room ID 0, are
        // silently dropped.
        if (presenter == null || roomId == 0 || adapter == null || container == null) return;

        // The loading state only covers an adapter with no rows, so a reload over existing rows
        // keeps them on screen.
        if (adapter.getData() != null && adapter.getData().size() == 0)
            container.showStatus(true, CommonContainer.Status.LOADING);

        // Passed as a string, which LoyalRequest sends as its userID parameter.
        presenter.loadFans(String.valueOf(roomId));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected BaseRecyclerAdapter<RelationBean> createAdapter() {
        return new LoyalAdapter(getActivity(), layoutManager, false, false);
    }

    @Override
    public void onErrorClick(View view) {
        super.onErrorClick(view);
        // Retries with the ID from setRoomId; if that was never called it is still 0 and
        // loadLoyalFans returns without loading.
        loadLoyalFans(roomId);
    }

}
