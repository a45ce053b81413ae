/*
 * Status values sent to SportsLiveRoomActivity through ArgsData, where changes are detected by
 * identity.
 */
package com.selterel.tga.clean.sportsroom;

/**
 * 数据状态: 直播中，回放中
 */
public enum RoomStatus {
    LIVE, REPLAY
}
