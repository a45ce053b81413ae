package com.selterel.tga.data.entity;

import java.io.Serializable;

/**
 * Answer of a request that the risk control may stop: the result code, the payload and, when the
 * server asks for a check, the risk it describes.
 */
public class BaseRiskBean<T> implements Serializable {

    private int code;
    private String message;
    /**
     * The bean only serializes when the payload it holds is itself Serializable.
     */
    private T data;
    /**
     * Stays null unless the answer carries a risk.
     */
    private Risk risk;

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

    public Risk getRisk() {
        return risk;
    }

    public void setRisk(Risk risk) {
        this.risk = risk;
    }
}
