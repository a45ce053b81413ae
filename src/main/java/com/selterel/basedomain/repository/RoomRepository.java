package com.selterel.basedomain.repository;

/**
 * RoomRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface RoomRepository {
}
