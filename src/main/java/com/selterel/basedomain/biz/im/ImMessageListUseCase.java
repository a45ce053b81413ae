package com.selterel.basedomain.biz.im;

/**
 * ImMessageListUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ImMessageListUseCase {
}
