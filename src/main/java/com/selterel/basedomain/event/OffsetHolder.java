/*
 * Wraps a single int offset, fixed at construction and read-only.
 */
package com.selterel.basedomain.event;

public class OffsetHolder {
    private int offset;

    public OffsetHolder(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
