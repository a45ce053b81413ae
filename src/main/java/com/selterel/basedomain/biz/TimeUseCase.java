package com.selterel.basedomain.biz;

import com.selterel.basedomain.time.ServerTime;

/**
 * TimeUseCase of the live-room graph, built by its factory from ServerTime.
 */
public class TimeUseCase {
    /**
     * Set once by the constructor and never replaced.
     */
    private final ServerTime serverTime;

    public TimeUseCase(ServerTime serverTime) {
        this.serverTime = serverTime;
    }
}
