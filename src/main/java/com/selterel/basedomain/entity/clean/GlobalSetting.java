package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** One global setting of the live rooms, an id and its value as text. */
public class GlobalSetting implements Serializable {

    private int id;
    /**
     * Held as text whatever the setting's kind, so a number or flag has to be parsed from it.
     */
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
