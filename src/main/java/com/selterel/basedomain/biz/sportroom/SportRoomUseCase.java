package com.selterel.basedomain.biz.sportroom;

/**
 * SportRoomUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class SportRoomUseCase {
}
