package com.selterel.basedomain.biz.sportroom;

import com.selterel.basedomain.common.UserService;

/**
 * SportRankListUseCase of the live-room graph, built by its factory from UserService.
 */
public class SportRankListUseCase {
    private final UserService userService;

    public SportRankListUseCase(UserService userService) {
        this.userService = userService;
    }
}
