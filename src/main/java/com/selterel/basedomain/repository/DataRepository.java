package com.selterel.basedomain.repository;

/**
 * DataRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface DataRepository {
}
