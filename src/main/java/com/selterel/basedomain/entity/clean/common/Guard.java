package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/** The kind of guard a user holds in a room and whether it has run out. */
public class Guard implements Serializable {

    private int type;
    /**
     * Defaults to false, so an answer that leaves it out reads as a guard still in force.
     */
    private boolean expired;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
