package com.selterel.basedomain.biz.ranklist;

import com.selterel.basedomain.common.RoomRankService;

/**
 * LastWeekStarUseCase of the live-room graph, built by its factory from RoomRankService.
 */
public class LastWeekStarUseCase {
    private final RoomRankService roomRankService;

    public LastWeekStarUseCase(RoomRankService roomRankService) {
        this.roomRankService = roomRankService;
    }
}
