package com.selterel.basedomain.biz.msg;

/**
 * RoomMsgManager: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class RoomMsgManager {
}
