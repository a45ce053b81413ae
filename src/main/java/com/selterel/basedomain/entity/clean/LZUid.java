package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** The live-room user id the server maps a host-app user id to. */
public class LZUid implements Serializable {

    /**
     * The lookup's status, held apart from uid; read it before using uid, which stays 0 until set.
     */
    private int code;
    private int uid;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
