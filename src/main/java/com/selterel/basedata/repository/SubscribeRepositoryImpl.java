package com.selterel.basedata.repository;

/**
 * SubscribeRepositoryImpl: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class SubscribeRepositoryImpl {
}
