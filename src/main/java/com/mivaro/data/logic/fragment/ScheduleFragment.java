/*
 * Shows a competition's match schedule in a pull-to-refresh list, under a header that holds an ad
 * slot and previous/current/next round controls. The sport item and competition ids come from the
 * arguments set in newInstance. A refresh builds a schedule request, and the base class's loadData
 * delivers the reply to resolveResultData, which dispatches on the result type. A full schedule
 * reply fills the list, rebuilds roundNames and marks the current round, while a round reply,
 * requested by the arrows or the picker, replaces the rows and moves the header to the selected
 * round. Load-more is switched off, and page visibility is reported to statistics when the
 * fragment is lazily shown or stopped.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.common.DisplayUtil2;
import com.mivaro.data.entity.param.ScheduleByRoundParm;
import com.mivaro.data.entity.param.ScheduleParm;
import com.mivaro.data.entity.result.BattleDetailsBean;
import com.mivaro.data.entity.result.ScheduleByRoundResult;
import com.mivaro.data.entity.result.ScheduleResult;
import com.mivaro.data.entity.result.ScheduleRoundBean;
import com.mivaro.data.logic.adapter.DelegatingListAdapter;
import com.mivaro.data.view.AdDataView;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.ScreenUtils;
import com.mivaro.sports.modulepublic.widget.CircleLoadMoreFooterFactory;
import com.mivaro.sports.modulepublic.widget.picker.ScheduleRoundPicker;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 赛程Fragment
 */
public class ScheduleFragment extends BaseRvLazyFragment implements View.OnClickListener {
    /**
     * Display names of every round in server order, with the same indexes as the round list in
     * scheduleResult; the arrows and the picker turn an index from here into a stageRoundId from
     * that list.
     */
    private List<String> roundNames = new ArrayList<>();
    /**
     * Set by an arrow or the picker before a round request is sent, and copied into
     * currentRoundIndex when the round reply arrives.
     */
    private int selectedRoundIndex;// 选择的轮次位置
    private int currentRoundIndex;// 当前的轮次位置
    /**
     * The same list instance is cleared, refilled and passed to setData on every reply.
     */
    private List<BattleDetailsBean> battleDetails = new ArrayList<>();
    /**
     * Only full schedule replies are stored here, so round changes keep mapping indexes through
     * the round list of the last full load.
     */
    private ScheduleResult scheduleResult;// 赛程数据
    private String sportItemId;//运动项目id
    private String competitionId;//赛事Id
    private LinearLayout ll_head_schedule;
    private TextView tv_previous_round;//上一轮
    private TextView tv_round;//轮次显示
    private TextView tv_next_round;//下一轮
    private ScheduleRoundPicker roundPicker;//轮次picker
    private AdDataView adDataView;
    private LinearLayout ll_ad;
    private View line_player;
    private View headView;

