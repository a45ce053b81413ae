package com.selterel.basedomain.biz.space;

import com.selterel.basedomain.biz.UserInfoUseCase;

/**
 * SpaceUseCaseGroup of the live-room graph, built by its factory from UserInfoUseCase, GetSignHostInfoUseCase.
 */
public class SpaceUseCaseGroup {
    private final UserInfoUseCase userInfoUseCase;
    private final GetSignHostInfoUseCase getSignHostInfoUseCase;

    public SpaceUseCaseGroup(UserInfoUseCase userInfoUseCase, GetSignHostInfoUseCase getSignHostInfoUseCase) {
        this.userInfoUseCase = userInfoUseCase;
        this.getSignHostInfoUseCase = getSignHostInfoUseCase;
    }
}
