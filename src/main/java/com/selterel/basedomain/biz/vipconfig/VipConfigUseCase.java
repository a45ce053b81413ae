package com.selterel.basedomain.biz.vipconfig;

/**
 * VipConfigUseCase of the live-room graph, built by its factory from VipDataUseCase.
 */
public class VipConfigUseCase {
    /**
     * Set once by the constructor; the factory supplies it from its provider.
     */
    private final VipDataUseCase vipDataUseCase;

    public VipConfigUseCase(VipDataUseCase vipDataUseCase) {
        this.vipDataUseCase = vipDataUseCase;
    }
}
