package com.selterel.basedomain.biz.welcome;

/**
 * CheckHardSpeedUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class CheckHardSpeedUseCase {
}
