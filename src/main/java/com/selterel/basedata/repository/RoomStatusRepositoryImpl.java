package com.selterel.basedata.repository;

/**
 * RoomStatusRepositoryImpl: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class RoomStatusRepositoryImpl {
}
