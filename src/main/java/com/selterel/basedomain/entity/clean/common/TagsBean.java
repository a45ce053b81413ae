package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/** A tag of a recorded video. */
public class TagsBean implements Serializable {

    /**
     * Only the tag's text; unlike Tag it carries no colour.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
