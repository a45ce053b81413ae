package com.selterel.basedomain.repository;

/**
 * AppInfoRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface AppInfoRepository {
}
