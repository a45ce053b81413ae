package com.selterel.basedomain.entity;

import java.io.Serializable;

/** The login server's answer: code 0 on success, and how the account was merged. */
public class LoginRsp implements Serializable {

    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * data is null unless the answer has it; check it before calling getMergeType().
     */
    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int mergeType;

        public int getMergeType() {
            return mergeType;
        }
    }
}
