/*
 * Shows a team's match schedule in a pull-to-refresh list and keeps the host's
 * jump-to-recent-match control in step with the scroll position. A refresh requests the schedule
 * for the team id stored in the arguments. resolveResultData passes each model result to the
 * callback, stores the list, picks the first entry flagged as recent and scrolls toward it. A
 * scroll that cannot finish in one step sets scrollPending, and the scroll listener then aligns
 * the row once it has been laid out. updateFloatButton compares the recent index with the visible
 * range and tells the callback which way to point.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamMatchNewModel;
import com.mivaro.data.entity.InfoTeamMathNewData;
import com.mivaro.data.entity.param.MyTeamMatchNewParam;
import com.mivaro.data.logic.adapter.TeamMatchAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ListUtils;

import java.util.Calendar;
import java.util.List;

public class InfoTeamMatchNewFragment extends BaseRvLazyFragment {
    private String        teamId;


    private List<InfoTeamMathNewData> matchList;
    /**
     * Index of the recent match in matchList. It is -1 until updateRecentMatch finds a flagged
     * entry, and it keeps its old value when a later list has none.
     */
    private int recentPosition = -1;
    private MatchCallback callback;
    /**
     * Set by scrollToRecentMatch when the target lies below the visible rows, and cleared on the
     * next onScrolled call.
     */
    boolean scrollPending = false;
    /**
     * Cached in initData; scrollToRecentMatch and the scroll listener cast it to
     * LinearLayoutManager.
     */
    RecyclerView.LayoutManager layoutManager = null;

    /**
     * The team id goes under "team_id", which initView reads back, so a fragment built without
     * this factory has no id to request.
     */
    public static InfoTeamMatchNewFragment newInstance(String teamId) {
        Bundle bundle = new Bundle();
        InfoTeamMatchNewFragment fragment = new InfoTeamMatchNewFragment();
        bundle.putString("team_id", teamId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a new param object for the current team on every load and hands it to the base
     * loader.
     */
    private void loadData() {
        params = new MyTeamMatchNewParam(teamId);
        loadData(params, false);
    }

    private void addScrollListener(){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recomputes the hint whenever the scroll state changes, for example when a fling
                // settles.
                updateFloatButton();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // finish a pending jump once the target item has been laid out
                if (scrollPending){
                    scrollPending = false;
                    // Child index of the target row. With recentPosition 12 and first visible row
                    // 9, n is 3, and scrolling by that child's top offset brings the row to the
                    // top.
                    int n = recentPosition - ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                    if (n >= 0 && n < recyclerView.getChildCount()){
                        int top = recyclerView.getChildAt(n).getTop();
                        recyclerView.scrollBy(0,top);
                        updateFloatButton();
                    }

                }
            }
        });
    }

    /**
     * Handles three cases. If the target is at or above the first visible row, scrollToPosition
     * already puts it at the top. If it is within the visible range, scrolling by its top offset
     * aligns it. If it is below, scrollToPosition only brings it to the bottom edge, so
     * scrollPending asks the listener to finish the alignment.
     */
    private void scrollToRecentMatch() {
        int firstVisible = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
        int lastVisible = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
        if (recentPosition <= firstVisible) {
            recyclerView.scrollToPosition(recentPosition);
        } else if (recentPosition <= lastVisible) {
            // Example: with first visible 4, last visible 10 and recent 7, child 3's top is the
            // distance to scroll.
            int top = recyclerView.getChildAt(recentPosition - firstVisible).getTop();
            recyclerView.scrollBy(0,top);
        } else {
            recyclerView.scrollToPosition(recentPosition);
            scrollPending = true;
        }

    }

    /**
     * Sends hint 1 when the recent row is above the first visible row and hint 2 when it is below
     * the last one. Any row inside the visible range calls locate(). It reads the RecyclerView's
     * current layout manager rather than the cached field.
     */
    private void updateFloatButton(){
        if (callback != null){
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int firstVisible = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
            int lastVisible = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
            if (recentPosition == firstVisible){
                callback.locate();
            }else if (recentPosition < firstVisible){
                callback.onScrollHint(1);
            }else if (recentPosition < lastVisible && recentPosition >= firstVisible){
                callback.locate();
            }else if (recentPosition == lastVisible){
                callback.locate();
            }else if (recentPosition > lastVisible){
                callback.onScrollHint(2);
            }
        }
    }

    @Override
    protected String getEmptyText() {
        return "暂无球队赛事数据";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.into_player_fragment;
    }

    @Override
    protected void initView(View view) {
        this.teamId = getArguments().getString("team_id");
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) view.findViewById(R.id.general_rv);

        // The adapter wraps the base class's dataList, which setData fills.
        adapter = new TeamMatchAdapter(getActivity(), R.layout.item_team_match_new, dataList);
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        super.onRefresh(ptrClassicFrameLayout);
        loadData();
        // The pull gesture is switched off once this refresh has started the request.
        ptrLayout.setEnabled(false);
    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout ptrClassicFrameLayout) {
        // Each load-more completes at once, because the whole schedule arrives in one response.
        ptrClassicFrameLayout.loadMoreComplete(false);
    }

    /**
     * Gives the host a click listener that finds the recent match again and scrolls to it. Clicks
     * do nothing until a list has arrived.
     */
    public void setCallback(MatchCallback callback){
        this.callback = callback;
        this.callback.onBindEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (matchList != null){
                    updateRecentMatch();
                    InfoTeamMatchNewFragment.this.callback.locate();
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * The layout manager is cached here, along with the scroll listener, for scrollToRecentMatch
     * and updateFloatButton.
     */
    @Override
    protected void initData() {
        super.initData();
        refreshData();
        layoutManager = recyclerView.getLayoutManager();
        addScrollListener();
    }

    @Override
    protected void onLoadStateChanged(boolean isVisible, boolean isFirstVisible) {
        super.onLoadStateChanged(isVisible, isFirstVisible);
        // Page statistics are keyed by team id and skipped when there is no id.
        if(null != teamId){
            StatisticsUtils.onPageStart("资讯模块-球队主页-赛程-"+teamId,getActivity());
        }
    }

    @Override
    protected void onLazyStop() {
        super.onLazyStop();
        if(null != teamId){
            StatisticsUtils.onPageEnd("资讯模块-球队主页-赛程-"+teamId,getActivity());
        }
    }

    /**
     * Takes the first entry whose flag equals 1. Both callers only reach this with a non-null
     * matchList.
     */
    protected void updateRecentMatch() {
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        for (int i = 0; i < matchList.size(); i++) {
            if (1 == matchList.get(i).isRecentMactch) {
                recentPosition = i;
                break;
            }
        }
        scrollToRecentMatch();
        updateFloatButton();
    }

    @Override
    public void resolveResultData(IResult iResult) {
        // The callback hears about every model result, including failed ones, before retCode is
        // checked.
        if (iResult instanceof InfoTeamMatchNewModel) {
            if (null != callback){
                callback.onResult(iResult);
                callback.onDataLoaded();
            }
            InfoTeamMatchNewModel result = (InfoTeamMatchNewModel) iResult;
            // Success needs retCode "0" and a non-empty list. In any other case the empty view is
            // shown and matchList keeps its previous data.
            if ("0".equals(result.retCode) && !ListUtils.isEmpty(result.data)) {
                matchList = result.data;
                // Runs before setData, so the scroll happens against the previously bound rows.
                updateRecentMatch();
                setData(matchList);
            } else {
                showEmptyView(recyclerView);
            }
        } else {
            showEmptyView(recyclerView);
        }

    }

    /**
     * Implemented by the host to drive its floating button. onScrollHint receives 1 when the
     * recent match is above the view and 2 when it is below.
     */
    public interface MatchCallback {
        void onScrollHint(int hint);
        void onResult(IResult result);
        void locate();
        void onDataLoaded();
        void onBindEvent(View.OnClickListener clickListener);
    }
}
