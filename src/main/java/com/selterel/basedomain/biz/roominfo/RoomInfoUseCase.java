package com.selterel.basedomain.biz.roominfo;

import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import javax.inject.Inject;

/**
 * RoomInfoUseCase of the live-room graph, given getSelterelUidUseCase by its members injector.
 */
public class RoomInfoUseCase {
    /**
     * Null until the members injector runs on this instance after construction.
     */
    @Inject
    GetSelterelUidUseCase getSelterelUidUseCase;

    public RoomInfoUseCase() {
    }
}
