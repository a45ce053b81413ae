package com.selterel.basedomain.biz.common;

/**
 * CommonDataUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class CommonDataUseCase {
}
