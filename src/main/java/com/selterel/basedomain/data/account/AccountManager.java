package com.selterel.basedomain.data.account;

/**
 * AccountManager: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class AccountManager {
}
