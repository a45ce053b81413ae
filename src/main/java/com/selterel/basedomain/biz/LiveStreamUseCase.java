package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RoomLiveService;

/**
 * LiveStreamUseCase of the live-room graph, built by its factory from RoomLiveService.
 */
public class LiveStreamUseCase {
    private final RoomLiveService roomLiveService;

    /**
     * Built by LiveStreamUseCase_Factory, which injects members after this returns.
     */
    public LiveStreamUseCase(RoomLiveService roomLiveService) {
        this.roomLiveService = roomLiveService;
    }
}
