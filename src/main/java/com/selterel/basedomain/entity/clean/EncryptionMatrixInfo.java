package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** The key matrix the follow requests are signed with. */
public class EncryptionMatrixInfo implements Serializable {

    private int code;
    /**
     * The matrix arrives as one string; nothing here parses it.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
