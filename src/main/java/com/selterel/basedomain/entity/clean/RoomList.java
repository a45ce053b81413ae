package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** The room names that search keeps out of its suggestions. */
public class RoomList implements Serializable {

    /**
     * A plain array, null until set; an empty array keeps nothing out.
     */
    private String[] rooms;

    public String[] getRooms() {
        return rooms;
    }

    public void setRooms(String[] rooms) {
        this.rooms = rooms;
    }
}
