package com.selterel.basedomain.biz.update;

import com.selterel.basedomain.common.HomeService;

/**
 * AppUpdateUseCase of the live-room graph, built by its factory from HomeService.
 */
public class AppUpdateUseCase {
    private final HomeService homeService;

    public AppUpdateUseCase(HomeService homeService) {
        this.homeService = homeService;
    }
}
