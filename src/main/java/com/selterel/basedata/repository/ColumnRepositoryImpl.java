package com.selterel.basedata.repository;

/**
 * ColumnRepositoryImpl: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ColumnRepositoryImpl {
}
