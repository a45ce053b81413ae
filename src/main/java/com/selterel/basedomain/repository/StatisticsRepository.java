package com.selterel.basedomain.repository;

/**
 * StatisticsRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface StatisticsRepository {
}
