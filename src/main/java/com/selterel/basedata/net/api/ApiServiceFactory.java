package com.selterel.basedata.net.api;

/**
 * ApiServiceFactory: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ApiServiceFactory {
}
