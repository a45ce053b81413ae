package com.selterel.basedomain.data.account;

/**
 * AccountStorage: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface AccountStorage {
}
