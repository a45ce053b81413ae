/*
 * Holds a passport reply as a serializable pair of an error message and a status code.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;

public class PassportResp implements Serializable {

    private String error_msg;
    private int status;

    public String getError_msg() {
        return error_msg;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return false;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints both fields for logging; a null error_msg shows as 'null'.
        return "PassportResp{" +
                "error_msg='" + error_msg + '\'' +
                ", status=" + status +
                '}';
    }
}
