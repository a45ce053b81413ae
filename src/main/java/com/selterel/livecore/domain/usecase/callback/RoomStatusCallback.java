/*
 * Callback interface that delivers one RoomStatusBean to its implementer through onRoomStatus.
 */
package com.selterel.livecore.domain.usecase.callback;

import com.selterel.livearch.presenter3.Marker;
import com.selterel.livecore.data.bean.RoomStatusBean;

public interface RoomStatusCallback extends Marker {

    void onRoomStatus(RoomStatusBean status);

}
