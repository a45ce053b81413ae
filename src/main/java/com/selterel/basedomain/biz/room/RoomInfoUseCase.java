package com.selterel.basedomain.biz.room;

/**
 * RoomInfoUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class RoomInfoUseCase {
}
