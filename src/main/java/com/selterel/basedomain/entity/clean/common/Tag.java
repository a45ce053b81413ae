package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/** A tag shown on a stream cover. */
public class Tag implements Serializable {

    private String name;
    /**
     * Kept as the server's text; it must be parsed before it can be used as a colour.
     */
    private String color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
