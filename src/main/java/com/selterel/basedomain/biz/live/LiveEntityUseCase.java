package com.selterel.basedomain.biz.live;

/**
 * LiveEntityUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class LiveEntityUseCase {
}
