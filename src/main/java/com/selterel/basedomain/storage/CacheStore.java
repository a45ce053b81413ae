package com.selterel.basedomain.storage;

/**
 * CacheStore: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface CacheStore {
}
