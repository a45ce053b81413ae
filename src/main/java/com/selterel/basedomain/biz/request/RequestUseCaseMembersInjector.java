package com.selterel.basedomain.biz.request;

/**
 * RequestUseCaseMembersInjector: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class RequestUseCaseMembersInjector {
}
