package com.selterel.basedomain.biz.viewhistory;

/**
 * ViewHistoryCacheUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ViewHistoryCacheUseCase {
}
