package com.selterel.basedomain.entity;

import java.io.Serializable;

/** The outcome of a login the repository hands on: status 1 on success, else -1 with the error. */
public class LoginResp implements Serializable {

    private int status;
    private String error_msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    /**
     * The default status 0 counts as failure too; only 1 is success.
     */
    public boolean isSuccess() {
        return status == 1;
    }
}
