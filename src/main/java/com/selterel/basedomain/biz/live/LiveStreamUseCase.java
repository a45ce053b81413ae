package com.selterel.basedomain.biz.live;

/**
 * LiveStreamUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class LiveStreamUseCase {
}
