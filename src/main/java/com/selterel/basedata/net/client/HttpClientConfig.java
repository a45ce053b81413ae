package com.selterel.basedata.net.client;

/**
 * HttpClientConfig: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class HttpClientConfig {
}
