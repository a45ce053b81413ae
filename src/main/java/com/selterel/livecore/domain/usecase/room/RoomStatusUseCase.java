/*
 * Fetches the status of one room and passes each status bean to a RoomStatusCallback. fetch calls
 * RoomStatusService.getRoomStatus with the request's roomId as the second argument. createObserver
 * relays each emitted bean to the callback when one is present.
 */
package com.selterel.livecore.domain.usecase.room;

import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livecore.data.bean.RoomStatusBean;
import com.selterel.livecore.domain.repository.RoomStatusService;
import com.selterel.livecore.domain.usecase.callback.RoomStatusCallback;
import com.selterel.livecore.domain.usecase.req.RoomRequest;

import io.reactivex.Observable;

public class RoomStatusUseCase extends BasePresenter2<RoomStatusService, RoomRequest, RoomStatusCallback, RoomStatusBean> {

    @Override
    public Observable<RoomStatusBean> fetch(RoomRequest viewParam, final RoomStatusCallback callback) {
        return model.getRoomStatus("", viewParam.roomId);
    }

    @Override
    public DefaultResultObserver<RoomStatusBean> createObserver(final RoomRequest viewParam, final RoomStatusCallback callback) {
        return new DefaultResultObserver<RoomStatusBean>() {
            @Override
            public void onNext(RoomStatusBean bean) {
                super.onNext(bean);
                if (callback != null)
                    callback.onRoomStatus(bean);
            }

            // Failures stop at the base observer's onError. RoomStatusCallback is not told, so a
            // caller waiting on onRoomStatus gets nothing when the request fails.
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
    }

}
