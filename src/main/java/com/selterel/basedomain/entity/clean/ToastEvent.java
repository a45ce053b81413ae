package com.selterel.basedomain.entity.clean;

/**
 * A message that a room's admin action (block, kick out, admin) posts for the screen to toast.
 */
public class ToastEvent {
    /**
     * Set once in the constructor with no setter, so a different text needs a new event.
     */
    private String msg;

    public ToastEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
