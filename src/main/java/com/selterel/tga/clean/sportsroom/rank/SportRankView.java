package com.selterel.tga.clean.sportsroom.rank;

import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.clean.sportsroom.view.TeamTextItem;

import java.util.List;

/**
 * The sports rank tab as its presenter sees it: the rule texts, the rank lists and the PK points.
 */
public interface SportRankView extends BaseView2 {
    void showRuleTexts(List<TeamTextItem> ruleTexts);

    /**
     * yestodayList comes first and totalList second, so swapping the arguments swaps the shown
     * ranks.
     */
    void showRankList(List<RankItem> yestodayList, List<RankItem> totalList);

    void updatePkPoints(List<Long> pkPoints);
}
