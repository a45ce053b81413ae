package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/**
 * An answer that may carry a message from the server for the screen to show.
 */
public class BaseDisplayMessage implements Serializable {
    /**
     * Null when the server sent nothing to show; check before displaying it.
     */
    private String displayMessage;

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
