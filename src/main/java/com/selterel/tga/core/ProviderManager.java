package com.selterel.tga.core;

/**
 * The name the video module registers its provider through: the process-wide EventReporter.
 */
public final class ProviderManager {

    private ProviderManager() {
    }

    /**
     * Same EventReporter as ActionRouter and MdRouter return.
     */
    public static EventReporter getInstance() {
        return EventReporter.getInstance();
    }
}
