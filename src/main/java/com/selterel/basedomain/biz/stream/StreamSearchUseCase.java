package com.selterel.basedomain.biz.stream;

import com.selterel.basedomain.common.HomeService;

/**
 * StreamSearchUseCase of the live-room graph, built by its factory from HomeService.
 */
public class StreamSearchUseCase {
    private final HomeService homeService;

    public StreamSearchUseCase(HomeService homeService) {
        this.homeService = homeService;
    }
}
