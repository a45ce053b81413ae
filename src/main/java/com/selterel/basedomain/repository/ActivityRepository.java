package com.selterel.basedomain.repository;

/**
 * ActivityRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface ActivityRepository {
}
