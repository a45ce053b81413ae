package com.selterel.basedomain.biz.vipconfig;

import com.selterel.basedomain.common.VipService;

/**
 * VipDataUseCase of the live-room graph, built by its factory from VipService.
 */
public class VipDataUseCase {
    /**
     * Set once by the constructor; the factory supplies it from its provider.
     */
    private final VipService vipService;

    public VipDataUseCase(VipService vipService) {
        this.vipService = vipService;
    }
}
