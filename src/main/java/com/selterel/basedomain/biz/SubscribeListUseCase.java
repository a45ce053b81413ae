package com.selterel.basedomain.biz;

/**
 * SubscribeListUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class SubscribeListUseCase {
}
