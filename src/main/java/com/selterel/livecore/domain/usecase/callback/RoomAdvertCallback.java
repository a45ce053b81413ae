/*
 * Callback interface that delivers one RoomAdvertEntity to its implementer through onRoomAdvert.
 */
package com.selterel.livecore.domain.usecase.callback;

import com.selterel.livearch.presenter3.Marker;
import com.selterel.livecore.domain.entity.RoomAdvertEntity;

public interface RoomAdvertCallback extends Marker {

    void onRoomAdvert(RoomAdvertEntity advert);

}
