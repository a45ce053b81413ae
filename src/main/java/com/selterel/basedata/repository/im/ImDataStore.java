package com.selterel.basedata.repository.im;

/**
 * ImDataStore: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ImDataStore {
}
