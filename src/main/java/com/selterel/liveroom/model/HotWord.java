package com.selterel.liveroom.model;

import java.io.Serializable;

/**
 * A hot word the room offers for quick chat: its id, text and kind.
 */
public class HotWord implements Serializable {

    private int id;
    private String name;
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
