package com.zalnera.videoplayer.model;

import java.io.Serializable;

/**
 * The result of a request: its error (HTTP) code and message.
 */
public abstract class BaseModel implements Serializable {

    /**
     * Subclasses keep their own serialVersionUID. This one covers only errorCode and message.
     */
    private static final long serialVersionUID = 1L;

    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
