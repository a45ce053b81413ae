package com.mivaro.service.registry.api;

import android.content.Context;

/**
 * Starts the host app's streaming engine that the sports player plays through, and says whether
 * it runs.
 */
public interface SupportChecker {
    /**
     * Also starts the engine, so a call may have side effects.
     */
    boolean isAvailable(Context context);
}
