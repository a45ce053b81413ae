package com.selterel.basedomain.entity;

import java.io.Serializable;

/** The price of a nickname change; status above 0 when it costs something. */
public class NickNamePrice implements Serializable {

    private int status;
    /**
     * Read cost only when status is above 0; a status of 0 means the change is free.
     */
    private int cost;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }
}
