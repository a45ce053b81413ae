package com.selterel.basedata.repository;

/**
 * AppInfoRepositoryImpl: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class AppInfoRepositoryImpl {
}
