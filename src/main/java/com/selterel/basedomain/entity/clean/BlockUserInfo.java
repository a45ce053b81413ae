package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** The answer to a block, unblock or admin request in a room. */
public class BlockUserInfo implements Serializable {

    /**
     * success defaults to false, so an answer without the flag reads as failed.
     */
    private boolean success;
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
