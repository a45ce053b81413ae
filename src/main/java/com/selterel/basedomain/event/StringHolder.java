/*
 * Wraps one text string, set at construction; it may be null.
 */
package com.selterel.basedomain.event;

public class StringHolder {
    private String text;

    public StringHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
