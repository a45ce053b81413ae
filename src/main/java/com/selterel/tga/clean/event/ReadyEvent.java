/*
 * Event holding one boolean flag given at construction.
 */
package com.selterel.tga.clean.event;

public class ReadyEvent {

    private boolean enabled;

    public ReadyEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
