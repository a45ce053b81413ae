/*
 * Serializable bean carrying a hide flag plus a nickname and avatar, with plain getters and
 * setters and no validation; fields start as false and null.
 */
package com.selterel.lzroom.chatlist.model;

import java.io.Serializable;

public class StealthyInfo implements Serializable {

    private boolean isHide;
    private String nickname;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
