package com.selterel.basedata.repository;

/**
 * StatisticsRepositoryImpl: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class StatisticsRepositoryImpl {
}
