package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.SocialService;

/**
 * FansListUseCase of the live-room graph, built by its factory from SocialService.
 */
public class FansListUseCase {
    private final SocialService socialService;

    public FansListUseCase(SocialService socialService) {
        this.socialService = socialService;
    }
}
