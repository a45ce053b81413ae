package com.selterel.basedomain.entity.clean.recharge;

import java.io.Serializable;

/** The state of a payment; code 1 when it is paid. */
public class PayResultEntity implements Serializable {

    /**
     * Only 1 means paid; every other value, the default 0 included, is not a paid state.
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
