package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/** The game or category a stream belongs to; its id may be a number or a list like "3,7". */
public class Game implements Serializable {

    /**
     * An Object because it may be a number or a text list; check its type before casting.
     */
    private Object id;
    private String name;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
