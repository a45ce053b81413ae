/*
 * Holds a user's profile as a serializable bean of string fields plus one boolean flag, with plain
 * getters and setters; toString prints only part of it.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String uid;
    private String username;
    private String name;
    private String avatar;
    private String broadcaststatus;
    private String level;
    private String tags;
    /**
     * The field is isBig, so its accessors are isBig() and setBig(boolean), and setBig can assign
     * it without this.
     */
    private boolean isBig;

    public String getAvatar() {
        return avatar;
    }

    public String getBroadcaststatus() {
        return broadcaststatus;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isBig() {
        return isBig;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBig(boolean big) {
        isBig = big;
    }

    public void setBroadcaststatus(String broadcaststatus) {
        this.broadcaststatus = broadcaststatus;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Lists only uid, name and avatar, each wrapped in single quotes; username,
        // broadcaststatus, level, tags and isBig stay out of the text, and a null field prints as
        // null inside the quotes.
        return "UserBean{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
