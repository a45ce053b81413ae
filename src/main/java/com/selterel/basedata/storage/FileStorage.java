package com.selterel.basedata.storage;

/**
 * FileStorage: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class FileStorage {
}
