package com.selterel.basedata.net.interceptor;

/**
 * ParamsInterceptor: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ParamsInterceptor {
}
