package com.selterel.basedomain.biz;

/**
 * GlobalConfigUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class GlobalConfigUseCase {
}
