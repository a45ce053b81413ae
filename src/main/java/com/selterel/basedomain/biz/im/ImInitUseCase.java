package com.selterel.basedomain.biz.im;

/**
 * ImInitUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ImInitUseCase {
}
