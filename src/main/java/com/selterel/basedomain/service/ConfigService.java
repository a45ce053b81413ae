package com.selterel.basedomain.service;

/**
 * ConfigService: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface ConfigService {
}
