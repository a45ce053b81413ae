/*
 * Shows the full match list in a pinned-section list backed by CompetitionListPresenter.
 * onCreateView inflates the layout from isResumedState, then initViews wires the views and starts
 * the first load with argument 0. The presenter answers through the View2 callback. That callback
 * either shows the list with a fresh adapter or shows the no-data panel with a retry button. Both
 * the adapter's refresh listener and that retry button come back through loadData. Page-timing
 * statistics start on resume or lazy init and end on pause or when the page becomes invisible.
 */
package com.mivaro.live.logic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.common.LoadDataStatus;
import com.zalnera.androidphone.sport.ui.home.ui.fragment.BetterLifecycleFragment;
import com.mivaro.live.logic.adapter.AllMatchAdapter;
import com.mivaro.live.logic.presenter.CompetitionListPresenter;
import com.mivaro.live.logic.presenter.schedule.PresenterContract;
import com.mivaro.live.view.PinnedSectionListView;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;

/**
 * 全部比赛列表
 */
public class AllMatchFragment extends BetterLifecycleFragment {
    private PinnedSectionListView matchList;
    private AllMatchAdapter adapter;
    private CompetitionListPresenter presenter;

    private FrameLayout interactiveContainer;
    private LinearLayout noDataView;
    private Button noDataButton;

    /**
     * Supplies the layout resource that onCreateView inflates; every view looked up in initViews
     * must exist in that layout.
     */
    protected int isResumedState() {
        return R.layout.fragment_match_all;
    }

    protected void initViews(View view) {
        interactiveContainer = (FrameLayout) view.findViewById(R.id.video_interactive_container);
        matchList = (PinnedSectionListView) view.findViewById(R.id.match_all_list);
        noDataView = (LinearLayout) view.findViewById(R.id.ll_noDataView);
        noDataButton = (Button) view.findViewById(R.id.no_data_btn);
        // The callback switches between two exclusive states: the list visible with the no-data
        // panel hidden, or the reverse. The interactive container is hidden in both states.
        PresenterContract.View2 viewCallback = new PresenterContract.View2() {
            @Override
            public void onStatusChanged(@LoadDataStatus.Status int status) {
                // The status argument is not read. Every call builds a new adapter over the same
                // list and presenter and replaces the previous one, so the refresh listener is
                // attached again each time.
                interactiveContainer.setVisibility(View.GONE);
                matchList.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                adapter = new AllMatchAdapter(AllMatchFragment.this, matchList, presenter);
                matchList.setAdapter(adapter);
                adapter.setRefreshListener(new AllMatchAdapter.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadData();
                    }
                });
            }

            @Override
            public void onRetryRequested(@LoadDataStatus.Status int status) {
                interactiveContainer.setVisibility(View.GONE);
                matchList.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                // Setting the click listener again on each failure replaces the earlier one, so
                // repeated failures still leave one handler. The panel is hidden before the reload
                // so it is not shown while the next callback is pending.
                noDataButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noDataView.setVisibility(View.GONE);
                        loadData();
                    }
                });
                // Each failed load is also reported as a business error for the live product line.
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1003, "load data net err");
            }
        };
        presenter = new CompetitionListPresenter(viewCallback);
        // The first load starts right away, so onStatusChanged or onRetryRequested may arrive after the
        // view exists but before onCreateView returns.
        presenter.loadData(0);

    }

    protected void initData() {
    }

    protected void initExtras() {
    }

    /**
     * Used by the adapter's refresh listener and the retry button, always with argument 0, the
     * same as the first load. The null check covers calls made before initViews has created the
     * presenter.
     */
    public void loadData() {
        if (presenter != null) {
            presenter.loadData(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // initViews must run before initData and initExtras, which are empty here.
        View view = inflater.inflate(isResumedState(), container, false);
        initViews(view);
        initData();
        initExtras();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same page label is used for start and end so the timing calls pair up.
        StatisticsUtils.onPageEnd("直播模块-直播列表页-全部-赛事列表页", getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtils.onPageStart("直播模块-直播列表页-全部-赛事列表页", getActivity());
    }

    @Override
    protected void onLazyInitView(boolean isFirst, boolean isVisibleToUser) {
        super.onLazyInitView(isFirst, isVisibleToUser);
        StatisticsUtils.onPageStart("直播模块-直播列表页-全部-赛事列表页", getActivity());
        // The adapter exists only after the first onStatusChanged, so a lazy init before any
        // successful load skips the refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        StatisticsUtils.onPageEnd("直播模块-直播列表页-全部-赛事列表页", getActivity());
    }
}
