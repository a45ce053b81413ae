package com.selterel.basedata.storage;

/**
 * StorageManager: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class StorageManager {
}
