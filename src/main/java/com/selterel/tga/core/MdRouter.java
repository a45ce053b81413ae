package com.selterel.tga.core;

/**
 * The name the live-arch routers reach the router by: the process-wide EventReporter.
 */
public final class MdRouter {

    private MdRouter() {
    }

    /**
     * Same EventReporter as ActionRouter and ProviderManager return.
     */
    public static EventReporter instance() {
        return EventReporter.getInstance();
    }
}
