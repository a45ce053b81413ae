/*
 * Presenter that exposes the injected RoomLiveService's room live state query as an Observable,
 * passing the room id straight through to the service.
 */
package com.selterel.basedomain.g;

import com.selterel.basedomain.common.RoomLiveService;
import com.selterel.basedomain.entity.clean.RoomLiveState;
import com.selterel.basedomain.g.a.BasePresenter2;

import javax.inject.Inject;

import rx.Observable;

public class RoomLiveStatePresenter extends BasePresenter2<RoomLiveService> {


    @Inject
    public RoomLiveStatePresenter(RoomLiveService roomLiveService){
        super(roomLiveService);
    }

    public Observable<RoomLiveState> getRoomLiveState(int roomid) {
        return model.getRoomLiveState(roomid);
    }


}
