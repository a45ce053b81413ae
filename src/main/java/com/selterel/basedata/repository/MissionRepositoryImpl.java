package com.selterel.basedata.repository;

/**
 * MissionRepositoryImpl: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class MissionRepositoryImpl {
}
