package com.selterel.basedata.repository.user.cache;

/**
 * CookieCache: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class CookieCache {
}
