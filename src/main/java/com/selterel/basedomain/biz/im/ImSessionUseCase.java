package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.common.ImService;

/**
 * ImSessionUseCase of the live-room graph, built by its factory from ImService.
 */
public class ImSessionUseCase {
    private final ImService imService;

    /**
     * Keeps the ImService it is given in a final field, fixed for the instance's life.
     */
    public ImSessionUseCase(ImService imService) {
        this.imService = imService;
    }
}
