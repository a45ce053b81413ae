package com.selterel.basedomain.store.account;

/**
 * AccountStore: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface AccountStore {
}
