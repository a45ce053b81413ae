/*
 * Empty interface that declares no methods, so implementing it adds no obligations.
 */
package com.selviren.liveroom.chat.server;

public interface BaseChatCallback {
}
