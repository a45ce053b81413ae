package com.selterel.basedata.net.interceptor;

/**
 * LogInterceptor: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class LogInterceptor {
}
