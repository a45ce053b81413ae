/*
 * Declares a live state lookup and two DefinitionList lookups, one by roomId with an isTryFirst
 * flag, the other by url and roomId.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.clean.RoomLiveState;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;

import rx.Observable;

public interface RoomLiveService extends ServiceContext {
    Observable<RoomLiveState> getRoomLiveState(Object roomList);

    Observable<DefinitionList> getDefinitionListCached(Object roomId, boolean isTryFirst);

    Observable<DefinitionList> getDefinitionList(Object url, Object roomId);
}
