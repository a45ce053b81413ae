package com.selterel.basedomain.biz.recharge;

import com.selterel.basedata.repository.ExchangeRepository;

/**
 * ExchangeListUseCase of the live-room graph, built by its factory from ExchangeRepository.
 */
public class ExchangeListUseCase {
    /**
     * Set once in the constructor; the factory passes its provider's ExchangeRepository.
     */
    private final ExchangeRepository exchangeRepository;

    public ExchangeListUseCase(ExchangeRepository exchangeRepository) {
        this.exchangeRepository = exchangeRepository;
    }
}
