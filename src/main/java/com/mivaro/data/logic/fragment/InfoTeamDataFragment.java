/*
 * Fetches a team's profile for the id passed to newInstance and reshapes it into exactly two rows
 * for TeamDataAdapter: base data first, honours second. resolveResultData gives each
 * InfoTeamDataModel to the listener if one is set. It then builds the two InfoTeamDataObjectResult
 * rows and passes them to setData, or shows the empty view when retCode isn't "0" or data is null.
 * Page tracking follows the lazy-visibility callbacks rather than onResume and onPause.
 * onLoadStateChanged sends the start and onLazyStop sends the end, both under a prefix plus the
 * team id.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamBaseData;
import com.mivaro.data.entity.InfoTeamDataData;
import com.mivaro.data.entity.InfoTeamDataModel;
import com.mivaro.data.entity.InfoTeamDataObjectResult;
import com.mivaro.data.entity.param.MyTeamDataParam;
import com.mivaro.data.logic.adapter.TeamDataAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoTeamDataFragment extends BaseRvLazyFragment {
    private String teamId;
    private TeamDataResultListener listener;

    /**
     * These are the two row positions: index 0 holds the base-data row and index 1 holds the
     * honours row. Both are static and not final.
     */
    private static int BASE_DATA_INDEX = 0;
    private static int HONOR_INDEX = 1;

    public static InfoTeamDataFragment newInstance(String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("team_id", teamId);
        InfoTeamDataFragment fragment = new InfoTeamDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadData() {
        params = new MyTeamDataParam(teamId);
        loadData(params, false);
    }

    @Override
    protected String getEmptyText() {
        return "暂无球队资料数据";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.into_player_fragment;
    }

    @Override
    protected void initView(View view) {
        teamId =getArguments().getString("team_id");
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // The adapter is built on the inherited dataList, which setData fills with the two rows.
        adapter = new TeamDataAdapter(getActivity(), dataList);
        ptrLayout.setEnabled(false);
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
        loadData();
    }

    /**
     * Page-start is sent on every visibility change, not only when the fragment becomes visible;
     * the matching end is sent from onLazyStop.
     */
    @Override
    protected void onLoadStateChanged(boolean isVisible,boolean isFirstVisible){
        super.onLoadStateChanged(isVisible,isFirstVisible);
        if (teamId != null) {
            StatisticsUtils.onPageStart("资讯模块-球队主页-资料-" + teamId, getActivity());
        }
    }


    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout frame) {
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    @Override
    protected void onLazyStop() {
        super.onLazyStop();
        if (teamId != null) {
            StatisticsUtils.onPageEnd("资讯模块-球队主页-资料-" + teamId, getActivity());
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        if (result instanceof InfoTeamDataModel) {
            if (listener != null)
                listener.onResult(result);

            InfoTeamDataModel teamDataModel = (InfoTeamDataModel) result;
            // A successful response with data always yields both rows, even when the honours list
            // is empty.
            if ("0".equals(teamDataModel.retCode) && teamDataModel.data != null) {
                List<InfoTeamDataObjectResult> list = new ArrayList<>();
                InfoTeamDataData mInfoTeamDataData = teamDataModel.data;

                // The loop runs for i = 0 and i = 1, and each pass matches exactly one index. The
                // list therefore ends as [base row, honours row] in that order.
                for (int i = 0; i < 2; i++) {
                    if (i == BASE_DATA_INDEX) {
                        //球队基本数据
                        InfoTeamDataObjectResult result1 = new InfoTeamDataObjectResult();
                        // The base-data row wraps the whole response data object through the
                        // InfoTeamBaseData constructor.
                        result1.baseData = new InfoTeamBaseData(mInfoTeamDataData);
                        list.add(result1);
                    }

                    if (i == HONOR_INDEX) {
                        //球队荣誉数据
                        InfoTeamDataObjectResult result1 = new InfoTeamDataObjectResult();
                        List<InfoTeamDataObjectResult.HonorListEntity> list1 = new ArrayList<>();
                        // A null or empty honorList still adds the honours row, with an empty
                        // list.
                        if (!ListUtils.isEmpty(mInfoTeamDataData.honorList)) {
                            for (InfoTeamDataData.HonorListEntity entity : mInfoTeamDataData.honorList) {
                                // HonorListEntity is built through result1 because the syntax
                                // requires an enclosing InfoTeamDataObjectResult instance. Each
                                // entry is converted from the response's own honour entry.
                                list1.add(result1.new HonorListEntity(entity));
                            }
                        }
                        result1.list = list1;
                        list.add(result1);
                    }
                }

                setData(list);
                // The profile arrives in one response, so load-more is switched off.
                ptrLayout.setLoadMoreEnable(false);
            } else {
                showEmptyView(recyclerView);
            }
        }
    }

    public interface TeamDataResultListener {
        void onResult(IResult result);
    }
}
