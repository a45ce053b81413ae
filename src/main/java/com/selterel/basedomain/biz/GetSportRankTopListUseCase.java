package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.sport.SportPopRankInfo;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 比赛人气榜：the two sides' rank lists, the PK points and the game's rule and reward texts.
 */
public class GetSportRankTopListUseCase extends BaseUseCase<UserService, GetSportRankTopListUseCase.ReqParams, GetSportRankTopListUseCase.RankCallback, SportPopRankInfo> {

    @Inject
    public GetSportRankTopListUseCase(UserService commonRepository) {
        super(commonRepository);
    }

    @Override
    public Observable<SportPopRankInfo> buildObservable(ReqParams req, RankCallback callback) {
        // measureId is passed to the service unchanged.
        return dataRepository.getSportPopRank(req.measureId);
    }

    @Override
    public Subscriber<SportPopRankInfo> buildSubscriber(ReqParams req, final RankCallback callback) {
        return new SafeSubscriber<SportPopRankInfo>() {
            @Override
            public void onSafeNext(SportPopRankInfo info) {
                // With no callback the result is dropped.
                if (callback == null) {
                    return;
                }
                // A null info and a failed request both end in onEmpty, and then none of the three
                // loaded calls is made.
                if (info == null) {
                    callback.onEmpty();
                    return;
                }
                // The three calls come in this order for each result. Index 0 holds the rule text
                // and index 1 the reward text. The lists and points go out as the entity gives
                // them and may be null.
                callback.onRuleTextsLoaded(new String[]{info.getGameDesc(), info.getGameAwardDesc()});
                callback.onRankLoaded(info.getRoomAList(), info.getRoomBList());
                callback.onPkPointsLoaded(info.getPkPoint());
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // Errors are not passed on; the screen only sees the empty state.
                    callback.onEmpty();
                }
            }
        };
    }

    public interface RankCallback extends BaseCallback {
        /**
         * No rank could be had.
         */
        void onEmpty();

        /**
         * The rule text, then the reward text.
         */
        void onRuleTextsLoaded(String[] ruleTexts);

        void onRankLoaded(List<RankItem> roomAList, List<RankItem> roomBList);

        void onPkPointsLoaded(List<Long> pkPoints);
    }

    public static class ReqParams extends BaseReqParameter {
        public int measureId;

        public ReqParams(int measureId) {
            this.measureId = measureId;
        }
    }
}
