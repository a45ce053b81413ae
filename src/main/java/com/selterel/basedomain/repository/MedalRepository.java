package com.selterel.basedomain.repository;

/**
 * MedalRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface MedalRepository {
}
