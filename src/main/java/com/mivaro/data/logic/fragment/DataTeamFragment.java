/*
 * Shows a team rank list for one competition and item code in a RecyclerView, with a header
 * inflated from data_team_header. initViews reads the two arguments, and initView binds the views,
 * creates the adapter and registers with RxBus. initData calls refreshData, and onRefresh builds
 * TeamRankListParams and loads them; the reply arrives in resolveResultData. Only the first rank
 * group's values are displayed. The whole group list is kept so that follow updates received over
 * RxBus can change fansFlag on matching teams.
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
import com.mivaro.data.entity.InfoTeamDataData;
import com.mivaro.data.entity.param.TeamRankListParams;
import com.mivaro.data.entity.result.TeamRankModel;
import com.mivaro.data.entity.result.TeamRankResult;
import com.mivaro.data.logic.adapter.TeamRankAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.ListUtils;

import java.util.List;

public class DataTeamFragment extends BaseRvLazyFragment {

    /**
     * Every rank group from the last accepted reply. It is null until then, which makes
     * refreshFollowStatus return early.
     */
    List<TeamRankResult.Rank> rankList;
    protected View headerView;
    private String itemCode;
    private String competitionId;


    public static DataTeamFragment newInstance(String competitionId, String itemCode) {
        Bundle bundle = new Bundle();
        DataTeamFragment fragment = new DataTeamFragment();
        bundle.putString("competitionId", competitionId);
        bundle.putString("itemCode", itemCode);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Inflates a new header and adds it to headerAdapter. It runs after each accepted result.
     */
    private void addHeaderView() {
        headerView = createHeaderView();
        if (headerView != null) headerAdapter.addHeaderView(headerView);
    }


    /**
     * Uses competitionId and itemCode set in initViews, so those must be read before any refresh.
     */
    private void requestRankList() {
        params = new TeamRankListParams(competitionId, itemCode);
        loadData(params, false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View view) {
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // Registered here and unregistered in onDestroyView, so follow updates arrive only while
        // the view exists.
        RxBus.get().register(this);
        adapter = new TeamRankAdapter(getActivity(), R.layout.info_data_team_item, dataList);
        // Pull to refresh is turned off; data is loaded by the refresh initData starts.
        ptrLayout.setEnabled(false);
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
        requestRankList();

    }

    @Override
    protected void initViews() {
        itemCode = getArguments().getString("itemCode");
        competitionId = getArguments().getString("competitionId");
    }


    @Override
    public void onLoadMore(PtrClassicFrameLayout frame) {
        frame.loadMoreComplete(false);
    }


    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }


    protected View createHeaderView() {
        headerView = LayoutInflater.from(_mActivity).inflate(R.layout.data_team_header, null);
        return headerView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page statistics are reported only when a competition id was passed. onResume reports the
        // matching start.
        if (competitionId != null) {
            StatisticsUtils.trackPageEnd("数据模块-数据赛事页-球队榜-球队榜详情页", getActivity());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (competitionId != null) {
            StatisticsUtils.trackPageStart("数据模块-数据赛事页-球队榜-球队榜详情页", getActivity());
        }
    }

    @Subscribe(tags = {@Tag("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW")}, thread = EventThread.MAIN_THREAD)
    public void refreshFollowStatus(InfoTeamDataData infoTeamDataData) {
        if (null == infoTeamDataData) {
            return;
        }
        if (rankList == null) {
            return;
        }
        for (TeamRankResult.Rank rank : rankList) {
            if (rank.getValueList().size() > 0) {
                for (TeamRankResult.Data item : rank.getValueList()) {
                    String followId = infoTeamDataData.getFollowId();
                    if (followId.equals(item.teamId)) {
                        item.fansFlag = infoTeamDataData.getFollowFlag();
                    }
                    wrapperAdapter.notifyDataSetChanged();
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void resolveResultData(IResult result) {

        // A reply is used only when retCode is "0" and data is present; the first group must then
        // exist and have values, otherwise the error view is shown. A non-"0" code or missing data
        // is also reported to BusinessStatistic before the error view. An empty group list leaves
        // the view as it is.
        if (result instanceof TeamRankModel) {
            TeamRankModel data = (TeamRankModel) result;
            if ("0".equals(data.retCode) && data.data != null) {
                if (!ListUtils.isEmpty(data.data.getList())) {
                    if (data.data.getList().get(0) != null) {
                        if (!ListUtils.isEmpty(data.data.getList().get(0).getValueList())) {
                            // The full group list is kept for follow updates, but only the first
                            // group's values become the list data.
                            rankList = data.data.getList();
                            setData(data.data.getList().get(0).getValueList());
                            addHeaderView();
                        } else {
                            showError();
                            return;
                        }
                    } else {
                        showError();
                        return;
                    }
                }
            } else {
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.NEWS, BusinessStatistic
                                .ModuleErrCode
                        .MODULE_ERR_CODE_1007, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1004, "");
                showError();
                return;
            }
        }
    }

}
