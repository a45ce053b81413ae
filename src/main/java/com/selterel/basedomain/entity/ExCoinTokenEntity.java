package com.selterel.basedomain.entity;

import java.io.Serializable;

/** The token that lets the user reset the exchange password. */
public class ExCoinTokenEntity implements Serializable {

    /**
     * Null until set.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
