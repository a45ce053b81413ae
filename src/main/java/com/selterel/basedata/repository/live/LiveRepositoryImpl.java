package com.selterel.basedata.repository.live;

/**
 * LiveRepositoryImpl: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class LiveRepositoryImpl {
}
