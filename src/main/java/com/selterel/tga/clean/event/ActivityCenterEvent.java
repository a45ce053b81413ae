package com.selterel.tga.clean.event;

/**
 * Asks the room to open (true) or close its activity centre.
 */
public class ActivityCenterEvent {
    private final boolean show;

    /**
     * The request is fixed at construction: one event carries one open or close.
     */
    public ActivityCenterEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
