/*
 * Hands every raw message string from the chat client to the parser it was built with.
 */
package com.selviren.liveroom.chat;

import com.selviren.liveroom.chat.parse.ChatParseManager;
import com.selviren.liveroom.chat.server.ChatMessageCallback;

public class ChatMessageImpl implements ChatMessageCallback {

  private ChatParseManager manger;

  public ChatMessageImpl(ChatParseManager manager) {
    manger = manager;
  }

  @Override
  public void onMessage(String message) {
    manger.dispatchMessage(message);
  }
}
