package com.zalnera.sdk;

/**
 * Whether a play is on demand or live; getValue() is the number the player reports.
 */
public enum PlayType {
    /**
     * The numbers are explicit rather than ordinal(), so reordering the constants keeps the
     * reported values.
     */
    VOD(0),
    LIVE(1);

    private final int value;

    PlayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
