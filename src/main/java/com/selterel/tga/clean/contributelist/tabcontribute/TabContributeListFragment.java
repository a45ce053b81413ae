/*
 * Shows one contribution ranking tab. It takes contributeType, roomId and fullScreen from its
 * arguments, builds a ContributeAdapter with them, and asks ContributeListPresenter to load the
 * list. Type 0 loads itself in initData, deferred until the tab first becomes visible because
 * onCreate turns on lazy loading; other types load through loadRank, the error retry or a status
 * change. A sticky BroadcastStatusEvent sets syncState: status 2 blocks type 0 loads and clears
 * that list, while a change into status 1 reloads.
 */
package com.selterel.tga.clean.contributelist.tabcontribute;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.event.BroadcastStatusEvent;
import com.selterel.tga.clean.sportsroom.SportsLiveRoomActivity;
import com.selterel.tga.sdk.SdkConfig;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.log.Logger2;
import com.selterel.views.CommonContainer;
import com.selterel.views.recycler.DividerDecoration;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desction:贡献榜
 */
public class TabContributeListFragment extends MvpListFragment<RankItem
        , FragmentInjector
        , ContributeListPresenter> {

    /**
     * Set true in onCreate; while true, initData defers the first load if the tab is not visible.
     */
    private boolean lazyLoad;
    /**
     * Marks a deferred load; onUiVisible runs it once and clears the flag.
     */
    private boolean pendingLoad;

    private TextView emptyMsgView;
    /**
     * Static, so every instance shares it; initData writes it and the event log line reads it.
     */
    private static int lastContributeType = 0;
    private int selectedType;
    /**
     * Last status from BroadcastStatusEvent, starting at 1; status 2 suppresses type 0 loading and
     * display.
     */
    private int syncState = 1;
    @Inject
    ContributeListPresenter presenter;
    @Inject
    ScreenUtil2 dimenUtil;
    @PrineRex
    int contributeType;
    @PrineRex
    int roomId;
    @PrineRex
    boolean fullScreen;

    protected ContributeListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initInject() {
        // Arguments are copied before Dagger injection, so these fields are set before later
        // lifecycle steps read them.
        QtTabContributeListFragment.injectFields(this);
        initCommon().inject(this);
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    public void loadRank(int roomId, int contributeType) {
        if (presenter != null) {
            // The load is skipped only for type 0 while syncState is 2; for example, type 1 loads
            // under any status. The parameters shadow the fields.
            if (syncState != 2 || contributeType != 0) {
                presenter.loadRank(contributeType, roomId);
            }

        }
    }

    public void showRankList(List<RankItem> list) {
        // A list is shown when syncState is 1 or the type is not 0; a type 0 list arriving under
        // any other status is dropped.
        if (syncState == 1 || contributeType != 0) {
            if (hasAttachView()) {
                showList(list, true);
            }
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected HeaderFooterAdapter<RankItem> createAdapter() {
        // The adapter takes contributeType and fullScreen from the arguments, so they must already
        // be injected when createAdapter runs.
        ContributeAdapter contributeAdapter = new ContributeAdapter(getActivity(), layoutManager, contributeType, fullScreen);
        contributeAdapter.setPage(getKey());
        if (getActivity() instanceof SportsLiveRoomActivity) {
            contributeAdapter.setKeyword(((SportsLiveRoomActivity) getActivity()).showGuildViewIfNeeded());
        }
        return contributeAdapter;
    }

    @Override
    public String getLRTag() {
        return "";
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // 10dp in pixels; at density 2 this is 20, giving 20px side padding and divider values of
        // 40 and 10 in full screen, or 20 and 5 otherwise, with integer division.
        int margin = dimenUtil.dip2px(10.0F);
        // The empty-state views come from container, so super.initView must run first.
        emptyMsgView = (TextView) this.container.getStatusView(CommonContainer.Status.EMPTY).findViewById(R.id.tvErrorMsg);
        View imageView = this.container.getStatusView(CommonContainer.Status.EMPTY).findViewById(R.id.empty_icon);
        // The empty-state icon is hidden unless SdkConfig.isShowLzIcon is set.
        if (imageView != null && !SdkConfig.isShowLzIcon) {
            imageView.setVisibility(View.GONE);
        }
        // Colour 0 makes the list background transparent.
        recyclerView.setBackgroundColor(0);
        recyclerView.setPadding(margin, 0, margin, 0);
        if (fullScreen) {
            recyclerView.addItemDecoration(new DividerDecoration(getActivity(),
                    margin * 2,
                    margin / 2,
                    0.5f,
                    getResources().getColor(R.color.live_room_tv_line_color)));
        } else {
            recyclerView.addItemDecoration(new DividerDecoration(getActivity(),
                    margin,
                    margin / 4,
                    0.5f,
                    getResources().getColor(R.color.div_color)));
        }
    }

    @Override
    public void onErrorClick(View view) {
        super.onErrorClick(view);
        if (presenter != null) {
            // The retry calls the presenter directly, without the syncState check in loadRank.
            presenter.loadRank(contributeType, roomId);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        lastContributeType = contributeType;
        // Types other than 0, 1 and 3 keep the empty view's text from the layout.
        if (contributeType == 0) {
            emptyMsgView.setText(getString(R.string.str_empty_contribute_day));
        } else if (contributeType == 1) {
            emptyMsgView.setText(getString(R.string.str_empty_contribute_week));
        } else if (contributeType == 3) {
            emptyMsgView.setText(getString(R.string.str_empty_contribute_sport));
        }
        // The last sticky status sets syncState before the first-load decision, even if it was
        // posted before this fragment existed.
        BroadcastStatusEvent stickyEvent = EventBus.getDefault().getStickyEvent(BroadcastStatusEvent.class);
        if (stickyEvent != null) {
            syncState = stickyEvent.getStatus();
        }

        // Only type 0 loads here, and not while status 2 is in effect.
        if ((stickyEvent == null || syncState != 2) && presenter != null && contributeType == 0) {
            if (lazyLoad && !getUserVisibleHint()) {
                // Held back until the tab is first shown.
                pendingLoad = true;
            } else {
                loadRank(roomId, contributeType);
            }
        }
    }

    /**
     * true: the first load waits until the tab is shown.
     */
    private void setLazyLoadEnabled(boolean enabled) {
        lazyLoad = enabled;
    }

    @Override
    public void onUiVisible(boolean isFirst) {
        super.onUiVisible(isFirst);
        if (pendingLoad) {
            // The flag is cleared before loading, so the deferred load runs once.
            pendingLoad = false;
            loadRank(roomId, contributeType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is turned off for this list.
        setRefreshEnabled(false);
        setLazyLoadEnabled(true);
    }

    /**
     * sticky = true delivers the most recent event when the subscriber registers, and MAIN runs
     * the handler on the UI thread so it can touch the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(BroadcastStatusEvent broadcastSynEvent) {
        if (broadcastSynEvent == null) {
            return;
        }
        Logger2.log("contribute fragment ---------- : " + broadcastSynEvent.getStatus() + " , type : " + lastContributeType);
        // Status 2 clears the type 0 list and shows the empty view. Only a change from another
        // status into 1 triggers a reload.
        if (broadcastSynEvent.getStatus() == 2 && contributeType == 0) {
            // Only runs when an adapter with data exists; otherwise status 2 changes nothing on
            // screen.
            if (adapter != null && adapter.getData() != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                showEmpty(true);
            }
        } else if (broadcastSynEvent.getStatus() == 1
                && syncState != broadcastSynEvent.getStatus()) {
            loadRank(roomId, contributeType);
        }
        // Stored after the checks because the status 1 branch compares with the previous value; 2
        // then 1 reloads, but 1 then 1 does not.
        syncState = broadcastSynEvent.getStatus();
    }


}
