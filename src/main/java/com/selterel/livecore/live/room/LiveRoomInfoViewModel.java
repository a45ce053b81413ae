/*
 * Loads a room's status through RoomStatusUseCase and submits the raw bean. transform then turns
 * each submitted bean into a LiveRoomInfoModel.
 */
package com.selterel.livecore.live.room;

import com.selterel.livearch.viewmodel.MapViewModel;
import com.selterel.livecore.data.bean.RoomStatusBean;
import com.selterel.livecore.domain.model.LiveRoomInfoModel;
import com.selterel.livecore.domain.usecase.callback.RoomStatusCallback;
import com.selterel.livecore.domain.usecase.req.RoomRequest;
import com.selterel.livecore.domain.usecase.room.RoomStatusUseCase;

/**
 * 请求房间信息，但只返回直播间信息用
 */

public class LiveRoomInfoViewModel extends MapViewModel {
    protected LiveRoomInfoModel toLiveRoomInfo(RoomStatusBean input) {
        return new LiveRoomInfoModel(input);
    }

    public void loadRoomInfo(int roomId) {
        // A new use case is created for each call. Its callback submits the bean unconverted and
        // relies on transform for the mapping.
        new RoomStatusUseCase().bind(new RoomRequest(roomId), new RoomStatusCallback() {
            @Override
            public void onRoomStatus(RoomStatusBean roomStatusBean) {
                submitAsync(roomStatusBean);
            }
        });
    }

    @Override
    protected Object transform(Object input) {
        // The cast requires every submitted value to be a RoomStatusBean; any other type throws
        // ClassCastException.
        return toLiveRoomInfo((RoomStatusBean) input);
    }


}
