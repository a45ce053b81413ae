package com.selterel.basedomain.biz.ranklist;

import com.selterel.basedomain.common.RoomRankService;

/**
 * RankListUseCase of the live-room graph, built by its factory from RoomRankService.
 */
public class RankListUseCase {
    private final RoomRankService roomRankService;

    public RankListUseCase(RoomRankService roomRankService) {
        this.roomRankService = roomRankService;
    }
}
