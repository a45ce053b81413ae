/*
 * Shows player rankings for one competition as a list under a header that holds an ad slot. A
 * refresh requests every ranking category at once. resolveResultData keeps the categories that
 * have entries in rankList and records every category's code and name in rankInfo for the detail
 * screen. The list is then revealed locally five categories at a time: nextPage slices rankList by
 * pageIndex, and load-more posts a delayed handler message rather than a network request. A bus
 * subscription updates follow flags in place, and tapping a rank opens DataPlayerActivity with the
 * chosen code.
 */
package com.mivaro.data.logic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mivaro.data.R;
import com.mivaro.data.common.DisplayUtil2;
import com.mivaro.data.entity.InfoPlayerDataData;
import com.mivaro.data.entity.RankListEntity;
import com.mivaro.data.entity.param.PlayerRankListParams;
import com.mivaro.data.entity.result.PlayerRankModel;
import com.mivaro.data.entity.result.PlayerRankResult;
import com.mivaro.data.logic.activity.DataPlayerActivity;
import com.mivaro.data.logic.adapter.PlayerRankListAdapter;
import com.mivaro.data.logic.callback.DataView;
import com.mivaro.data.view.AdDataView;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.yokeyword.fragmentation.SupportFragment;

public class PlayerRankFragment extends BaseRvLazyFragment implements DataView {

    /**
     * Built in onLazyLoad from the arguments. It carries the competition id, the category list and
     * the selected category to the detail screen.
     */
    private RankListEntity rankInfo;
    /**
     * Holds only categories that have values, or a single noData placeholder; paging slices this
     * list.
     */
    private List<PlayerRankResult.Rank> rankList = new ArrayList<>();
    /**
     * Number of local pages already shown. onRefresh resets it to 0 and nextPage advances it.
     */
    private int pageIndex = 0;

    private View headerView;


    /**
     * The id and label are read back in onLazyLoad; the fragment is returned typed as
     * SupportFragment.
     */
    public static SupportFragment newInstance(String competitionId, String competitionLabel) {
        SupportFragment fragment = new PlayerRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_COMPETITION_ID", competitionId);
        bundle.putString("KEY_COMPETITION_LABEL", competitionLabel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every message shows the next local page from rankList, with no network call.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            List<PlayerRankResult.Rank> data = nextPage();
            handleResult(data);
        }
    };

    // random delay between 500 and 3000 ms before showing the next local page
    private long randomDelay() {
        // nextInt(2501) returns 0 to 2500, so both ends of the range are included.
        return 500 + new Random().nextInt(2500 + 1);
    }

    private void requestRankList() {
        // Only the competition id is sent, and the response holds all categories together.
        PlayerRankListParams params = new PlayerRankListParams(rankInfo.competitionId);
        loadData(params, false);
    }

    /**
     * Height given to the no-data row: the screen height minus the header and a 150 dp margin. The
     * header counts as 0 if it is missing. Example: a 1920 px screen, a 300 px header and 150 dp
     * at density 3 (450 px) give 1170 px.
     */
    private int calcListHeight() {
        int headerHeight = headerView != null ? headerView.getHeight() : 0;
        return DisplayUtil2.getScreenHeight(getActivity())
                - headerHeight
                - ScreenUtils.dp2px(getContext(), 150.0F);
    }

    private boolean hasMorePages() {
        // With pageSize 5 and 12 categories, more remain after pages 1 and 2. After page 3, 15 is
        // not below 12, so none remain.
        return pageIndex * pageSize < rankList.size();
    }

    private List<PlayerRankResult.Rank> nextPage() {
        List<PlayerRankResult.Rank> data;
        // The counter is raised before slicing, so page 1 covers indexes 0 to 4.
        pageIndex++;
        // An empty rankList is returned as it is.
        if(rankList.size() <= 0){
            data = rankList;
        } else {
            // Example with 12 items: page 3 slices from 10 to min(15, 12) = 12, giving two items.
            // The result is a view of rankList, not a copy.
            data = rankList.subList(pageSize * (pageIndex - 1),
                    pageIndex * pageSize > rankList.size() ? rankList.size() : pageIndex * pageSize);
        }
        return data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View view) {
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // The header is inflated without a parent; it holds the ad container and is added to the
        // header adapter in initData.
        headerView = LayoutInflater.from(_mActivity).inflate(R.layout.item_head_addataview, null);
        adView = new AdDataView(getContext());
        adView.setVisibility(View.GONE);
        adContainer = (LinearLayout) headerView.findViewById(R.id.ll_ad);
        adContainer.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adContainer.setVisibility(View.GONE);
        // Registers for bus events such as the follow refresh below.
        RxBus.get().register(this);
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        // A refresh starts local paging again from the first page before fetching.
        pageIndex = 0;
        requestRankList();
    }

