/*
 * Event carrying one boolean flag, fixed at construction, read by getEnabled.
 */
package com.selterel.tga.clean.event;

public class MuteEvent {
    boolean enabled;

    public MuteEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
