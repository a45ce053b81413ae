/*
 * Carries a single mutable boolean flag as an event payload.
 */
package com.selterel.tga.event;

public class BooleanEvent {
    public boolean flag;

    public BooleanEvent(boolean flag) {
        this.flag = flag;
    }
}
