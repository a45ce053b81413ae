/*
 * Event carrying one boolean flag, fixed at construction and read through getEnabled.
 */
package com.selterel.tga.clean.event;

public class FollowEvent {
    boolean enabled;

    public FollowEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
