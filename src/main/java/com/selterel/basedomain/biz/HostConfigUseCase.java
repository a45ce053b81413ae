package com.selterel.basedomain.biz;

/**
 * HostConfigUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class HostConfigUseCase {
}
