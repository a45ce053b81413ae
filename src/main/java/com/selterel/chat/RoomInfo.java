package com.selterel.chat;

/**
 * The room a connection's parsers compare messages against; ChatSession.createConnection fills it
 * from the ChatConfig.
 */
public class RoomInfo {
    /**
     * A plain holder with no checks. Every field stays null, and roomGrade 0, until its setter
     * runs.
     */
    private String hostId;
    private String roomId;
    private String userId;
    private String hostName;
    private int roomGrade;

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getRoomGrade() {
        return roomGrade;
    }

    public void setRoomGrade(int roomGrade) {
        this.roomGrade = roomGrade;
    }
}
