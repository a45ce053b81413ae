/*
 * User presence states in a room: joined, left, or kicked out.
 */
package com.selterel.basedomain.biz.msg.entity;

public enum MsgUserStatus {
    JOIN_ROOM, LEAVE_ROOM, KICKED_OUT_ROOM
}
