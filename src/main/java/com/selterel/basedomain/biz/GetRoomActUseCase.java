package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.RoomActService;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 直播间活动：the activity page a room shows.
 */
public class GetRoomActUseCase extends BaseUseCase<RoomActService, GetRoomActUseCase.ReqParams, GetRoomActUseCase.RoomActCallback, RoomActInfo> {

    @Inject
    public GetRoomActUseCase(RoomActService roomRepository) {
        super(roomRepository);
    }

    @Override
    public Observable<RoomActInfo> buildObservable(ReqParams req, RoomActCallback callback) {
        // Only the room id is sent; the callback is not used in building the request.
        return dataRepository.getRoomAct(req.roomId);
    }

    @Override
    public Subscriber<RoomActInfo> buildSubscriber(ReqParams req, final RoomActCallback callback) {
        return new SafeSubscriber<RoomActInfo>() {
            @Override
            public void onSafeNext(RoomActInfo roomActInfo) {
                // Without a callback the result is dropped.
                if (callback != null) {
                    callback.onRoomAct(roomActInfo);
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

    public interface RoomActCallback extends BaseCallback {
        void onRoomAct(RoomActInfo roomActInfo);

        /**
         * By default failures are ignored, so implementers that only override onRoomAct never hear
         * of errors.
         */
        default void onError(Throwable e) {
        }
    }

    public static class ReqParams extends BaseReqParameter {
        public int roomId;

        public ReqParams(int roomId) {
            this.roomId = roomId;
        }
    }
}
