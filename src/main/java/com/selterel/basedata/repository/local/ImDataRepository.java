package com.selterel.basedata.repository.local;

import com.selterel.basedomain.common.ImService;

/**
 * ImDataRepository of the live-room graph, built by its factory from ImService.
 */
public class ImDataRepository {
    /**
     * Given once by the constructor and final, so it never changes afterwards.
     */
    private final ImService imService;

    public ImDataRepository(ImService imService) {
        this.imService = imService;
    }
}
