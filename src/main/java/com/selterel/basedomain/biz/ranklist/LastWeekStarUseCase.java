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
 * Loads last week's stars of the room for the room id of the request.
 */
public class LastWeekStarUseCase extends BaseUseCase<RoomRankService, LastWeekStarUseCase.WeekStarReq, LastWeekStarUseCase.WeekStarCallback, List<WeekStarBean>> {

    @Inject
    public LastWeekStarUseCase(RoomRankService rankService) {
        super(rankService);
    }

    @Override
    public Observable<List<WeekStarBean>> buildObservable(WeekStarReq req, WeekStarCallback callback) {
        // roomId goes to the service as the request holds it. A null roomId is not checked here.
        return dataRepository.getPreviousWeekStars(req.roomId);
    }

    @Override
    public Subscriber<List<WeekStarBean>> buildSubscriber(WeekStarReq req, final WeekStarCallback callback) {
        return new SafeSubscriber<List<WeekStarBean>>(callback) {
            @Override
            public void onSafeNext(List<WeekStarBean> weekStars) {
                if (callback != null) {
                    // The list goes to onWeekStars as received, so a null or empty answer is the
                    // callback's to handle.
                    callback.onWeekStars(weekStars);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // onLoadError has the same signature as LuckyGiftCallback's, so an object
                    // implementing both gets one error method for both loads.
                    callback.onLoadError(e);
                }
            }
        };
    }

    public static class WeekStarReq extends BaseReqParameter {
        /**
         * roomId is final and set once, so a request always targets the room it was built for;
         * another room needs a new request.
         */
        public final String roomId;

        public WeekStarReq(String roomId) {
            this.roomId = roomId;
        }
    }

    public interface WeekStarCallback extends BaseCallback {
        void onLoadError(Throwable e);

        void onWeekStars(List<WeekStarBean> weekStars);
    }
}
