/*
 * Loads a competition's standings into a pull-to-refresh list. initData calls the base class's
 * refreshData. onRefresh builds the request from the competition id in the arguments and hands it
 * to loadData. resolveResultData flattens the response through toRows and toCards, and setData
 * shows the result. Load-more is turned off after each successful load. A failed response is
 * reported to the business statistics and the error view is shown.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.common.DisplayUtil2;
import com.mivaro.data.entity.param.MatchScoreParam;
import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.data.entity.result.MatchScoreResult;
import com.mivaro.data.entity.result.MatchScoreResult.DataBean.Stages;
import com.mivaro.data.entity.result.MatchScoreResult.DataBean.Stages.Data.MatchList2;
import com.mivaro.data.entity.result.MatchScoreResult.DataBean.Stages.Data.MatchList3;
import com.mivaro.data.entity.result.MatchTabInfoListResult;
import com.mivaro.data.logic.adapter.MatchScoreAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 积分榜: the standings of a competition, stage by stage: league tables, group tables and knockout
 * cards, each stage followed by the legend of its rank colours.
 */
public class ScoreBoardFragment extends BaseRvLazyFragment<ForMatchScoreItem> {

    /**
     * Read from the arguments in initView and sent as text in every request.
     */
    private int competitionId;

    /**
     * The tab list result the data screen hands on is not kept: the board asks for its own
     * standings.
     */
    public static SupportFragment newInstance(int competitionId, String competitionLabel, MatchTabInfoListResult rankResult) {
        SupportFragment fragment = new ScoreBoardFragment();
        Bundle bundle = new Bundle();
        // initView reads the id back; the label is stored but never read in this class.
        bundle.putInt("KEY_COMPETITION_ID", competitionId);
        bundle.putString("KEY_COMPETITION_LABEL", competitionLabel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_score_board;
    }

    @Override
    protected void initView(View view) {
        // Bundle.getInt gives 0 if the argument is missing.
        competitionId = getArguments().getInt("KEY_COMPETITION_ID");
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // The adapter is built over the base class's dataList.
        adapter = new MatchScoreAdapter(getActivity(), dataList);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
        // Status 1 asks for the standings as they are now.
        MatchScoreParam param = new MatchScoreParam(1);
        // The id is sent as text, so 42 becomes "42".
        param.competitionId = String.valueOf(competitionId);
        params = param;
        loadData(params, false);
    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout frame) {
        // The whole board comes in one response.
        frame.loadMoreComplete(false);
    }

    @Override
    public void resolveResultData(IResult iResult) {
        if (iResult instanceof MatchScoreResult) {
            MatchScoreResult result = (MatchScoreResult) iResult;
            // Success means retCode "0" together with non-null data. Anything else, including null
            // data, goes to the error branch.
            if ("0".equals(result.retCode) && result.data != null) {
                List<ForMatchScoreItem> rows = toRows(result.data);
                // Live standings (isActual 1) show how each team's rank moved.
                ((MatchScoreAdapter) adapter).setSortColumn(result.data.isActual);
                // An empty board still gets one placeholder row flagged noData. setRankIndex then
                // receives the screen height minus dp2px(150).
                if (rows.isEmpty()) {
                    ForMatchScoreItem noData = new ForMatchScoreItem();
                    noData.noData = "noData";
                    rows.add(noData);
                    ((MatchScoreAdapter) adapter).setRankIndex(DisplayUtil2.getScreenHeight(getActivity())
                            - ScreenUtils.dp2px(getContext(), 150.0F));
                }
                setData(rows);
                // Load-more stays off after every successful load.
                ptrLayout.setLoadMoreEnable(false);
            } else {
                // This board reports codes 1007 and 1002 before the error view shows;
                // TeamRankFragment sends 1004 in that place.
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.NEWS,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, "");
                showError();
            }
        }
    }

