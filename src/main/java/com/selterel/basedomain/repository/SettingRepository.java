package com.selterel.basedomain.repository;

/**
 * SettingRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface SettingRepository {
}
