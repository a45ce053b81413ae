package com.selterel.basedomain.entity.clean.sport;

import java.io.Serializable;

/** The sports club the user belongs to; 270003 when the user has none. */
public class UserSportRoom implements Serializable {

    /**
     * A status code kept beside the club in data; both stay 0 until set.
     */
    private int code;
    private int data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
