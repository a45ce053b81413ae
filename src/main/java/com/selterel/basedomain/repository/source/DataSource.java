package com.selterel.basedomain.repository.source;

/**
 * DataSource: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface DataSource {
}
