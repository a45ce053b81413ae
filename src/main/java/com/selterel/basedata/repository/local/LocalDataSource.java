package com.selterel.basedata.repository.local;

/**
 * LocalDataSource: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class LocalDataSource {
}
