/*
 * Shows the weekly-star list for one room. The container switches between loading, empty, error
 * and normal states. setRoomId has to be called before content setup and visibility, because the
 * id is read there. Each time the page becomes visible, and on error retry, it asks
 * WeekStarPresenter to load the room, and results come back through onSuccess or onError. A header
 * text opens a ranking page in a React Native activity, and destroying the view cancels the
 * presenter's request, which also ends its polling.
 */
package com.selterel.liveroom.weekstar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selterel.coreviews.adapter.recycler.BaseRecyclerAdapter;
import com.selterel.liveroom.model.WeekStarBean;
import com.selterel.liveroom.rank.BaseFragment;
import com.selterel.liveroom.weekstar.lastweekstar.LastWeekStarView;
import com.selterel.tga.R;
import com.selterel.tga.clean.react.QtReactNativeActivity;
import com.selterel.tga.data.cache.SPStorageUtil;
import com.selterel.tga.util.ClickUtils;
import com.selterel.tga.sdk.SdkConfig;
import com.selterel.views.CommonContainer;
import com.selterel.views.recyclerviewpager.PagerItemDecoration;

import java.util.List;

public class WeekStarFragment extends BaseFragment<WeekStarBean> implements WeekStarPresenter.PresenterCallback{

    /**
     * 0 means no room has been set. The presenter ignores loads for 0, and onErrorClick won't
     * retry.
     */
    private int roomId = 0;
    private WeekStarPresenter presenter;
    private TextView totalStarView;
    private TextView errorMsgView;
    private LastWeekStarView lastWeekStarView;

    @Override
    protected void setupContent() {
        super.setupContent();
        totalStarView.setTextColor(getResources().getColor(R.color.host_stat_color_0_5));
        Drawable drawable = getResources().getDrawable(R.drawable.btn_zhouxingbang_more);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
        // set from its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        totalStarView.setCompoundDrawables(null, null, drawable, null );
        container.init();
        // The presenter only exists from here on, so a visibility change delivered earlier starts
        // no load.
        presenter = new WeekStarPresenter(this);
        if (lastWeekStarView != null) {
            // Reads roomId at this moment, so the last-week view only gets the room if setRoomId
            // has already run.
            lastWeekStarView.showState(roomId, true, 1, R.color.white);
        }
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        totalStarView = (TextView) view.findViewById(R.id.tv_total_star);
        // The container is used here, so super.bindViews must have created it first.
        errorMsgView = (TextView) container.getStatusView(CommonContainer.Status.EMPTY).findViewById(R.id.tvErrorMsg);
        errorMsgView.setText(getString(R.string.str_week_star_empty));
        lastWeekStarView = (LastWeekStarView) view.findViewById(R.id.view_last_week);
        View emptyIconView = container.getStatusView(CommonContainer.Status.EMPTY).findViewById(R.id.empty_icon);
        // The empty-state icon is hidden when SdkConfig.isShowLzIcon is false.
        if (emptyIconView != null && !SdkConfig.isShowLzIcon) {
            emptyIconView.setVisibility(View.GONE);
        }
    }

    @Override
    protected PagerItemDecoration createItemDecoration() {
        // No decoration is supplied; the rows draw their own dividers in WeekStarAdapter.
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected BaseRecyclerAdapter<WeekStarBean> createAdapter() {
        // Always the light palette here (dark is false).
        return new WeekStarAdapter(getActivity(), layoutManager, false);
    }

    @Override
    protected void registerAdapterListener() {
        super.registerAdapterListener();
        totalStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid second tap is dropped so the ranking page isn't opened twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // getContext is null once the fragment is detached, and the click is then ignored.
                if (getContext() == null) {
                    return;
                }
                Intent intent = QtReactNativeActivity.builder()
                        .withReactTitle(getContext().getString(R.string.rankPage_title))
                        .withItemPage(2)
                        .withPageNo(14)
                        .buildIntent(getContext());
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lz_week_star;
    }


    @Override
    public void onError(Exception e) {
        if (container != null) {
            container.showStatus(true, CommonContainer.Status.ERROR);
        }
    }

    @Override
    public void onSuccess(List<WeekStarBean> weekStarBeanList) {
        // A null list, or a missing adapter or container, leaves the current state on screen.
        if (adapter != null && weekStarBeanList != null && container != null) {
            // An empty list shows the empty state but leaves the adapter's previous rows in place.
            if (weekStarBeanList.size() == 0) {
                container.showStatus(true, CommonContainer.Status.EMPTY);
            } else {
                container.setStatus(CommonContainer.Status.DEFAULT);
                adapter.setData(weekStarBeanList);
            }

        }

    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Cancelling shuts down the request's polling executor, which would otherwise keep
            // requesting every 20 seconds after the view is gone.
            presenter.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public void onErrorClick(View v) {
        super.onErrorClick(v);
        // A retry happens only when a room has been set.
        if (presenter != null && roomId != 0) {
            if (container != null) {
                container.setStatus(CommonContainer.Status.LOADING);
                presenter.loadData(roomId);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && presenter != null) {
            if (container != null) {
                SPStorageUtil.getBoolean(getContext(), "key_new_week_star", true);
                container.setStatus(CommonContainer.Status.LOADING);
                // Each time the page becomes visible a new load starts, which in WeekStarReq
                // replaces the previous polling thread. With roomId still 0 the loading state is
                // shown but nothing is requested, so it stays loading.
                presenter.loadData(roomId);
            }
        }
    }
}
