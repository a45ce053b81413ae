package com.selterel.basedata.net.api;

/**
 * ApiService: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ApiService {
}
