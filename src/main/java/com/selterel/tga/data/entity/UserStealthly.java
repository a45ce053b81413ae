/*
 * Serializable holder for the data of a user's hidden state: a replacement avatar and nickname, a
 * flag and a message, all set through plain setters.
 */
package com.selterel.tga.data.entity;

import java.io.Serializable;

public class UserStealthly implements Serializable {
    private String avatar;
    private String nickname;
    private boolean isHide;
    private String msg;

    public String getAvatar() {
        return avatar;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The getter and setter names repeat the field name isHide, so the accessors read isIsHide and
     * setIsHide.
     */
    public boolean isIsHide() {
        return isHide;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
