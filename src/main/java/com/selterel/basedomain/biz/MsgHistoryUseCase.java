package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RoomJoinService;

/**
 * MsgHistoryUseCase of the live-room graph, built by its factory from RoomJoinService.
 */
public class MsgHistoryUseCase {
    private final RoomJoinService roomJoinService;

    /**
     * Built by MsgHistoryUseCase_Factory from its room join service provider.
     */
    public MsgHistoryUseCase(RoomJoinService roomJoinService) {
        this.roomJoinService = roomJoinService;
    }
}
