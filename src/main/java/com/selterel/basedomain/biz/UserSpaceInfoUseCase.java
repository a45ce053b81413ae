package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.SocialService;

/**
 * UserSpaceInfoUseCase of the live-room graph, built by its factory from SocialService.
 */
public class UserSpaceInfoUseCase {
    /**
     * Set once by the constructor from the factory's SocialService provider.
     */
    private final SocialService socialService;

    public UserSpaceInfoUseCase(SocialService socialService) {
        this.socialService = socialService;
    }
}
