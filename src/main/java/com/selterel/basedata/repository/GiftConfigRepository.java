package com.selterel.basedata.repository;

import com.selterel.basedomain.repository.GiftRepository;

/**
 * GiftConfigRepository of the live-room graph, built by its factory from GiftRepository.
 */
public class GiftConfigRepository {
    /**
     * Set once by the constructor and final, so the reference never changes afterwards.
     */
    private final GiftRepository giftRepository;

    public GiftConfigRepository(GiftRepository giftRepository) {
        this.giftRepository = giftRepository;
    }
}
