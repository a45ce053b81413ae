package com.selterel.basedata.net.api;

/**
 * ApiConfig: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ApiConfig {
}
