package com.ixraren.measure.monitor;

/**
 * Told when the system sample or the measure strategy changed; info is null for a strategy change.
 */
public interface SystemInfoListener {
    /**
     * Implementations must accept null, which marks a strategy change rather than a new sample.
     */
    void onInfoChanged(SystemInfo info);
}
