/*
 * Event payload exposing a single long value read-only through getValue.
 */
package com.selterel.tga.event;

public class LongValueEvent {
    private long value;

    public long getValue() {
        return value;
    }
}
