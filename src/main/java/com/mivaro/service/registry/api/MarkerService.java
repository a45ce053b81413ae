package com.mivaro.service.registry.api;

/**
 * Marks the host app's play history entries that came from the sports app; it has no members.
 */
public interface MarkerService {
}
