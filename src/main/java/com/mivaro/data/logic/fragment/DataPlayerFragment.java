/*
 * Shows a player ranking list in a lazily loaded RecyclerView page. newInstance stores
 * competitionId and itemCode as arguments, initViews reads them back, and onRefresh calls
 * requestRankList to load PlayerRankListParams for that pair. resolveResultData accepts only a
 * PlayerRankModel with retCode "0" and a non-empty list; it displays the first rank's value list
 * and adds a header. Any other outcome reports an error or shows the empty view. An RxBus
 * subscription copies follow status onto matching players in the stored ranks, and page timing
 * runs between onResume and onPause when competitionId is set.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerDataData;
import com.mivaro.data.entity.param.PlayerRankListParams;
import com.mivaro.data.entity.result.PlayerRankModel;
import com.mivaro.data.entity.result.PlayerRankResult;
import com.mivaro.data.logic.adapter.PlayerRankAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.ListUtils;

import java.util.List;

public class DataPlayerFragment extends BaseRvLazyFragment {
    protected View headerView;
    /**
     * Holds every rank from the last successful response. Only the first rank is displayed, but
     * refreshFollowStatus walks all of them.
     */
    List<PlayerRankResult.Rank> rankList;
    private String itemCode;
    private String competitionId;

    /**
     * param1 is stored as competitionId and param2 as itemCode.
     */
    public static DataPlayerFragment newInstance(String param1, String param2) {
        Bundle args = new Bundle();
        DataPlayerFragment fragment = new DataPlayerFragment();
        args.putString("competitionId", param1);
        args.putString("itemCode", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after each successful response, inflating a fresh header each time.
     */
    private void addHeaderView() {
        headerView = createHeaderView();
        if (headerView != null) {
            headerAdapter.addHeaderView(headerView);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View view) {
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        RxBus.get().register(this);
        // The adapter is built over the inherited dataList, which setData fills with the first
        // rank's value list.
        adapter = new PlayerRankAdapter(getActivity(), R.layout.item_data_player, dataList);
        // Pull-to-refresh is disabled, so the gesture cannot start a reload.
        ptrLayout.setEnabled(false);
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout refreshLayout) {
        requestRankList();
    }

    @Override
    protected void initViews() {
        // getArguments is not null-checked; newInstance always sets both keys.
        itemCode = getArguments().getString("itemCode");
        competitionId = getArguments().getString("competitionId");
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    protected View createHeaderView() {
        headerView = LayoutInflater.from(_mActivity).inflate(R.layout.data_player_header, null);
        return headerView;
    }


    private void requestRankList() {
        //获取数据
        params = new PlayerRankListParams(competitionId, itemCode);
        loadData(params, false);
    }


    @Override
    public void onLoadMore(PtrClassicFrameLayout refreshLayout) {
        // Load more finishes at once without a request; only requestRankList fetches data.
        refreshLayout.loadMoreComplete(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timing is skipped while competitionId is null, that is, before initViews has read it or
        // when the argument is missing.
        if (competitionId != null) {
            StatisticsUtils.onPageEnd("数据模块-数据赛事页-球员榜-球员榜详情页", getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (competitionId != null) {
            StatisticsUtils.onPageStart("数据模块-数据赛事页-球员榜-球员榜详情页", getActivity());
        }
    }

    @Override
    public void resolveResultData(IResult iResult) {
        if (iResult instanceof PlayerRankModel) {
            PlayerRankModel ranks = (PlayerRankModel) iResult;
            if ("0".equals(ranks.retCode)
                    && !ListUtils.isEmpty(ranks.data.getList())) {
                rankList = ranks.data.getList();
                // Only the first rank's value list is shown. If that list is empty, the empty view
                // is shown even though later ranks may hold data.
                if (!ListUtils.isEmpty(ranks.data.getList().get(0).getValueList())) {
                    setData(ranks.data.getList().get(0).getValueList());
                    addHeaderView();
                } else {
                    showEmptyView(recyclerView);
                }
            } else {
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.NEWS,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1003, "");
                showEmptyView(recyclerView);
            }
        }
    }

    /**
     * Runs on the main thread for the follow-refresh tag, after initView has registered this
     * instance.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW")
            })
    public void refreshFollowStatus(InfoPlayerDataData event) {
        if (event != null && rankList != null) {
            for (PlayerRankResult.Rank rank : rankList
                    ) {
                // The walk stops at the first rank with an empty value list. Example: value list
                // sizes 3, 0, 2 mean the third rank is never checked.
                if (rank.getValueList().size() > 0) {
                    for (PlayerRankResult.Data data : rank.getValueList()
                            ) {
                        if (event.getFollowId().equals(data.playerId)) {
                            // Only players whose playerId equals the event's followId take the new
                            // fansFlag.
                            data.fansFlag = event.getFollowFlag();
                        }
                        // Sits inside the inner loop, so it runs once per visited player, whether
                        // or not that player matched.
                        wrapperAdapter.notifyDataSetChanged();
                    }
                } else
                    break;
            }
        }


    }
}
