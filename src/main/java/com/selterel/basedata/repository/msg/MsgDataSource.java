package com.selterel.basedata.repository.msg;

/**
 * MsgDataSource: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class MsgDataSource {
}
