package com.selterel.basedomain.biz.recharge;

/**
 * RechargePayUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class RechargePayUseCase {
}
