package com.selterel.basedata.repository.api;

/**
 * ApiRepository: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ApiRepository {
}
