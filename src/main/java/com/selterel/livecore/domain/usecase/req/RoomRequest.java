package com.selterel.livecore.domain.usecase.req;

import com.selterel.livearch.presenter3.BaseParams;

/**
 * Request carrying a room id as a public field, read directly by RoomStatusUseCase.fetch.
 */
public class RoomRequest extends BaseParams {
    public int roomId;

    public RoomRequest(int roomId) {
        this.roomId = roomId;
    }

 }
