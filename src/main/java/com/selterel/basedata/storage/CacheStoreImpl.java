package com.selterel.basedata.storage;

/**
 * CacheStoreImpl: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class CacheStoreImpl {
}
