package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

/**
 * ProfileUseCase of the live-room graph, built by its factory from UserService.
 */
public class ProfileUseCase {
    private final UserService userService;

    public ProfileUseCase(UserService userService) {
        this.userService = userService;
    }
}
