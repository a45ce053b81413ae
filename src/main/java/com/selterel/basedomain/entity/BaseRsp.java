package com.selterel.basedomain.entity;

import java.io.Serializable;

/** An answer that carries only a status code (0 for success) and a message. */
public class BaseRsp implements Serializable {

    private int code;
    private String msg;
    /**
     * isSuccess is stored apart from code, so a code of 0 does not make isSuccess() true; each
     * must be set.
     */
    public boolean isSuccess;
    /**
     * errorMsg is a second text kept beside msg; setting one leaves the other as it was.
     */
    private String errorMsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        this.isSuccess = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
