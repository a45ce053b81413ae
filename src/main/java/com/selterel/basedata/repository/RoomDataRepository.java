package com.selterel.basedata.repository;

/**
 * RoomDataRepository: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class RoomDataRepository {
}
