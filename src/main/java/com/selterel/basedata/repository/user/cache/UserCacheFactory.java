package com.selterel.basedata.repository.user.cache;

/**
 * UserCacheFactory: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class UserCacheFactory {
}
