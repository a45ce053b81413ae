package com.selterel.basedata.repository.cache;

/**
 * DataCache: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class DataCache {
}
