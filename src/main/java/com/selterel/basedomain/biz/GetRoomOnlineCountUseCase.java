package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.RoomActService;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 在线人数：reports the count the room info carried (when set), then the server's count.
 */
public class GetRoomOnlineCountUseCase extends BaseUseCase<RoomActService, GetRoomOnlineCountUseCase.ReqParams, GetRoomOnlineCountUseCase.OnlineCountCallback, Integer> {
    /**
     * A value of 0 or below means no count was given, and only the server's count is reported.
     */
    private int initialCount;

    @Inject
    public GetRoomOnlineCountUseCase(RoomActService roomRepository) {
        super(roomRepository);
    }

    /**
     * Set this before loadOnlineCount, because buildObservable reads it when the request is built.
     */
    public void setInitialCount(int initialCount) {
        this.initialCount = initialCount;
    }

    public void loadOnlineCount(ReqParams params, OnlineCountCallback callback) {
        execute(params, callback);
    }

    @Override
    public Observable<Integer> buildObservable(ReqParams req, OnlineCountCallback callback) {
        Observable<Integer> count = dataRepository.getActCount(req.roomId);
        // With a count of 120, for example, the callback gets 120 at once, then the server's
        // count. concat subscribes to the server only after 120 is emitted.
        return initialCount > 0 ? Observable.concat(Observable.just(initialCount), count) : count;
    }

    @Override
    public Subscriber<Integer> buildSubscriber(ReqParams req, final OnlineCountCallback callback) {
        return new SafeSubscriber<Integer>() {
            @Override
            public void onSafeNext(Integer count) {
                // Null counts are skipped, because the callback takes a primitive int.
                if (callback != null && count != null) {
                    callback.onCount(count);
                }
            }
        };
    }

    public interface OnlineCountCallback extends BaseCallback {
        void onCount(int count);
    }

    public static class ReqParams extends BaseReqParameter {
        public int roomId;

        public ReqParams(int roomId) {
            this.roomId = roomId;
        }
    }
}
