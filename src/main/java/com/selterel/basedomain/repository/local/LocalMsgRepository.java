package com.selterel.basedomain.repository.local;

/**
 * LocalMsgRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface LocalMsgRepository {
}
