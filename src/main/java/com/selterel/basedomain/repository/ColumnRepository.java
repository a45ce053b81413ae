package com.selterel.basedomain.repository;

/**
 * ColumnRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface ColumnRepository {
}
