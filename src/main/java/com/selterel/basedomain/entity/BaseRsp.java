package com.selterel.basedomain.entity;

import java.io.Serializable;

/** An answer that carries only a status code (0 for success) and a message. */
public class BaseRsp implements Serializable {

    private int code;
    private String msg;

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
}
