package com.selterel.basedomain.repository;

/**
 * PlayerConfigRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface PlayerConfigRepository {
}
