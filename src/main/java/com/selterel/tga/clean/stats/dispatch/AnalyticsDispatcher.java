package com.selterel.tga.clean.stats.dispatch;

import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.g.RoomLiveStatePresenter;

/**
 * Keeps the room model lookup and the room live-state presenter that the IM session handler is
 * built with, for the app-wide handlers that open rooms outside any screen.
 */
public class AnalyticsDispatcher {

    private static RoomModelUseCase roomModelUseCase;
    private static RoomLiveStatePresenter roomLiveStatePresenter;

    private AnalyticsDispatcher() {
    }

    /**
     * Both fields are static and live for the process; each call replaces both, and they are null
     * until the first call.
     */
    public static void settingMembers(RoomModelUseCase roomModel, RoomLiveStatePresenter liveState) {
        roomModelUseCase = roomModel;
        roomLiveStatePresenter = liveState;
    }
}
