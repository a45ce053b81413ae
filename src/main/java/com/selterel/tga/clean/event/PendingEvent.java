/*
 * Event holding one boolean flag given at construction.
 */
package com.selterel.tga.clean.event;

public class PendingEvent {
    private boolean enabled;

    public PendingEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
