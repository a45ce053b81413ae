package com.selterel.basedata.repository;

/**
 * GameRepositoryImpl: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class GameRepositoryImpl {
}
