/*
 * Serializable description of what to play: a url and format that default to empty strings, a
 * start position and an arbitrary tag, with chaining setters. PlayerController logs its toString
 * on start, and DefaultPlayerProxy keeps the last one for reload.
 */
package com.selterel.playproxy.data;

import java.io.Serializable;

/**
 * base video source
 */

public class PlayerSource implements Serializable{

    private String url = "";

    private String format = "";

    private long position;

    /**
     * As a field of a Serializable class, the tag must itself be serializable, or serializing the
     * source fails.
     */
    private Object tag;

    public String getFormat() {
        return format;
    }

    public long getPosition() {
        return position;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public PlayerSource setFormat(String format) {
        this.format = format;
        return this;
    }

    public PlayerSource setPosition(long position) {
        this.position = position;
        return this;
    }

    public PlayerSource setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PlayerSource setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        return "PlayerSource{" +
                "url='" + url + '\'' +
                ", format='" + format + '\'' +
                ", position=" + position +
                ", tag=" + tag +
                '}';
    }
}
