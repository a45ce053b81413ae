package com.selterel.basedomain.config.local;

/**
 * LocalConfigManager: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class LocalConfigManager {
}
