package com.selterel.basedata.net.interceptor;

/**
 * CommonHeaderInterceptor: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class CommonHeaderInterceptor {
}
