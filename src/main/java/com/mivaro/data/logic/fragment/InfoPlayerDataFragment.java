/*
 * Shows a player's profile, for the player id passed to newInstance, as a RecyclerView list of
 * four sections rendered by PlayerDataAdapter. initData refreshes, and onRefresh loads an
 * InfoPlayerDataParam. resolveResultData hands each InfoPlayerDataResult to the listener set
 * through setResultListener. It then converts the player data into four InfoPlayerDataObjectResult
 * items in a fixed order. Page statistics are reported on resume and pause, named with the player
 * id.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerBaseData;
import com.mivaro.data.entity.InfoPlayerData;
import com.mivaro.data.entity.InfoPlayerDataObjectResult;
import com.mivaro.data.entity.InfoPlayerDataResult;
import com.mivaro.data.entity.InfoPlayerHonorListData;
import com.mivaro.data.entity.InfoPlayerInjuryListData;
import com.mivaro.data.entity.InfoPlayerTransferListData;
import com.mivaro.data.entity.param.InfoPlayerDataParam;
import com.mivaro.data.logic.adapter.PlayerDataAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoPlayerDataFragment extends BaseRvLazyFragment {

    private String playerId;
    private DataResultListener resultListener;

    /**
     * Positions of the four sections in the list built by resolveResultData. The loop index there
     * is compared with these values, so they must stay 0 to 3 and distinct for each section to
     * appear exactly once.
     */
    private static int TYPE_BASE_INFO = 0;
    private static int TYPE_HONOR = 1;
    private static int TYPE_TRANSFER = 2;
    private static int TYPE_INJURY = 3;

    /**
     * The id travels in the arguments under player_id, which initView reads back.
     */
    public static InfoPlayerDataFragment newInstance(String playerId) {
        Bundle args = new Bundle();
        InfoPlayerDataFragment fragment = new InfoPlayerDataFragment();
        args.putString("player_id", playerId);
        fragment.setArguments(args);
        return fragment;
    }

    public interface DataResultListener {
        void onResult(IResult iResultData);
    }

    @Override
    protected String getEmptyText() {
        return "暂无球员资料记录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.into_player_fragment;
    }

    @Override
    protected void initView(View view) {
        playerId = getArguments().getString("player_id");
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        adapter = new PlayerDataAdapter(getActivity(), dataList);
        // Pull-to-refresh is disabled; the first load comes from initData.
        ptrLayout.setEnabled(false);
    }

    private void requestData() {
        params = new InfoPlayerDataParam(playerId);
        loadData(params, false);
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout refreshLayout) {
        requestData();
    }


    /**
     * May stay null; resolveResultData checks for that before calling it.
     */
    public void setResultListener(DataResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected void initViews() {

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
    public void onPause() {
        super.onPause();
        if (playerId != null) {
            StatisticsUtils.trackPageEnd("资讯模块-球员主页-资料-" + playerId, getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerId != null) {
            StatisticsUtils.trackPageStart("资讯模块-球员主页-资料-" + playerId, getActivity());
        }
    }


    @Override
    public void resolveResultData(IResult iResultData) {
        if (iResultData instanceof InfoPlayerDataResult) {
            // Called for every InfoPlayerDataResult before retCode is checked, so the listener
            // also sees failed replies.
            if (resultListener != null)
                resultListener.onResult(iResultData);
            InfoPlayerDataResult result = (InfoPlayerDataResult) iResultData;
            // Only a "0" code with data builds the list; any other reply leaves the list as it
            // was.
            if ("0".equals(result.retCode) && result.data != null) {
                List<InfoPlayerDataObjectResult> list = new ArrayList<>();
                InfoPlayerData playerData = result.data;
                // Each pass of the loop adds one item, so the list always has exactly four, in
                // this order: base info, honors, transfers, injuries. For example, a player with
                // two honors and no transfers gets an honor item holding two entries and a
                // transfer item holding an empty list.
                for (int i = 0; i < 4; i++) {
                    if (i == TYPE_BASE_INFO) {
                        InfoPlayerDataObjectResult objectResult = new InfoPlayerDataObjectResult();
                        objectResult.infoPlayerBaseData = new InfoPlayerBaseData(playerData);
                        list.add(objectResult);
                    }
                    if (i == TYPE_HONOR) {
                        InfoPlayerDataObjectResult objectResult = new InfoPlayerDataObjectResult();
                        List<InfoPlayerHonorListData> listHonor = new ArrayList<>();
                        // A missing or empty source list gives an empty list rather than null, so
                        // every section item carries a list.
                        if (!ListUtils.isEmpty(playerData.honorList)) {
                            for (InfoPlayerData.HonorList honorList : playerData.honorList) {
                                listHonor.add(new InfoPlayerHonorListData(honorList));
                            }
                        }
                        objectResult.infoPlayerHonorList = listHonor;
                        list.add(objectResult);
                    }
                    if (i == TYPE_TRANSFER) {
                        List<InfoPlayerTransferListData> listTransfer = new ArrayList<>();
                        InfoPlayerDataObjectResult objectResult = new InfoPlayerDataObjectResult();
                        if (!ListUtils.isEmpty(playerData.transferList)) {
                            for (InfoPlayerData.TransferList transferList : playerData.transferList) {
                                listTransfer.add(new InfoPlayerTransferListData(transferList));
                            }
                        }
                        objectResult.infoplayertransferlistdata = listTransfer;
                        list.add(objectResult);
                    }
                    if (i == TYPE_INJURY) {
                        List<InfoPlayerInjuryListData> listInjury = new ArrayList<>();
                        InfoPlayerDataObjectResult objectResult = new InfoPlayerDataObjectResult();
                        if (!ListUtils.isEmpty(playerData.injuryList)) {
                            for (InfoPlayerData.InjuryList injuryList : playerData.injuryList) {
                                listInjury.add(new InfoPlayerInjuryListData(injuryList));
                            }
                        }
                        objectResult.infoplayerinjurylistdata = listInjury;
                        list.add(objectResult);
                    }
                }
                setData(list);
                // Load more is turned off after the data is set. onLoadMore does nothing, so the
                // profile stays a single page.
                ptrLayout.setLoadMoreEnable(false);
            }


        }
    }


}
