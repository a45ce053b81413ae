package com.selterel.basedomain.biz.space;

import com.selterel.basedomain.common.SocialService;

/**
 * SignHostUseCase of the live-room graph, built by its factory from SocialService.
 */
public class SignHostUseCase {
    private final SocialService socialService;

    public SignHostUseCase(SocialService socialService) {
        this.socialService = socialService;
    }
}
