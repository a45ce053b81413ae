package com.selterel.basedomain.repository;

/**
 * GuardRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface GuardRepository {
}
