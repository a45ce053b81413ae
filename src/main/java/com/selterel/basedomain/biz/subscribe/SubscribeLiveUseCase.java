package com.selterel.basedomain.biz.subscribe;

import com.selterel.basedomain.common.HomeService;

/**
 * SubscribeLiveUseCase of the live-room graph, built by its factory from HomeService.
 */
public class SubscribeLiveUseCase {
    private final HomeService homeService;

    public SubscribeLiveUseCase(HomeService homeService) {
        this.homeService = homeService;
    }
}
