package com.selterel.basedata.repository.user;

/**
 * UserRepositoryImpl: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class UserRepositoryImpl {
}
