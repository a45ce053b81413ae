package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.HomeService;

/**
 * GetHomeStreamUseCase of the live-room graph, built by its factory from HomeService.
 */
public class GetHomeStreamUseCase {
    private final HomeService homeService;

    public GetHomeStreamUseCase(HomeService homeService) {
        this.homeService = homeService;
    }
}
