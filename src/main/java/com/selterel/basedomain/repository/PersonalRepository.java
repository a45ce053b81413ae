package com.selterel.basedomain.repository;

/**
 * PersonalRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface PersonalRepository {
}
