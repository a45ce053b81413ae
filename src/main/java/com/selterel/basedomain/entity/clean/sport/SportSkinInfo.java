/*
 * Plain holder of skin assets for a contest: a bar picture and a chat picture as strings, an id,
 * the room they belong to, and a write time. There is no behaviour beyond getters and setters, and
 * no field is checked for null.
 */
package com.selterel.basedomain.entity.clean.sport;

/**
 * 体育类对抗比赛中，专为皮肤设计的数据模型
 */
public class SportSkinInfo {
    private String barPic;
    private String chatPic;
    private int id;
    private int roomId;
    /**
     * Kept as text; no parsing or format check happens in this class.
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
