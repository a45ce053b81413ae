package com.selterel.basedata.repository;

/**
 * AccountRepositoryImpl: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class AccountRepositoryImpl {
}
