/*
 * Carries a user's stealth display data, an avatar, a nickname and a hide flag, and is
 * Serializable so it can be written along with other objects.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * 用户隐身信息
 */

public class StealthyInfo implements Serializable {
    private String avatar;
    /**
     * 是否显示隐身标签
     */
    private boolean isHide;
    private String nickname;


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
