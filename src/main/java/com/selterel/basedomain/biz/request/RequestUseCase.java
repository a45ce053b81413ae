package com.selterel.basedomain.biz.request;

/**
 * RequestUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class RequestUseCase {
}