    /**
     * 创建赛事赛程的Fragment（这种Fragment也添加了广告）
     */
    public static SupportFragment newInstance(String sportItemId, String competitionId) {
        // The two ids are stored under the keys that initViews reads back.
        SupportFragment contactFragment = new ScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sportItemId", sportItemId);
        bundle.putString("competitionId", competitionId);
        contactFragment.setArguments(bundle);
        return contactFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    protected void initView(View rootView) {
        // ptrLayout, recyclerView and adapter are base-class fields; the adapter is built over the
        // base class's dataList.
        ptrLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.general_rv);
        adapter = new DelegatingListAdapter(_mActivity, dataList);
        // Inflated without a parent; initData attaches it to the wrapper adapter as a list header.
        headView = LayoutInflater.from(_mActivity).inflate(R.layout.item_head_addataview, null);
        adDataView = new AdDataView(getContext());
        // The ad view and its container start hidden, and showScheduleResult decides their
        // visibility later.
        adDataView.setVisibility(View.GONE);
        ll_ad = (LinearLayout) headView.findViewById(R.id.ll_ad);
        ll_ad.addView(adDataView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_ad.setVisibility(View.GONE);
        ll_head_schedule = (LinearLayout) headView.findViewById(R.id.ll_head_schedule);
        //上一轮
        tv_previous_round = (TextView) headView.findViewById(R.id.tv_previous_round);
        //轮次
        tv_round = (TextView) headView.findViewById(R.id.tv_round);
        //下一轮
        tv_next_round = (TextView) headView.findViewById(R.id.tv_next_round);
        line_player = rootView.findViewById(R.id.line_player);
        // All three header labels are routed to onClick and told apart there by view id.
        tv_previous_round.setOnClickListener(this);
        tv_round.setOnClickListener(this);
        tv_next_round.setOnClickListener(this);
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
        // A pull always reloads the whole schedule rather than the round on screen, so the header
        // returns to the round the server marks as current.
        loadSchedule();
    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout frame) {
    }

    @Override
    protected void initViews() {
        // Expects the Bundle built by newInstance; getString leaves an id null when its key is
        // absent.
        Bundle bd = getArguments();
        sportItemId = bd.getString("sportItemId");
        competitionId = bd.getString("competitionId");
    }

    @Override
    protected void initData() {
        super.initData();
        // The header holding the ad and round controls is added before the list is loaded, so it
        // sits above the schedule rows.
        wrapperAdapter.addHeaderView(headView);
        refreshData();
        initFooter();
    }

    @Override
    protected void onLazyLoad(boolean visible, boolean firstVisible) {
        super.onLazyLoad(visible, firstVisible);
        // The null check only guards the statistics call; the log line below still runs and prints
        // "null" in place of the id.
        if (competitionId != null) {
            StatisticsUtils.onPageResume("数据模块-数据赛事页-" + competitionId + "-赛程", getActivity());
        }
        Log.i("MaiDian", "OnResume:数据模块-数据赛事页-" + competitionId + "-赛程");

    }

    @Override
    protected void onLazyStop() {
        super.onLazyStop();
        if (competitionId != null) {
            StatisticsUtils.onPagePause("数据模块-数据赛事页-" + competitionId + "-赛程", getActivity());
        }
        Log.i("MaiDian", "OnPause:数据模块-数据赛事页-" + competitionId + "-赛程");

    }

    private void initFooter() {
        // Every callback of this footer view is empty, so the footer draws no loading or no-more
        // state.
        ptrLayout.setFooterView(new CircleLoadMoreFooterFactory() {
            @Override
            public com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory.ILoadMoreView madeLoadMoreView() {
                return new com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory.ILoadMoreView() {
                    @Override
                    public void showNormal() {

                    }

                    @Override
                    public void init(com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory.FootViewAdder viewHolder, View.OnClickListener onClickListener) {

                    }

                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void showNomore() {

                    }
                };
            }
        });
        ptrLayout.setLoadMoreEnable(false);
    }

    private void showScheduleResult(ScheduleResult mResult) {
        // "0" is the success code; any other code reports business error 1005 and shows the error
        // state.
        if ("0".equals(mResult.retCode)) {
            if (mResult != null && mResult.data != null) {
                //图片加载
                if (isAdded()) {
                    // The isAdded guard skips ad updates while the fragment is detached; both
                    // branches below hide the divider, the ad view and its container whether or
                    // not an image URL is present.
                    adDataView.setAdData(mResult.data.advInfo);
                    if (mResult.data.advInfo != null && !TextUtils.isEmpty(mResult.data.advInfo.advImgUrl)) {
                        line_player.setVisibility(View.GONE);
                        adDataView.setVisibility(View.GONE);
                        ll_ad.setVisibility(View.GONE);
                    } else {
                        line_player.setVisibility(View.GONE);
                        adDataView.setVisibility(View.GONE);
                        ll_ad.setVisibility(View.GONE);
                    }
                }
                //对阵信息
                if (!ListUtils.isEmpty(mResult.data.getSchedulelist())) {
                    battleDetails.clear();
                    battleDetails.addAll(mResult.data.getSchedulelist());
                    // A full schedule load and a round change both replace the list through
                    // setData.
                    setData(battleDetails);
                } else {
                    // An empty schedule becomes one placeholder row with noData set, and the
                    // adapter receives the height from calculateListHeight before setData.
                    BattleDetailsBean battleDetailsBean = new BattleDetailsBean();
                    battleDetailsBean.noData = "noData";
                    battleDetails.clear();
                    battleDetails.add(battleDetailsBean);
                    ((DelegatingListAdapter) adapter).setPosition(calculateListHeight());
                    setData(battleDetails);
                }
                //轮次
                if (!ListUtils.isEmpty(mResult.data.getRoundIdList())) {
                    ll_head_schedule.setVisibility(View.VISIBLE);
                    roundNames.clear();
                    // roundNames holds one entry per round, empty when stageRoundName is null, so
                    // its indexes match the full round list that currentRoundIndex indexes.
                    for (int i = 0; i < mResult.data.getRoundIdList().size(); i++) {
                        String stageRoundName = mResult.data.getRoundIdList().get(i).stageRoundName;
                        roundNames.add(stageRoundName != null ? stageRoundName : "");
                        // A round flagged 1 becomes current and its name goes on the label; with
                        // several flags the last one wins, and with none currentRoundIndex keeps
                        // its previous value. For five rounds flagged at index 2, the current
                        // index is 2 and both arrows stay enabled.
                        if (mResult.data.getRoundIdList().get(i).isCurrentRound == 1) {
                            currentRoundIndex = i;
                            ScheduleRoundBean scheduleRoundBean = mResult.data.getRoundIdList().get(i);
                            tv_round.setText(scheduleRoundBean.stageRoundName);
                        }
                    }
                    // Resets the selection to the current round, so no earlier pick carries over
                    // into a later round reply.
                    selectedRoundIndex = currentRoundIndex;
                    if (currentRoundIndex == 0) {
                        tv_previous_round.setClickable(false);
                        tv_previous_round.setTextColor(_mActivity.getResources().getColor(R.color.gray_dark));
                    } else {
                        tv_previous_round.setClickable(true);
                        tv_previous_round.setTextColor(_mActivity.getResources().getColor(R.color.black));
                    }
                    // With a single round, index 0 equals size minus 1, so both this arrow and the
                    // previous one are disabled.
                    if (currentRoundIndex == roundNames.size() - 1) {
                        tv_next_round.setTextColor(_mActivity.getResources().getColor(R.color.gray_dark));
                        tv_next_round.setClickable(false);
                    } else {
                        tv_next_round.setClickable(true);
                        tv_next_round.setTextColor(_mActivity.getResources().getColor(R.color.black));
                    }
                } else {
                    ll_head_schedule.setVisibility(View.GONE);
                }
            } else {
                showError();
            }
        } else {
            BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.NEWS,
                    BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007,
                    BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1005, "");
            showError();
        }
    }

