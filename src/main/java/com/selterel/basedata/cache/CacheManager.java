package com.selterel.basedata.cache;

/**
 * CacheManager: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class CacheManager {
}
