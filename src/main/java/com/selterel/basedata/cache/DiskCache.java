package com.selterel.basedata.cache;

/**
 * DiskCache: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class DiskCache {
}
