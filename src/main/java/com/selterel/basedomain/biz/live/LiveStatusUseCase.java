package com.selterel.basedomain.biz.live;

/**
 * LiveStatusUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class LiveStatusUseCase {
}
