/*
 * Displays a room's weekly star ranking in a list, filled either by a presenter request or by
 * event-bus pushes that replace or merge entries. initInject copies roomId and isFullScreen from
 * the fragment arguments before component injection. initView then builds the adapter from
 * isFullScreen, so the arguments must be injected before the view is set up. Outside full screen
 * the list loads in initData; in full screen it waits for loadRank or a LiveRoomInfo event. A
 * last-week view and a link to the full rank page sit beside the list.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.calvavel.ptrlayout.PtrFrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.Broadcast;
import com.selterel.basedomain.entity.WeekStarDataEntity;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.WeekStarBean;
import com.selterel.tga.clean.base.fragment.MvpStatusFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.util.ClickUtils;
import com.selterel.views.CommonContainer;
import com.selterel.views.lastweekstarview.LastWeekStarView;
import com.prinerex.andjump.api.PrineRex;
import com.mivaro.data.R;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class WeekStarTabFragment extends MvpStatusFragment<FragmentInjector, WeekStarPresenter> implements WeekStarView {

    @Nullable
    @BindView(com.selterel.tga.R.id.rlv_current_stars)
    RecyclerView WeekStarsView;

    @Nullable @BindView(com.selterel.tga.R.id.iv_lucky_gift)
    SimpleDraweeView ivLuckyGift;

    @Nullable @BindView(com.selterel.tga.R.id.tv_total_star)
    TextView tvGotoTotalList;

    @Nullable @BindView(com.selterel.tga.R.id.last_week_stars)
    LastWeekStarView lastWeekStarView;

    @Inject AppNavigator navigator;

    @Nullable @BindView(com.selterel.tga.R.id.content)
    PtrFrameLayout ptrFrameLayout;

    @Inject WeekStarPresenter presenter;

    private WeekStarAdapter adapter;

    private TextView emptyView;

    /**
     * Both fields are filled from the fragment arguments by QtWeekStarTabFragment.injectArgs.
     * roomId is later overwritten by loadRank and updateLiveRoom.
     */
    @PrineRex int roomId;
    @PrineRex boolean isFullScreen;

    private void setupList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter reads isFullScreen only once, here, so a later change to the flag does not
        // restyle the rows.
        adapter = new WeekStarAdapter(getActivity(), manager, isFullScreen);
        WeekStarsView.setLayoutManager(manager);
        WeekStarsView.setAdapter(adapter);
        WeekStarsView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pull-to-refresh is turned off. Reloading happens through loadRank, the error view or
        // live updates.
        ptrFrameLayout.setRefreshDisabled(true);
    }

    protected WeekStarPresenter getPresenter() {
        return presenter;
    }

    public void loadRank(int roomId){
        // roomId is stored even when it is 0, so a later error-click retry uses it. An id of 0
        // itself triggers no request and no loading status.
        this.roomId = roomId;
        if (roomId == 0) return;
        showLoadingStatus(true);
        if (presenter != null) presenter.loadRank(roomId);
        if (null != lastWeekStarView) {
            // The last-week view is given black in full-screen mode and white otherwise.
            lastWeekStarView.loadData(roomId, true, 1, isFullScreen ? com.selterel.tga.R.color.black : com.selterel.tga.R.color.white);
        }
    }

    @Override
    public void showWeekStars(List<WeekStarBean> list) {
        // Content is shown first. An empty or null list then switches to the empty status and
        // leaves the adapter's current data in place.
        showContent();
        if (null == list || list.size() == 0) {
            showEmpty(true);
            return;
        }
        if (adapter != null) adapter.setData(list);
    }


    @Override
    public void showLoadError() {
        showError(true);
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.fragment_week_star;
    }

    @Override
    protected void initData() {
        tvGotoTotalList.setTextColor(isFullScreen ? getResources().getColor(com.selterel.tga.R.color.white_0_7) :
                getResources().getColor(com.selterel.tga.R.color.host_stat_color_0_5));
        Drawable drawable = isFullScreen ? getResources().getDrawable(com.selterel.tga.R.drawable.btn_suipaizxb_more) :
                getResources().getDrawable(com.selterel.tga.R.drawable.btn_zhouxingbang_more);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized to
        // its minimum dimensions first.
        drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGotoTotalList.setCompoundDrawables(null, null, drawable, null);
        if (null != presenter && !isFullScreen)
            presenter.loadRank(roomId);
    }

    @Override public void initInject() {
        QtWeekStarTabFragment.injectArgs(this);
        initCommon().inject(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvGotoTotalList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                if (activity != null && null != navigator) {
                    navigator.openRankPage(activity, 2);
                }
            }
        });
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        emptyView = (TextView) statusContainer.getStatusView(CommonContainer.Status.EMPTY).findViewById(com.selterel.tga.R.id.tvErrorMsg);
        emptyView.setText(getString(com.selterel.tga.R.string.str_week_star_empty));
        setupList();
    }

    @Override
    public void onErrorClick(View v) {
        super.onErrorClick(v);
        // Retries with the last stored roomId; an id of 0 returns without a request.
        loadRank(roomId);
    }

    @Subscribe
    public void updateLiveRoom(LiveRoomInfo info){
        // Prefers the broadcast's room id, then the base room info id; if neither exists, the
        // previous roomId is kept. Unlike loadRank, this neither shows loading nor refreshes the
        // last-week view. An id of 0 still reaches the presenter, which reports an error.
        if (info == null) return;
        Broadcast broadcast = info.getBroadcast();
        if (broadcast != null) {
            roomId = broadcast.getRoomId();
        } else {
            BaseRoomInfo base = info.getBaseRoomInfo();
            if (base != null) {
                roomId = base.getId();
            }
        }
        if (null != presenter)
            presenter.loadRank(roomId);
    }

    @Subscribe
    public void wsUpdateDate(WeekStarDataEntity info){
        // Pushes are ignored until the adapter exists, and whenever the rank list is missing.
        if (null == info || null == info.getRankList() || adapter == null) return;
        try {
            // type 1 carries the full list, type 2 only the changed entries to merge in
            if (info.getDataType() == 1) {
                showWeekStars(info.getRankList());
            } else if (info.getDataType() == 2 && info.getRankList().size() > 0){
                showContent();
                List<WeekStarBean> liveBeans = info.getRankList();
                if (adapter.getData().size() == 0) {
                    adapter.getData().addAll(liveBeans);
                } else {
                    // Each pushed bean replaces one equal entry, as decided by
                    // WeekStarBean.equals, or is appended if none matches. For example, rows [A,
                    // B] plus a pushed B2 equal to B give [A, B2]. The list is then re-sorted by
                    // WeekStarBean's natural order.
                    for (WeekStarBean bean : liveBeans) {
                        if (adapter.getData().contains(bean)) {
                            adapter.getData().remove(bean);
                        }
                        adapter.getData().add(bean);
                    }
                }
                Collections.sort(adapter.getData());
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any failure during the update is printed, and the list keeps whatever state it had
            // reached.
            e.printStackTrace();
        }
    }
}
