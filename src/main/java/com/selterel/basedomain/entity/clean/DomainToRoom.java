/*
 * Carries a channel id and a room id as strings from the domain layer to room code; both stay null
 * until set.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 提供给domain层调用app工程的module
 */

public class DomainToRoom {
    private String gameId; //频道id
    private String roomId; //房间id

    public String getGameId() {
        return gameId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
