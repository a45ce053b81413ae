/*
 * Shows the loyal fans of userId as a refreshable list without load-more, using LoyalFansAdapter
 * and LoyalFansPresenter. initInject fills the arguments through QtTabLoyalFansSubFragment before
 * component injection supplies presenter and screenUtil. loadLoyalFans(userId) runs when the UI
 * becomes visible and on error retry. It also runs on a ClockInEvent or SubscribeEvent while the
 * page is visible to the user. A userId of 0 shows the empty state instead of loading.
 */
package com.selterel.tga.clean.userspace.contribute;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.event.SubscribeEvent;
import com.selterel.tga.event.ClockInEvent;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.CommonContainer;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class TabLoyalFansSubFragment extends MvpListFragment {

    @PrineRex
    int roomId;
    @PrineRex
    int userId;
    /**
     * Passed to the adapter, where it turns the nickname and count text white.
     */
    @PrineRex
    boolean isFullScreen;
    @PrineRex
    boolean fromUserSpace;


    @Inject
    LoyalFansPresenter presenter;
    @Inject
    ScreenUtil2 screenUtil;

    /**
     * Assigned in initView and written in initData, so initView must run first.
     */
    private TextView emptyMessageView;
    /**
     * Mirrors setUserVisibleHint; both event handlers reload only while this is true.
     */
    private boolean userVisible = false;
    private LoyalFansAdapter adapter;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    @Override
    protected HeaderFooterAdapter<RelationBean> createAdapter() {
        adapter = new LoyalFansAdapter(activity, layoutManager, isFullScreen, fromUserSpace, roomId);
        return adapter;
    }

    @Override
    protected void initData() {
        super.initData();

        // 10dp converted to pixels becomes the left and right padding of the list.
        int len = screenUtil.dip2px(10.0F);

        recyclerView.setBackgroundColor(0);
        recyclerView.setPadding(len, 0, len, 0);
        // OVER_SCROLL_NEVER turns off the overscroll effect at the list edges.
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        emptyMessageView.setText(getString(R.string.str_empty_loyal_list));

        // Only the user-space variant repositions the empty and error icons (centered, 40dp from
        // the top) and starts in EMPTY.
        if (fromUserSpace) {
            ImageView ivEmpty = (ImageView) container.getStatusView(CommonContainer.Status.EMPTY).findViewById(R.id.empty_icon);
            ImageView mErrorImage = (ImageView) container.getStatusView(CommonContainer.Status.ERROR).findViewById(R.id.iv_error);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ScreenUtil2.dip2px(activity, 40.0F), 0, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ivEmpty.setLayoutParams(params);
            mErrorImage.setLayoutParams(params);

            container.setStatus(CommonContainer.Status.EMPTY);
        }

    }

    @Override
    public void initInject() {
        QtTabLoyalFansSubFragment.inject(this);
        initCommon()
                .inject(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        emptyMessageView = (TextView) container.getStatusView(CommonContainer.Status.EMPTY).findViewById(R.id.tvErrorMsg);
    }

    protected LoyalFansPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLoadMoreEnabled(false);
        setRefreshEnabled(true);
    }

    @Override
    public void onErrorClick(View v) {
        super.onErrorClick(v);
        if (presenter != null && userId != 0) {
            presenter.loadLoyalFans(userId);
        } else {
            showEmpty(true);
        }
    }

    @Override
    public void onUiVisible(boolean visible) {
        super.onUiVisible(visible);
        // Runs on every call, whatever the value of visible; a userId of 0 shows the empty state
        // instead of loading.
        if (userId == 0) {
            showEmpty(true);
        } else {
            presenter.loadLoyalFans(userId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Subscribe
    public void updateClockIn(ClockInEvent userClockIn) {
        if (presenter != null && userId != 0 && userVisible) {
            presenter.loadLoyalFans(userId);
        }
    }

    /**
     * The event's contents are not read: any non-null SubscribeEvent triggers a reload under the
     * same conditions as a clock-in.
     */
    @Subscribe
    public void updateSubEvent(SubscribeEvent subscribeEvent) {
        if (presenter != null && userId != 0 && subscribeEvent != null && userVisible) {
            presenter.loadLoyalFans(userId);
        }
    }

}