    /**
     * Called by the adapter with a category code. The code is stored as the selection so the
     * detail screen opens on that category.
     */
    @Override
    public void showMessage(String rankCode) {
        rankInfo.selectRankId = rankCode;
        Intent intent = new Intent(getContext(), DataPlayerActivity.class);
        intent.putExtra("KEY_RANK_DATA", rankInfo);
        startActivity(intent);
    }

    @Override
    protected void onLazyLoad() {
        // pageSize, the adapter and rankInfo are all set here rather than in initView. The
        // statistics calls and the click handler read rankInfo, so they need this to have run
        // first.
        pageSize = 5;
        adapter = new PlayerRankListAdapter(this, dataList);

        rankInfo = new RankListEntity(getArguments().getString("KEY_COMPETITION_ID"),
                getArguments().getString("KEY_COMPETITION_LABEL"));

    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout ptrClassicFrameLayout) {
        // More rows come from the rankList already loaded, after the random delay. Pending
        // messages are removed first, so repeated load-more calls within the delay yield one page.
        if (!hasMorePages()) {
            ptrLayout.setNoMoreData();
        } else {
            refreshHandler.removeMessages(0);
            refreshHandler.sendEmptyMessageDelayed(0, randomDelay());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The header goes in before the first refresh, so it sits above every page.
        headerAdapter.addHeaderView(headerView);
        refreshData();
    }

    @Override
    protected void onLazyLoad(boolean isFirstVisible, boolean isVisible) {
        super.onLazyLoad(isFirstVisible, isVisible);
        // The page-start statistic is keyed by competition id and is also written to the log.
        StatisticsUtils.onPageStart("数据模块-数据赛事页-" + rankInfo.competitionId + "-球员榜", getActivity());
        Log.i("MaiDian", "OnResume:数据模块-数据赛事页-" + rankInfo.competitionId + "-球员榜");
    }

    @Override
    protected void onLazyStop() {
        super.onLazyStop();
        StatisticsUtils.onPageEnd("数据模块-数据赛事页-" + rankInfo.competitionId + "-球员榜", getActivity());
        Log.i("MaiDian", "OnPause:数据模块-数据赛事页-" + rankInfo.competitionId + "-球员榜");
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    private AdDataView adView;
    private LinearLayout adContainer;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so a recreated view registers again without
        // leaking this subscriber.
        RxBus.get().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(rankInfo == null){
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(rankInfo == null){
            return;
        }
    }

    @Subscribe(tags = { @Tag("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW") }, thread = EventThread.MAIN_THREAD)
    public void refreshFollowStatus(InfoPlayerDataData data) {
        // Walks the categories and updates fansFlag in place on every entry whose playerId
        // matches. It stops at the first category that has no values.
        if(data == null || rankList == null) return;
        for (int i=0;i<rankList.size();i++){
            if(rankList.get(i).getValueList().size()<=0) break;
            List<PlayerRankResult.Data> playerList = rankList.get(i).getValueList();
            for (PlayerRankResult.Data data1 : playerList){
                if(data.getFollowId().equals(data1.playerId)){
                    data1.fansFlag = data.getFollowFlag();
                }
            }
        }
    }

    @Override
    public void resolveResultData(IResult iResult) {
        if (iResult instanceof PlayerRankModel) {
            // Cleared first, so each response replaces the previous categories instead of adding
            // to them.
            rankList.clear();
            PlayerRankModel result = (PlayerRankModel) iResult;
            if (result != null && result.data != null) {
                // The category list for the detail screen includes every category, even those with
                // no values.
                ArrayList<RankListEntity.Rank> listRank = new ArrayList<>();
                for (PlayerRankResult.Rank ran : result.data.getList()) {
                    RankListEntity.Rank rank = new RankListEntity.Rank(ran.itemCode, ran.itemName);
                    listRank.add(rank);
                    if (ran.getValueList().size() > 0) {
                        rankList.add(ran);
                    }
                }

                rankInfo.list = listRank;
                // With no categories at all, one placeholder marked noData is shown. The adapter
                // is given a height so the placeholder fills the area below the header.
                if (ListUtils.isEmpty(listRank)) {
                    PlayerRankResult.Rank ran = new PlayerRankResult.Rank();
                    ran.noData = "noData";
                    rankList.clear();
                    rankList.add(ran);
                    ((PlayerRankListAdapter)adapter).setNoDataHeight(calcListHeight());
                    handleResult(rankList);
                } else {
                    // Otherwise the first page is shown; onRefresh has already reset pageIndex.
                    handleResult(nextPage());
                }

                // Ad data is applied only while the fragment is attached.
                if (isAdded()) {
                    //赋广告
                    adView.setAdData(result.data.advInfo);
                    if (result.data.advInfo != null && !TextUtils.isEmpty(result.data.advInfo.advImgUrl)) {
                        ((PlayerRankListAdapter)adapter).setSelectMode(true);
                        adView.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                    } else {
                        adView.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                    }
                }

            } else {
                // A response without data is reported as a business error, and the list receives
                // an empty result.
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.NEWS,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1003, "");
                handleResult(new ArrayList());
            }
        }
    }
}
