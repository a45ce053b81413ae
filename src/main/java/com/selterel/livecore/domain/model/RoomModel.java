/*
 * Mutable holder for the few values that identify a room: avatar, game id, room id and host id,
 * plus a from-room flag. It has no constructor logic, so ids start at zero and the avatar starts
 * null until a setter runs.
 */
package com.selterel.livecore.domain.model;

public class RoomModel {

    private String avatar;
    private int gameId;
    private int roomId;
    private int hostId;
    /**
     * Starts true and changes only through setFromRoom.
     */
    private boolean isFromRoom = true;

    public String getAvatar() {
        return avatar;
    }

    public int getGameId() {
        return gameId;
    }

    public int getHostId() {
        return hostId;
    }

    public int getRoomId() {
        return roomId;
    }

    public boolean isFromRoom() {
        return isFromRoom;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFromRoom(boolean fromRoom) {
        isFromRoom = fromRoom;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
