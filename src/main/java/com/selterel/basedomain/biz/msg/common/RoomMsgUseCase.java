package com.selterel.basedomain.biz.msg.common;

/**
 * RoomMsgUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class RoomMsgUseCase {
}
