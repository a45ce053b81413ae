package com.selterel.basedomain.biz.vipconfig;

/**
 * VipConfig of the live-room graph, built by its factory from VipDataUseCase.
 */
public class VipConfig {
    /**
     * Set once by the constructor; the factory supplies it from its provider.
     */
    private final VipDataUseCase vipDataUseCase;

    public VipConfig(VipDataUseCase vipDataUseCase) {
        this.vipDataUseCase = vipDataUseCase;
    }
}
