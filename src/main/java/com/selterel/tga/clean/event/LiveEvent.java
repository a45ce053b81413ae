/*
 * Event carrying one boolean flag, fixed at construction and read through getEnabled.
 */
package com.selterel.tga.clean.event;

public class LiveEvent {
    private boolean enabled;

    public LiveEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
