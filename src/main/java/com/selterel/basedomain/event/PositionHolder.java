/*
 * Wraps a single int position set once in the constructor, with no setter.
 */
package com.selterel.basedomain.event;

public class PositionHolder {
    private int position;

    public PositionHolder(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
