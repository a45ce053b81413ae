package com.selterel.basedomain.entity;

import java.io.Serializable;

/** The answer to a report on a room; result 1 means it was accepted. */
public class ReportResult implements Serializable {

    /**
     * Only result 1 means accepted; the default 0 does not.
     */
    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
