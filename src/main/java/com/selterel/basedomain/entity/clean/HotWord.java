package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** A hot search word. */
public class HotWord implements Serializable {

    private int id;
    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * the accessors.
     */
    public String name;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
