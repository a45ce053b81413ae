package com.selterel.basedomain.config.local;

/**
 * LocalConfig: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class LocalConfig {
}
