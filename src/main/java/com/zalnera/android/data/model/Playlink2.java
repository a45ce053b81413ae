/*
 * Holds one playable item: an id and title behind accessors, plus public duration, start and end
 * points as doubles and a list of sources typed only as Object.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Playlink2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;

    public double duration;

    public double start_point;

    public double end_point;

    private String title;

    /**
     * Starts empty; setSources replaces the list, so passing null makes getSources return null.
     */
    public ArrayList<Object> sources = new ArrayList<Object>();

    public long getId() {
        return id;
    }

    public ArrayList<Object> getSources() {
        return sources;
    }

    public String getTitle() {
        return title;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSources(ArrayList<Object> sources) {
        this.sources = sources;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
