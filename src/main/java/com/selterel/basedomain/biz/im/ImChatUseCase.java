package com.selterel.basedomain.biz.im;

/**
 * ImChatUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ImChatUseCase {
}
