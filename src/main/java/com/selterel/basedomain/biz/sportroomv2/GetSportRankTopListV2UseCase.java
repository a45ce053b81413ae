/*
 * Polls the two-room popularity ranking for a room every three seconds, starting at once, and
 * turns each result into RankCallback calls. A failed request is logged and becomes a null item,
 * so one error does not stop the poll. The subscriber reports a null item, or any stream error, as
 * onEmpty. It reports a real item as the two rank lists followed by the PK points. buildObservable
 * and buildSubscriber cast their generic arguments to ReqParams and
 * GetSportRankTopListUseCase.RankCallback. release adds a log line after the base release.
 */
package com.selterel.basedomain.biz.sportroomv2;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.GetSportRankTopListUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.sportv2.SportMatchPopRankInfo;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.log.Logger2;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class GetSportRankTopListV2UseCase extends BaseUseCase {

    @Inject
    public GetSportRankTopListV2UseCase(UserService mRepository) {
        super(mRepository);
    }

    public Observable<SportMatchPopRankInfo> pollRankTop(ReqParams reqParams, final GetSportRankTopListUseCase.RankCallback callback) {
        final ReqParams params = reqParams;
        // interval(0, 3) fires at once and then every 3 s, at ticks 0, 3 and 6 s. Each tick makes
        // a new request for params.roomId.
        return Observable.interval(0, 3, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<SportMatchPopRankInfo>>() {
                    @Override
                    public Observable<SportMatchPopRankInfo> call(Long aLong) {
                        Logger2.log("getRankTop:getSport");
                        return ((UserService) dataRepository).getSportMatchPopRank(params.roomId)
                                .onErrorReturn(new Func1<Throwable, SportMatchPopRankInfo>() {
                                    @Override
                                    public SportMatchPopRankInfo call(Throwable throwable) {
                                        throwable.printStackTrace();
                                        return null;
                                    }
                                });
                    }
                });
    }

    public Subscriber<SportMatchPopRankInfo> createSubscriber(ReqParams reqParams, final GetSportRankTopListUseCase.RankCallback callback) {
        return new SafeSubscriber<SportMatchPopRankInfo>() {
            @Override
            public void onNext(SportMatchPopRankInfo sportMatchPopRankInfo) {
                // Without a callback nothing is delivered or logged, and the item is dropped.
                if (callback != null) {
                    Logger2.log("getRankList" + sportMatchPopRankInfo);
                    // A null here comes from the onErrorReturn above, so onEmpty marks a failed
                    // poll. The room A and room B lists are reported before the PK points.
                    if (sportMatchPopRankInfo != null) {
                        callback.onRankLoaded(sportMatchPopRankInfo.getRoomAList(), sportMatchPopRankInfo.getRoomBList());
                        callback.onPkPointsLoaded(sportMatchPopRankInfo.getPkPoint());
                    } else {
                        callback.onEmpty();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors that still reach the subscriber are printed and reported the same way as
                // a failed poll, through onEmpty.
                e.printStackTrace();
                if (callback != null) {
                    callback.onEmpty();
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return pollRankTop((ReqParams) reqParameter, (GetSportRankTopListUseCase.RankCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createSubscriber((ReqParams) reqParameter, (GetSportRankTopListUseCase.RankCallback) callback);
    }

    @Override
    public void release() {
        // The base release runs first, and the log line is written after it.
        super.release();
        Logger2.log("getRankTop:release");
    }

    /**
     * Request parameter for pollRankTop; roomId is public and is read on every tick, not copied at
     * subscription time.
     */
    public static class ReqParams extends BaseReqParameter {
        public int roomId;

        public ReqParams(int roomId) {
            this.roomId = roomId;
        }
    }
}
