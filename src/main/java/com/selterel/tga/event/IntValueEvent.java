/*
 * Read-only int payload, set once by the constructor and read through getValue.
 */
package com.selterel.tga.event;

/**
 * int传递
 */
public class IntValueEvent {
    private int value;

    public IntValueEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
