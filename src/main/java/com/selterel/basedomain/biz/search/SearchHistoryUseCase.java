package com.selterel.basedomain.biz.search;

/**
 * SearchHistoryUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class SearchHistoryUseCase {
}
