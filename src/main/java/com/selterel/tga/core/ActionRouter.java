package com.selterel.tga.core;

/**
 * The name the account module reaches the router by: the process-wide EventReporter.
 */
public final class ActionRouter {

    private ActionRouter() {
    }

    public static EventReporter getInstance() {
        // Same object as MdRouter and ProviderManager return, so registrations through one show
        // through all.
        return EventReporter.getInstance();
    }
}
