package com.selterel.basedomain.account.info;

/**
 * AccountStatus: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class AccountStatus {
}
