package com.selterel.basedomain.biz.space;

import com.selterel.basedomain.common.SocialService;

/**
 * GetSignHostInfoUseCase of the live-room graph, built by its factory from SocialService.
 */
public class GetSignHostInfoUseCase {
    private final SocialService socialService;

    public GetSignHostInfoUseCase(SocialService socialService) {
        this.socialService = socialService;
    }
}
