/*
 * Loads a competition's team statistics into a pull-to-refresh list and opens the leaderboard
 * screen from it. initView keeps the competition id and label in a RankListEntity, and onRefresh
 * requests the statistics for that id. resolveResultData fills both the list blocks and the
 * entity's tab list. showMessage is the DataView callback that the adapter gets through this
 * fragment; it sends the entity, with the chosen statistic, to DataTeamActivity.
 */
package com.mivaro.data.logic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.common.DisplayUtil2;
import com.mivaro.data.entity.RankListEntity;
import com.mivaro.data.entity.param.TeamRankListParams;
import com.mivaro.data.entity.result.TeamRankModel;
import com.mivaro.data.entity.result.TeamRankResult;
import com.mivaro.data.logic.activity.DataTeamActivity;
import com.mivaro.data.logic.adapter.TeamRankListAdapter;
import com.mivaro.data.logic.callback.DataView;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 球队榜: one block per statistic of a competition, each with its top teams. A click on a block's
 * label opens the team leaderboard screen at that statistic.
 */
public class TeamRankFragment extends BaseRvLazyFragment<TeamRankResult.Rank> implements DataView {

    /**
     * Built once in initView and shared by the request, the tab list filled from each response and
     * the intent.
     */
    private RankListEntity rankInfo;

    public static SupportFragment newInstance(String competitionId, String competitionLabel) {
        SupportFragment fragment = new TeamRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_COMPETITION_ID", competitionId);
        bundle.putString("KEY_COMPETITION_LABEL", competitionLabel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_rank;
    }

    @Override
    protected void initView(View view) {
        rankInfo = new RankListEntity(getArguments().getString("KEY_COMPETITION_ID"),
                getArguments().getString("KEY_COMPETITION_LABEL"));
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // The adapter gets this fragment as its DataView and reaches showMessage through it.
        adapter = new TeamRankListAdapter(this, dataList);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
        params = new TeamRankListParams(rankInfo.competitionId);
        loadData(params, false);
    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout frame) {
        // The whole board comes in one response.
        frame.loadMoreComplete(false);
    }

    @Override
    public void showMessage(String rankCode) {
        // rankCode is a statistic's itemCode. Tapping a block with itemCode X sends the entity
        // with selectRankId X and the full tab list.
        rankInfo.selectRankId = rankCode;
        Intent intent = new Intent(getContext(), DataTeamActivity.class);
        intent.putExtra("KEY_RANK_DATA", rankInfo);
        startActivity(intent);
    }

    @Override
    public void resolveResultData(IResult iResult) {
        if (iResult instanceof TeamRankModel) {
            TeamRankModel result = (TeamRankModel) iResult;
            // Success means retCode "0" together with non-null data.
            if ("0".equals(result.retCode) && result.data != null) {
                ArrayList<RankListEntity.Rank> tabs = new ArrayList<>();
                List<TeamRankResult.Rank> blocks = new ArrayList<>();
                // Every statistic is a tab of the leaderboard screen; only those with teams are
                // shown here.
                for (TeamRankResult.Rank rank : result.data.getList()) {
                    tabs.add(new RankListEntity.Rank(rank.itemCode, rank.itemName));
                    // A response of five statistics, two of them without teams, gives five tabs
                    // but three blocks.
                    if (rank.getValueList().size() > 0) {
                        blocks.add(rank);
                    }
                }
                // The tab list is replaced on every successful load, so the leaderboard opens with
                // the latest statistics.
                rankInfo.list = tabs;
                // When no statistic has teams, one noData block is shown. setNoDataHeight receives
                // the screen height minus dp2px(150).
                if (blocks.isEmpty()) {
                    TeamRankResult.Rank noData = new TeamRankResult.Rank();
                    noData.noData = "noData";
                    blocks.add(noData);
                    ((TeamRankListAdapter) adapter).setNoDataHeight(DisplayUtil2.getScreenHeight(getActivity())
                            - ScreenUtils.dp2px(getContext(), 150.0F));
                }
                setData(blocks);
                ptrLayout.setLoadMoreEnable(false);
            } else {
                // This list reports codes 1007 and 1004 before the error view shows.
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.NEWS,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1004, "");
                showError();
            }
        }
    }
}
