/*
 * Text payload set once by the constructor and read through getText; a null is stored as given.
 */
package com.selterel.tga.event;

/**
 * des:evnetbus事件
 */
public class StringEvent {
    private String text;

    public StringEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
