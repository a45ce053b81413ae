package com.selterel.basedomain.config;

/**
 * ExternalConfig: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ExternalConfig {
}
