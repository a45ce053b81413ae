package com.selterel.basedomain.biz.ranklist;

import com.selterel.basedomain.common.RoomRankService;

/**
 * WeekStarUseCase of the live-room graph, built by its factory from RoomRankService.
 */
public class WeekStarUseCase {
    private final RoomRankService roomRankService;

    public WeekStarUseCase(RoomRankService roomRankService) {
        this.roomRankService = roomRankService;
    }
}
