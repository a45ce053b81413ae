package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.ExchangeService;

/**
 * CheckExchangeCoinVerifyCodeUseCase of the live-room graph, built by its factory from ExchangeService.
 */
public class CheckExchangeCoinVerifyCodeUseCase {
    /**
     * Fixed at construction; the factory supplies it from its ExchangeService provider.
     */
    private final ExchangeService exchangeService;

    public CheckExchangeCoinVerifyCodeUseCase(ExchangeService exchangeService) {
        this.exchangeService = exchangeService;
    }
}
