package com.selterel.basedomain.biz;

/**
 * GetHotSearchUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class GetHotSearchUseCase {
}
