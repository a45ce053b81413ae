package com.selterel.basedata.net.interceptor;

/**
 * CookieInterceptor: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class CookieInterceptor {
}
