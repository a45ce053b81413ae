/*
 * Serializable holder of a target user ID, kept as a string, and an avatar URL or path, carried
 * inside ArgsData to the React Native screen.
 */
package com.selterel.tga.clean.react;

import java.io.Serializable;

public class GuardRoomInfo implements Serializable{
    String toUserId = "0";
    String avatar = "";

    private GuardRoomInfo(){}

    /**
     * The int ID becomes its decimal string, e.g. 42 gives "42"; no constructor stores sourceType.
     */
    public GuardRoomInfo(int roomId, int sourceType, String avatar) {
        this.toUserId = "" + roomId;
        this.avatar = avatar;
    }

    public GuardRoomInfo(String toUserId, int sourceType, String avatar) {
        this.toUserId = toUserId;
        this.avatar = avatar;
    }

    public GuardRoomInfo(String userId, String avatar) {
        this.toUserId = userId;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToUserId() {
        return toUserId;
    }
}
