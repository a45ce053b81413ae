package com.selterel.basedomain.repository;

/**
 * EmojiRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface EmojiRepository {
}
