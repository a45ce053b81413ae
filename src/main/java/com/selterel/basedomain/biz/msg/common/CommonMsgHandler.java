package com.selterel.basedomain.biz.msg.common;

/**
 * CommonMsgHandler: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class CommonMsgHandler {
}
