/*
 * Room kinds; LIVE is the default in MsgConfig and MsgParams.
 */
package com.selterel.basedomain.biz.msg.entity;

public enum RoomType {
    LIVE, PLAYBACK, STREAM;
}
