package com.selterel.basedata.repository.cache;

/**
 * ResponseCache: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ResponseCache {
}
