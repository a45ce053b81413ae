/*
 * Event reporting success or failure with an optional message and an index set afterwards. The
 * no-argument constructor leaves success false and message null.
 */
package com.selterel.tga.clean.event;

public class ResultEvent {

    private boolean success;

    private int index;

    private String message;

    public ResultEvent() {
    }

    public ResultEvent(boolean success) {
        this.success = success;
    }

    public ResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
