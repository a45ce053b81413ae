package com.selterel.basedomain.entity;

import java.io.Serializable;

/** The answer to claiming a task reward; code 0 on success. */
public class TaskRewardResult implements Serializable {

    /**
     * Any code other than 0 is a failure, and message carries the server's text.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
