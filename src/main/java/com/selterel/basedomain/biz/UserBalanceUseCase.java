package com.selterel.basedomain.biz;

/**
 * UserBalanceUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class UserBalanceUseCase {
}
