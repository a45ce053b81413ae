package com.zalnera.videoplayer.bean;

import java.io.Serializable;

/**
 * The play link of a channel: its id and title.
 */
public class Playlink2 implements Serializable {

    /**
     * Fixed serial id: when fields are added, old serialized objects still read back, and the new
     * fields get their defaults.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
