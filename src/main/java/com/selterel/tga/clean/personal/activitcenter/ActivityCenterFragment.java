/*
 * Paged list of activity-center entries driven by ActivityCenterPresenter, with a page size of 20.
 * Arguments are injected in initData; then the presenter loads the first page for the from value,
 * refresh reloads from the start and load-more asks for more. Tapping an item reports the click
 * and routes to a web page with the item's URL and title.
 */
package com.selterel.tga.clean.personal.activitcenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selterel.basedomain.entity.ActivityCenterEntity;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.utils.log.Logger2;
import com.selterel.views.recycler.adapter.BaseAdapter2;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

/**
 * 活动中心列表
 */
@PrineRex
public class ActivityCenterFragment extends MvpListFragment<ActivityCenterEntity, FragmentInjector, ActivityCenterPresenter> {

    /**
     * Set by the members injector during initInject and also returned from createPresenter; the
     * null checks below skip loading if injection has not run.
     */
    @Inject
    ActivityCenterPresenter presenter;
    @PrineRex
    boolean isPushStream;
    /**
     * Passed to every loadData call; ActivityCenterActivity sets -1 and the dialog passes its
     * gameId.
     */
    @PrineRex
    int from;
    @PrineRex
    int roomId;

    private LinearLayoutManager layoutManager;
    private ActivityCenterAdapter adapter;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public int getPageSize() {
        return 20;
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        return providePresenter();
    }

    @Override
    protected HeaderFooterAdapter<ActivityCenterEntity> createAdapter() {
        // Uses the layoutManager field, which stays null unless createLayoutManager has already
        // run.
        adapter = new ActivityCenterAdapter(getContext(), R.layout.item_activity_center, layoutManager);
        adapter.setOnItemDataListener(new BaseAdapter2.OnItemDataListener<ActivityCenterEntity>() {
            @Override
            public void onItemData(int position, ActivityCenterEntity entity) {
                if (adapter != null) {
                    EventReporter.reportItemClick(entity.getId(), position);
                    // The row is read again from the adapter by position, and its URL and title
                    // become the web page parameters.
                    ActivityCenterEntity activityCenter = adapter.getItem(position);
                    com.selterel.tga.core.EventReporter.getInstance().route(
                            getActivity(),
                            new ActionRequest.Builder().setTag("navigate_provider")
                                    .setName("page_webview")
                                    .putParam("url", activityCenter.getTargetUrl())
                                    .putParam("activityTitle", activityCenter.getTitle())
                                    .build());
                }
            }
        });
        return adapter;

    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (presenter != null) {
            // false here, against true on first load and refresh, asks for further items rather
            // than a reload.
            presenter.loadData(false, from);
        }
    }

    @Override
    public String getLRTag() {
        // roomId 12 gives room_12_event, matching the dialog's report tag.
        return "room_" + roomId + "_event";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_activity_center;
    }

    @Override
    protected void initData() {
        super.initData();
        // Arguments are injected before the load so from holds the caller's value.
        QtActivityCenterFragment.injectArgs(this);
        if (presenter != null) {
            presenter.loadData(true, from);
            Logger2.debug("roomId--------------->" + roomId);
        }
    }

    @Override
    public void initInject() {
        super.initInject();
        initCommon().inject(this);
    }

    protected ActivityCenterPresenter providePresenter() {
        return presenter;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (presenter != null) {
            presenter.loadData(true, from);
        }
    }

}
