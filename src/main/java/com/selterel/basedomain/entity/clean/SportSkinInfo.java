/*
 * Holds a sports room's skin record: an id, a room id, two picture strings for the bar and the
 * chat, and a write time. Every field is a plain value with a getter and a setter.
 */
package com.selterel.basedomain.entity.clean;

public class SportSkinInfo {

    private int id;
    private int roomId;
    private String barPic;
    private String chatPic;
    /**
     * The write time is kept as a String, so no parsing or time-zone handling happens here.
     */
    private String writeTime;

    public String getBarPic() {
        return barPic;
    }

    public String getChatPic() {
        return chatPic;
    }

    public int getId() {
        return id;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getWriteTime() {
        return writeTime;
    }

    public void setBarPic(String barPic) {
        this.barPic = barPic;
    }

    public void setChatPic(String chatPic) {
        this.chatPic = chatPic;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setWriteTime(String writeTime) {
        this.writeTime = writeTime;
    }
}
