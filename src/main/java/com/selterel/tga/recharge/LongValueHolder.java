package com.selterel.tga.recharge;

/**
 * Event bus message carrying the coin balance after an exchange.
 */
public class LongValueHolder {
    /**
     * Final, so no receiver can change the balance another receiver sees.
     */
    public final long value;

    public LongValueHolder(long value) {
        this.value = value;
    }
}
