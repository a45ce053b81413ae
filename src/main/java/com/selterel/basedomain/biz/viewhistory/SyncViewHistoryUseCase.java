package com.selterel.basedomain.biz.viewhistory;

/**
 * SyncViewHistoryUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class SyncViewHistoryUseCase {
}
