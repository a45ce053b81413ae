package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.repository.GiftRepository;
import com.selterel.basedomain.repository.PlaybackRepository;

/**
 * UpgradeGiftUseCase of the live-room graph, built by its factory from PlaybackRepository, UserService, GiftRepository.
 */
public class UpgradeGiftUseCase {
    private final PlaybackRepository playbackRepository;
    private final UserService userService;
    private final GiftRepository giftRepository;

    public UpgradeGiftUseCase(PlaybackRepository playbackRepository, UserService userService, GiftRepository giftRepository) {
        this.playbackRepository = playbackRepository;
        this.userService = userService;
        this.giftRepository = giftRepository;
    }
}
