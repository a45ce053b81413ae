package com.selterel.basedata.repository;

/**
 * BackpackRepositoryImpl: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class BackpackRepositoryImpl {
}
