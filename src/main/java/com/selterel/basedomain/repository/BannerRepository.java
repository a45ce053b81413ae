package com.selterel.basedomain.repository;

/**
 * BannerRepository: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface BannerRepository {
}