    /**
     * One row per team of a table (the first of each table or group marked as its header), one
     * card per knockout tie, then the stage's colour legend.
     */
    private static List<ForMatchScoreItem> toRows(MatchScoreResult.DataBean data) {
        // Within a stage, rows come in the order league table, group tables, knockout cards,
        // legend; stages keep their response order.
        List<ForMatchScoreItem> rows = new ArrayList<>();
        if (ListUtils.isEmpty(data.stages)) {
            return rows;
        }
        for (Stages stages : data.stages) {
            // A stage without data is skipped whole, legend included.
            if (stages == null || stages.data == null) {
                continue;
            }
            // A missing stage header becomes an empty Stage, so the reads below do not fail on
            // null.
            Stages.Stage stage = stages.stage != null ? stages.stage : new Stages.Stage();
            Stages.Data tables = stages.data;
            if (!ListUtils.isEmpty(tables.ranks1)) {
                // Only the league table's first team is marked as header, and the flag is set on
                // the response objects themselves.
                tables.ranks1.get(0)._bHeader = true;
                for (Stages.Data.Ranks1 rank : tables.ranks1) {
                    rank._stageName = stage.stageName;
                    rows.add(rank);
                }
            }
            if (!ListUtils.isEmpty(tables.ranks2)) {
                for (MatchList2 group : tables.ranks2) {
                    if (group == null || ListUtils.isEmpty(group.ranks)) {
                        continue;
                    }
                    // Each group gets its own header. For example, groups A and B of four teams
                    // give 8 rows, with headers at the 1st and 5th.
                    group.ranks.get(0)._bHeader = true;
                    for (MatchList2.Ranks2 rank : group.ranks) {
                        rank._groupId = group.groupId;
                        rank._groupName = group.groupName;
                        rank._stageName = stage.stageName;
                        rows.add(rank);
                    }
                }
            }
            if (!ListUtils.isEmpty(tables.ranks3)) {
                // The knockout part of a stage has one header in total, not one per round. first
                // stays true only until the first card, so rounds of 4 and 2 cards give a header
                // on card 1 only.
                boolean first = true;
                for (MatchList3 round : tables.ranks3) {
                    // Rounds that are null or have no matches add nothing and do not use up the
                    // header.
                    if (round == null || ListUtils.isEmpty(round.ranks3Round)) {
                        continue;
                    }
                    // The stage's round type decides how each round's matches are grouped into
                    // cards.
                    for (ForMatchScoreItem card : toCards(round.ranks3Round, stage.stageRoundType)) {
                        card._bHeader = first;
                        card._stageName = stage.stageName;
                        first = false;
                        rows.add(card);
                    }
                }
            }
            if (!ListUtils.isEmpty(stage.colorDescs)) {
                // Legend entries are added as list items directly, after all of the stage's
                // tables.
                rows.addAll(stage.colorDescs);
            }
        }
        return rows;
    }

    /**
     * A two-legged tie (round type 2) is one card: the aggregate (totalFlag 1) on top, the first
     * leg (roundNumber 1) left, the other leg right. Otherwise each match is a card of its own.
     */
    private static List<ForMatchScoreItem> toCards(List<MatchList3.Ranks3> matches, int roundType) {
        List<ForMatchScoreItem> cards = new ArrayList<>();
        // A two-legged round should hold its three matches. With more, a later match of the same
        // kind replaces an earlier one.
        if (roundType == 2) {
            ForMatchScoreItem card = new ForMatchScoreItem();
            card._stageRoundType = 2;
            for (MatchList3.Ranks3 match : matches) {
                if (match.totalFlag == 1) {
                    card.topRank = match;
                } else if (match.roundNumber == 1) {
                    card.leftRank = match;
                } else {
                    card.rightRank = match;
                }
            }
            // If any of the three is missing, the round falls back to one card per match. For
            // example, an aggregate and a first leg without a second leg give two single cards.
            if (card.topRank != null && card.leftRank != null && card.rightRank != null) {
                cards.add(card);
                return cards;
            }
        }
        for (MatchList3.Ranks3 match : matches) {
            ForMatchScoreItem card = new ForMatchScoreItem();
            // Single cards are type 1 whatever roundType was, including a two-legged round that
            // fell back.
            card._stageRoundType = 1;
            card.topRank = match;
            cards.add(card);
        }
        return cards;
    }
}
