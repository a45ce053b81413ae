/*
 * Loads the head-to-head information for one room once from UserService, with retries on failure,
 * and forwards the result or the final error to a RoomInfoCallback. buildObservable and
 * buildSubscriber cast their generic arguments to ReqParams and RoomInfoCallback and delegate to
 * getRoomInfo and createSubscriber.
 */
package com.selterel.basedomain.biz.sportroomv2;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.sportv2.SportAgainstInfoV2;
import com.selterel.basedomain.f.RetryWithDelay;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class GetSportRoomInfoV2UseCase extends BaseUseCase {

    @Inject
    public GetSportRoomInfoV2UseCase(UserService mRepository) {
        super(mRepository);
    }

    public Observable<SportAgainstInfoV2> getRoomInfo(ReqParams reqParams, final RoomInfoCallback callback) {
        final ReqParams params = reqParams;
        // Failures are handed to RetryWithDelay(3) through retryWhen. Only errors that this policy
        // lets through reach the subscriber's onError, and each retry resubscribes to a new
        // getSportAgainstInfoV2 request.
        return ((UserService) dataRepository).getSportAgainstInfoV2(params.roomId)
                .retryWhen(new RetryWithDelay(3));
    }

    public Subscriber<SportAgainstInfoV2> createSubscriber(ReqParams reqParams, final RoomInfoCallback callback) {
        return new SafeSubscriber<SportAgainstInfoV2>() {
            @Override
            public void onNext(SportAgainstInfoV2 rsp) {
                // The base onNext runs before the callback, so base-class handling sees the item
                // first.
                super.onNext(rsp);
                if (callback != null) {
                    callback.onRoomInfo(rsp);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first, then the message is logged; string concatenation
                // prints a null message as the text "null". The callback is notified last.
                super.onError(e);
                Logger2.log("GetSportRoomInfoV2" + e.getMessage());
                if (callback != null) {
                    callback.onRoomInfoError(e);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return getRoomInfo((ReqParams) reqParameter, (RoomInfoCallback)
                callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createSubscriber((ReqParams) reqParameter, (RoomInfoCallback) callback);
    }

    /**
     * Request parameter for getRoomInfo; roomId is read once, when getRoomInfo is called.
     */
    public static class ReqParams extends BaseReqParameter {

        public int roomId;

        public ReqParams(int roomId) {
            this.roomId = roomId;
        }
    }

    /**
     * Exactly one of onRoomInfo and onRoomInfoError is expected per request, from onNext or
     * onError.
     */
    public interface RoomInfoCallback extends BaseCallback {
        void onRoomInfo(SportAgainstInfoV2 roomInfo);

        void onRoomInfoError(Throwable e);
    }

}
