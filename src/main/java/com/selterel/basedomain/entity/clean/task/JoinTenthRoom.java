package com.selterel.basedomain.entity.clean.task;

import java.io.Serializable;

/** The answer to joining the tenth room of the daily task. */
public class JoinTenthRoom implements Serializable {

    /**
     * The join's status as the server reports it; message carries its text and may be null.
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
