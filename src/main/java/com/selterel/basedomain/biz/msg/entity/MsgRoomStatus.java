/*
 * Room states CLOSE, END and START, with no behaviour attached here.
 */
package com.selterel.basedomain.biz.msg.entity;

public enum MsgRoomStatus {
    CLOSE, END, START
}
