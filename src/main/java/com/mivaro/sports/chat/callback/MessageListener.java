/*
 * Subtype of MessageCallback that adds no methods of its own.
 */
package com.mivaro.sports.chat.callback;

public interface MessageListener extends MessageCallback {
}
