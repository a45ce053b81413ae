package com.selterel.basedomain.biz.recharge;

import com.selterel.basedata.repository.ExchangeRepository;

/**
 * ExchangeRateUseCase of the live-room graph, built by its factory from ExchangeRepository.
 */
public class ExchangeRateUseCase {
    /**
     * Final and set only by the constructor, from the factory's repository provider.
     */
    private final ExchangeRepository exchangeRepository;

    public ExchangeRateUseCase(ExchangeRepository exchangeRepository) {
        this.exchangeRepository = exchangeRepository;
    }
}
