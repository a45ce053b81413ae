package com.selterel.basedomain.biz.recharge;

/**
 * RechargeUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class RechargeUseCase {
}
