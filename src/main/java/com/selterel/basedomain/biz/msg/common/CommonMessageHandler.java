package com.selterel.basedomain.biz.msg.common;

/**
 * CommonMessageHandler: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class CommonMessageHandler {
}
