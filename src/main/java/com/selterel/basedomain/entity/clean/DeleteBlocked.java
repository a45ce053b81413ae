package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** The answer to removing a user from the block list. */
public class DeleteBlocked implements Serializable {

    /**
     * Only a status text comes back; no flag here marks success.
     */
    private String statusMessage;

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
