package com.selterel.basedomain.repository.msg;

/**
 * MsgConfigRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface MsgConfigRepository {
}
