package com.selterel.basedata.config;

/**
 * DataSettings: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class DataSettings {
}
