/*
 * Wraps one int fixed at construction, with no setter to change it.
 */
package com.selterel.tga.event;

/**
 * Description：int 型事件 - EventBus
 */

public class IntEvent {
    private int value;

    public IntEvent(int value) {
        this.value = value;
    }
}
