package com.selterel.basedomain.biz.ranklist;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.RoomRankService;
import com.selterel.basedomain.entity.clean.WeekStarBean;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the room's week stars (this week's gift ranking) for the room id of the request.
 */
public class WeekStarUseCase extends BaseUseCase<RoomRankService, WeekStarUseCase.WeekStarReq, WeekStarUseCase.Callback, List<WeekStarBean>> {

    @Inject
    public WeekStarUseCase(RoomRankService rankService) {
        super(rankService);
    }

    @Override
    public Observable<List<WeekStarBean>> buildObservable(WeekStarReq req, Callback callback) {
        // This calls getWeekStars, unlike getPreviousWeekStars in LastWeekStarUseCase. roomId is
        // passed through unchecked.
        return dataRepository.getWeekStars(req.roomId);
    }

    @Override
    public Subscriber<List<WeekStarBean>> buildSubscriber(WeekStarReq req, final Callback callback) {
        return new SafeSubscriber<List<WeekStarBean>>(callback) {
            @Override
            public void onSafeNext(List<WeekStarBean> weekStars) {
                if (callback != null) {
                    // The list is handed over as received, null or empty included.
                    callback.onSuccess(weekStars);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }

    /**
     * This is a separate type from LastWeekStarUseCase.WeekStarReq with the same field, so a
     * request built for one use case does not compile against the other.
     */
    public static class WeekStarReq extends BaseReqParameter {
        public final String roomId;

        public WeekStarReq(String roomId) {
            this.roomId = roomId;
        }
    }

    /**
     * onError and onSuccess differ from the last-week callback's method names, so a listener
     * implementing both keeps the two loads' results and errors apart.
     */
    public interface Callback extends BaseCallback {
        void onError(Throwable e);

        void onSuccess(List<WeekStarBean> weekStars);
    }
}
