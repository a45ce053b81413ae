/*
 * Loads the rank lists for one rank type through the V2 rank use case and pushes the results to
 * the attached SportRankView. loadRankList starts a single request once a nonzero type is set. The
 * shared callback turns the two rule texts into titled items, forwards the yesterday and total
 * lists, and passes pk points on only the first time. Every result is dropped while no view is
 * attached.
 */
package com.selterel.tga.clean.sportsroom.rank;

import android.text.TextUtils;

import com.selterel.basedomain.biz.GetSportRankTopListUseCase;
import com.selterel.basedomain.biz.sportroomv2.GetSportRankTopListV2UseCase;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.sportsroom.view.TeamTextItem;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SportRankPresenter extends BasePresenter2<SportRankView> {
    private SportAgainstModel sportModel;
    private com.selterel.basedomain.biz.GetSportRankTopListUseCase rankUseCase;
    private GetSportRankTopListV2UseCase rankUseCaseV2;


    //排行榜只请求一次
    private boolean loading;
    /**
     * Set on the first delivery, so later pk point results are ignored for the life of this
     * presenter.
     */
    private boolean pkPointsLoaded = false;

    private int rankType;

    /**
     * Each handler checks that a view is attached, so results arriving after detach are dropped;
     * onEmpty does nothing.
     */
    private GetSportRankTopListUseCase.RankCallback rankCallback = new GetSportRankTopListUseCase.RankCallback() {
        @Override
        public void onEmpty() {

        }

        @Override
        public void onRuleTextsLoaded(String[] ruleTexts) {
            // Rule texts are used only as an array of exactly two entries; null or any other
            // length shows nothing.
            if (isViewAttached() && ruleTexts != null && ruleTexts.length == 2) {
                List<TeamTextItem> teamTextItems = new ArrayList<>();
                // Empty entries are skipped, so a text in the first entry and an empty second
                // entry give a one-item list with the first title.
                if (!TextUtils.isEmpty(ruleTexts[0])) {
                    TeamTextItem ruleText = new TeamTextItem();
                    ruleText.name = "游戏规则说明";
                    ruleText.code = ruleTexts[0];
                    teamTextItems.add(ruleText);
                }
                if (!TextUtils.isEmpty(ruleTexts[1])) {
                    TeamTextItem ruleText = new TeamTextItem();
                    ruleText.name = "活动奖励说明";
                    ruleText.code = ruleTexts[1];
                    teamTextItems.add(ruleText);
                }
                // An empty list is still passed on, and SportRankTabFragment hides its text bar
                // for it.
                getView().showRuleTexts(teamTextItems);
            }
        }

        @Override
        public void onRankLoaded(List<RankItem> yestodayList, List<RankItem> tatalList) {
            if (isViewAttached()) {
                getView().showRankList(yestodayList, tatalList);
            }
        }

        @Override
        public void onPkPointsLoaded(List<Long> pkPoints) {
            if (isViewAttached() && !pkPointsLoaded) {
                pkPointsLoaded = true;
                getView().updatePkPoints(pkPoints);
            }
        }
    };

    @Inject
    public SportRankPresenter(ActivityDeps deps, com.selterel.basedomain.biz.GetSportRankTopListUseCase rankUseCase
            , GetSportRankTopListV2UseCase rankUseCaseV2) {
        // Both rank use cases are also handed to the base presenter.
        super(deps, rankUseCase, rankUseCaseV2);
        this.rankUseCase = rankUseCase;
        this.rankUseCaseV2 = rankUseCaseV2;
    }

    public void loadRankList() {
        Logger2.log("sport:getRankList" + rankType);
        // A rank type of 0, the field's value until setRankType is called, starts no request.
        if (rankType == 0) {
            return;
        }
        // Nothing in this class clears loading, so a rank type set after the first request does
        // not start another one.
        if (loading) {
            return;
        }
        loading = true;
        // Every response goes to the same rankCallback.
        rankUseCaseV2.execute(new GetSportRankTopListV2UseCase.ReqParams(rankType), rankCallback);

    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setSportModel(SportAgainstModel sportModel) {
        this.sportModel = sportModel;
    }

    @Override
    public void detachView() {
        super.detachView();
        Logger2.log("sport:detachView");
    }


}
