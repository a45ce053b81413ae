/*
 * Carries the inputs for sending a message: the text, the room id, a via string, and whether the
 * room is a sports room.
 */
package com.selterel.basedomain.entity.clean;

public class SendMsgParam {
    private String content;
    private int roomId;
    private String via;
    private boolean isSportRoom;

    public String getContent() {
        return content;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getVia() {
        return via;
    }

    public boolean isSportRoom() {
        return isSportRoom;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * The setter is named setSportRoom while the field is isSportRoom, so it pairs with the getter
     * isSportRoom.
     */
    public void setSportRoom(boolean sportRoom) {
        isSportRoom = sportRoom;
    }

    public void setVia(String via) {
        this.via = via;
    }
}
