package com.selterel.basedomain.repository;

/**
 * NoticeRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface NoticeRepository {
}
