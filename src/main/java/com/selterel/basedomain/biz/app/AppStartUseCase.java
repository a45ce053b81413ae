package com.selterel.basedomain.biz.app;

/**
 * AppStartUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class AppStartUseCase {
}