    private void showRoundResult(ScheduleByRoundResult mResult) {
        // The selection is committed before the reply code is checked, so the label and the arrows
        // move even when the round reply fails.
        currentRoundIndex = selectedRoundIndex;
        if (roundNames.get(currentRoundIndex) != null) {
            tv_round.setText(roundNames.get(currentRoundIndex));
        }
        if (currentRoundIndex == 0) {
            tv_previous_round.setClickable(false);
            tv_previous_round.setTextColor(_mActivity.getResources().getColor(R.color.gray_dark));
        } else {
            tv_previous_round.setClickable(true);
            tv_previous_round.setTextColor(_mActivity.getResources().getColor(R.color.black));
        }
        if (currentRoundIndex == roundNames.size() - 1) {
            tv_next_round.setTextColor(_mActivity.getResources().getColor(R.color.gray_dark));
            tv_next_round.setClickable(false);
        } else {
            tv_next_round.setClickable(true);
            tv_next_round.setTextColor(_mActivity.getResources().getColor(R.color.black));
        }
        // Round failures report code 1006, which keeps them apart from full schedule failures
        // (1005).
        if ("0".equals(mResult.retCode)) {
            if (mResult != null && mResult.data != null && mResult.data.getList() != null &&
                    !ListUtils.isEmpty(mResult.data.getList())) {
                battleDetails.clear();
                battleDetails.addAll(mResult.data.getList());
                setData(battleDetails);
            } else {
                BattleDetailsBean battleDetailsBean = new BattleDetailsBean();
                battleDetailsBean.noData = "noData";
                battleDetails.clear();
                battleDetails.add(battleDetailsBean);
                ((DelegatingListAdapter) adapter).setPosition(calculateListHeight());
                setData(battleDetails);
            }
        } else {
            BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.NEWS,
                    BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007,
                    BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1006, "");
            showError();
        }
    }

    /** 加载赛事赛程* */
    private void loadSchedule() {
        // params is replaced on each call, so whichever request was built last is the one
        // the base class holds.
        params = new ScheduleParm();
        ((ScheduleParm) params).sportItemId = sportItemId;
        ((ScheduleParm) params).competitionId = competitionId;
        loadData(params, false);
    }

    /** 加载赛事赛程等轮次信息* */
    private void loadRound(String roundId) {
        // Carries the same ids as the schedule request, plus the stage round to fetch.
        params = new ScheduleByRoundParm();
        ((ScheduleByRoundParm) params).sportItemId = sportItemId;
        ((ScheduleByRoundParm) params).competitionId = competitionId;
        ((ScheduleByRoundParm) params).stageRoundId = roundId;
        loadData(params, false);
    }

    private int calculateListHeight() {
        // getHeight returns 0 before the header is laid out. On a 1920-pixel screen with a
        // 400-pixel header and 150dp equal to 450 pixels, the result is 1920 - 400 - 450 = 1070.
        int headViewHeight = headView != null ? headView.getHeight() : 0;
        return DisplayUtil2.getScreenHeight(getActivity()) - headViewHeight -
                ScreenUtils.dp2px(getContext(), 150.0F);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 上一轮
        if (id == R.id.tv_previous_round) {
            if (!ListUtils.isEmpty(roundNames)) {
                // At round 0 the arrow was made non-clickable when the header state was set, so
                // that setting is what keeps this index from going below zero.
                selectedRoundIndex = currentRoundIndex - 1;
                loadRound(scheduleResult.data.getRoundIdList().get(selectedRoundIndex).stageRoundId);
            }
        // 轮次
        } else if (id == R.id.tv_round) {
            if (!ListUtils.isEmpty(roundNames)) {
                showRoundPicker();
            }
        // 下一轮
        } else if (id == R.id.tv_next_round) {
            if (!ListUtils.isEmpty(roundNames)) {
                selectedRoundIndex = currentRoundIndex + 1;
                // Requests the next round only while the index stays within the stored round list.
                if (selectedRoundIndex <= scheduleResult.data.getRoundIdList().size() - 1) {
                    loadRound(scheduleResult.data.getRoundIdList().get(selectedRoundIndex).stageRoundId);
                }
            }
        }
    }

    /**
     * 展示轮次选择控件
     */
    private void showRoundPicker() {
        // The picker opens on the round now shown and works over the same roundNames indexes.
        roundPicker = new ScheduleRoundPicker(_mActivity, roundNames, currentRoundIndex);
        roundPicker.showAtLocation(ptrLayout, Gravity.BOTTOM, 0, 0);
        roundPicker.setClippingEnabled(false);
        roundPicker.setOnRoundConfirmListener(new ScheduleRoundPicker.OnRoundConfirmListener() {
            @Override
            public void onConfirm(int index) {
                // The confirmed index becomes the selection, and the round request is sent with
                // that index's stageRoundId.
                selectedRoundIndex = index;
                loadRound(scheduleResult.data.getRoundIdList().get(index).stageRoundId);
            }
        });
    }

    @Override
    public void resolveResultData(IResult result) {
        // Calls the base handling first, then dispatches on the reply type; a result that is
        // neither type gets no handling here.
        super.resolveResultData(result);
        if (result instanceof ScheduleResult) {
            scheduleResult = (ScheduleResult) result;
            showScheduleResult(scheduleResult);
        } else if (result instanceof ScheduleByRoundResult) {
            showRoundResult((ScheduleByRoundResult) result);
        }
    }
}
