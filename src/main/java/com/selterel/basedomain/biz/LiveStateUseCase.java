/*
 * Asks the room-live service whether a room is broadcasting and hands the answer to a listener as
 * a live flag and a game id. BaseUseCase's build hooks receive the request and callback, cast them
 * to LiveStateReq and OnLiveStateResultListener, and delegate to loadLiveState for the stream and
 * createLiveStateSubscriber for the handling. Each emitted RoomLiveState is reduced to its isLive
 * flag and game id before it reaches the listener.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.RoomLiveService;
import com.selterel.basedomain.entity.clean.RoomLiveState;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.common.ConnectivityUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 描述：房间状态（是否开播）
 */

public class LiveStateUseCase extends BaseUseCase {
    @Inject
    public LiveStateUseCase(RoomLiveService dataRepository) {
        super(dataRepository);
    }

    public Observable<RoomLiveState> loadLiveState(LiveStateReq liveStateReq, OnLiveStateResultListener listener) {
        // The room id is passed on as the untyped Object the request holds; the listener is only
        // used by the subscriber.
        return ((RoomLiveService) dataRepository).getRoomLiveState(liveStateReq.roomId);
    }

    public Subscriber<RoomLiveState> createLiveStateSubscriber(LiveStateReq req, final OnLiveStateResultListener listener) {
        // The listener is also given to the SafeSubscriber constructor, and each override calls
        // super first, so the base handling runs before the listener is told.
        return new SafeSubscriber<RoomLiveState>(listener) {
            @Override
            public void onSafeNext(RoomLiveState roomLiveState) {
                super.onSafeNext(roomLiveState);
                if (!ConnectivityUtils.isNull(listener)) {
                    listener.onLiveStateGetResult(roomLiveState.isIsLive(), roomLiveState.getGameId());
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                e.printStackTrace();
                // An error still produces one callback, so a listener waiting for the state gets
                // an answer either way.
                if (!ConnectivityUtils.isNull(listener)) {
                    listener.onLiveStateGetResult(false, 0); // 出错时按未开播处理
                }
            }


        };
    }



    @Override
    public Observable buildObservable(BaseReqParameter req, BaseCallback callback) {
        // Passing a request or callback of another type makes these casts throw
        // ClassCastException, so this use case must be run with a LiveStateReq and an
        // OnLiveStateResultListener.
        return loadLiveState((LiveStateReq) req, (OnLiveStateResultListener) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        return createLiveStateSubscriber((LiveStateReq) req, (OnLiveStateResultListener) callback);
    }

    /**
     * 房间状态结果监听
     */
    public interface OnLiveStateResultListener extends BaseCallback {

        /**
         * 房间状态结果回调
         *
         * @param isLive 是否开播中
         * @param gamId  游戏ID
         */
        public void onLiveStateGetResult(boolean isLive, int gamId);

    }

    public static class LiveStateReq extends BaseReqParameter {

        /**
         * Held as Object and handed unchanged to getRoomLiveState; nothing here converts or checks
         * it.
         */
        private Object roomId;

        public LiveStateReq(Object roomId) {
            this.roomId = roomId;
        }
    }
}
