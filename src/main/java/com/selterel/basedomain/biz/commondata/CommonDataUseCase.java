package com.selterel.basedomain.biz.commondata;

/**
 * CommonDataUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class CommonDataUseCase {
}
