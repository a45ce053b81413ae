package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/**
 * The envelope of the live servers' JSON answers: a status code (0 for success), a message and
 * the payload.
 */
public class BaseBean<T> implements Serializable {

    private int code;
    private String message;
    /**
     * T is erased at run time, so whatever fills this field must be given the full generic type to
     * build it.
     */
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
