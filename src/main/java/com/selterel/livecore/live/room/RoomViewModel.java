/*
 * Maps LiveRoomInfoModel input to a RoomModel that holds the host id, room id, avatar and
 * from-room flag. getLiveData exposes the result with that type.
 */
package com.selterel.livecore.live.room;

import android.arch.lifecycle.MutableLiveData;

import com.selterel.livearch.viewmodel.MapViewModel;
import com.selterel.livecore.domain.model.LiveRoomInfoModel;
import com.selterel.livecore.domain.model.RoomModel;

public class RoomViewModel extends MapViewModel {
    @Override
    public MutableLiveData<RoomModel> getLiveData() {
        // An unchecked cast that narrows the base live data to RoomModel. It holds only while
        // transform is the sole producer of its values.
        return (MutableLiveData<RoomModel>) super.getLiveData();
    }

    /**
     * Never returns null: a null input yields an empty RoomModel, so observers' null checks do not
     * filter it out.
     */
    protected RoomModel toRoomModel(LiveRoomInfoModel infoModel) {
        RoomModel roomModel = new RoomModel();
        if (infoModel == null) {
            return roomModel;
        }
        roomModel.setHostId(infoModel.getUserId());
        roomModel.setRoomId(infoModel.getRoomId());
        roomModel.setAvatar(infoModel.getAvatar());
        roomModel.setFromRoom(infoModel.isFromRoom());
        return roomModel;
    }


    @Override
    protected Object transform(Object input) {
        // The input must be a LiveRoomInfoModel or null; any other type throws ClassCastException.
        return toRoomModel((LiveRoomInfoModel) input);
    }


}
