package com.selterel.basedata.repository;

/**
 * ActivityRepositoryImpl: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ActivityRepositoryImpl {
}
