package com.selterel.basedomain.biz.subscribe;

import com.selterel.basedomain.common.HomeService;

/**
 * SubscribeListUseCase of the live-room graph, built by its factory from HomeService.
 */
public class SubscribeListUseCase {
    private final HomeService homeService;

    public SubscribeListUseCase(HomeService homeService) {
        this.homeService = homeService;
    }
}
